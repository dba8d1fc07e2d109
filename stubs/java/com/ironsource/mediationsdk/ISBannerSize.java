/* Stand-in for the IronSource (LevelPlay) SDK (not served by Maven Central): called members only. */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
    private boolean adaptive;
    private ISContainerParams containerParams;

    public boolean isAdaptive() {
        return adaptive;
    }

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }

    public ISContainerParams getContainerParams() {
        return containerParams;
    }

    public void setContainerParams(ISContainerParams containerParams) {
        this.containerParams = containerParams;
    }

    /** The adaptive banner height for a width in dp: a standard 50 dp, 90 dp on tablets. */
    public static int getMaximalAdaptiveHeight(int width) {
        return width >= 728 ? 90 : 50;
    }
}
