/* Stand-in for the IronSource (LevelPlay) SDK (not served by Maven Central): called members only. */
package com.ironsource.mediationsdk;

public class ISContainerParams {
    public ISContainerParams(int width, int height) {
    }
}
