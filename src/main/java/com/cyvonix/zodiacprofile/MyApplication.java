/*
 * Creates the process-wide EventAnalytics and AppOpenManager in onCreate and exposes them through
 * static fields, together with the ad unit and analytics key constants; isNetworkAvailable is a
 * static connectivity check used without an instance.
 */
package com.cyvonix.zodiacprofile;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MyApplication extends Application {

    public static final String AD_UNIT_ID_INTER = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String AD_UNIT_ID_INTER_EXIT = "YOUR_ADMOB_EXIT_INTERSTITIAL_ID";
    public static final String AD_UNIT_ID_BANNER = "YOUR_ADMOB_BANNER_ID";
    public static final String AD_UNIT_ID_NATIVEBANNER = "YOUR_ADMOB_NATIVE_BANNER_ID";
    public static final String AD_UNIT_ID_APPOPEN = "YOUR_ADMOB_APP_OPEN_ID";
    public static final String Flurry_APIKEY = "YOUR_FLURRY_API_KEY";

    /**
     * Both fields stay null until onCreate has run, so reading them earlier gives null.
     */
    public static EventAnalytics eventAnalytics;
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        eventAnalytics = new EventAnalytics();
        // The constructor registers the manager's callbacks but loads no ad.
        appOpenManager = new AppOpenManager(this);
    }

    /**
     * No active network gives null, which counts as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is not connected also returns false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
