/* Stand-in for the Google Mobile Ads SDK (not served by Maven Central): called members only. */
package com.google.android.gms.ads;

/** What the stand-in's interstitial, rewarded and app-open ads share: show, then dismiss. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    /** Runs a callback on the main thread, as the SDK delivers them. */
    protected static void deliver(Runnable callback) {
        MobileAds.MAIN.post(callback);
    }

    /** Reports shown, runs the reward if any, then reports dismissed, on the main thread. */
    protected void present(Runnable reward) {
        deliver(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (reward != null) reward.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
