/* Stand-in for the IronSource (LevelPlay) SDK (not served by Maven Central): called members only. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

/**
 * Before init every load fails through its listener; after it ads always fill. Callbacks run on
 * the main thread.
 */
public class IronSource {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized, interstitialReady;
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedListener;

    public static void init(Context context, String appKey, InitializationListener listener) {
        MAIN.post(() -> {
            initialized = true;
            listener.onInitializationComplete();
            if (rewardedListener != null) rewardedListener.onAdAvailable(new AdInfo());
        });
    }

    /**
     * Empty, whereas the SDK uses these calls to follow the activity's lifecycle.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void loadInterstitial() {
        MAIN.post(() -> {
            interstitialReady = initialized;
            if (interstitialListener == null) return;
            if (initialized) interstitialListener.onAdReady(new AdInfo());
            else interstitialListener.onAdLoadFailed(new IronSourceError(508, "init not called"));
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /**
     * Runs open, success and close even when no interstitial is ready or init never ran, where
     * LevelPlay reports onAdShowFailed instead.
     */
    public static void showInterstitial() {
        interstitialReady = false;
        MAIN.post(() -> {
            interstitialListener.onAdOpened(new AdInfo());
            interstitialListener.onAdShowSucceeded(new AdInfo());
            interstitialListener.onAdClosed(new AdInfo());
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return initialized;
    }

    public static void showRewardedVideo() {
        MAIN.post(() -> {
            rewardedListener.onAdOpened(new AdInfo());
            rewardedListener.onAdRewarded(new Placement(), new AdInfo());
            rewardedListener.onAdClosed(new AdInfo());
            rewardedListener.onAdAvailable(new AdInfo());
        });
    }

    /**
     * Ignores the size and returns a plain frame.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        MAIN.post(() -> {
            if (banner.getLevelPlayBannerListener() == null) return;
            if (initialized) banner.getLevelPlayBannerListener().onAdLoaded(new AdInfo());
            else banner.getLevelPlayBannerListener().onAdLoadFailed(new IronSourceError(508, "init not called"));
        });
    }
}
