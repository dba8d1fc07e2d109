/*
 * Keeps at most one app-open ad and shows it on the latest started or resumed activity whenever
 * the whole process comes back to the foreground. The constructor registers for two kinds of
 * events: activity callbacks, which keep currentActivity up to date, and process lifecycle events,
 * which reach onStart. fetchAd loads into appOpenAd, and onStart shows that ad only while nothing
 * is showing. A dismissal clears the ad and calls fetchAd for the next one. Within this class
 * fetchAd runs only after a dismissal, so the first ad needs an outside call.
 */
package com.cyvonix.zodiacprofile;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad when the app comes back to the foreground. The process lifecycle reaches
 * onStart through AppOpenManager_LifecycleAdapter; the current activity is tracked to show on.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppOpenManager";
    /**
     * Null until a load succeeds and again after a dismissal; while it is set, fetchAd does
     * nothing.
     */
    private AppOpenAd appOpenAd;
    /**
     * isShowingAd turns true only once the SDK reports the ad on screen; isLoadingAd spans one
     * asynchronous load.
     */
    private boolean isShowingAd, isLoadingAd;
    private Activity currentActivity;
    private final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Loads one ad unless one is held or a load is pending. */
    public void fetchAd() {
        if (appOpenAd != null || isLoadingAd) {
            return;
        }
        // Set before the asynchronous load so that a second call returns early; both callbacks
        // clear it, so a later call can retry after a failed load.
        isLoadingAd = true;
        AppOpenAd.load(application, MyApplication.AD_UNIT_ID_APPOPEN, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        Log.d(TAG, "App open ad loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                        Log.d(TAG, loadAdError.getMessage());
                    }
                });
    }

    /** Shows a loaded ad on the app's return to the foreground; the next is fetched once it is dismissed. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (isShowingAd || appOpenAd == null || currentActivity == null) {
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared before fetchAd runs, because fetchAd's non-null check would otherwise
                // return without loading.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }
        });
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so destroying an older activity after a newer one has started
        // keeps the newer one.
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
