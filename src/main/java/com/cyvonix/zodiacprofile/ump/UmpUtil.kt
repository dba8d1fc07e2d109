/*
 * Runs the ad-consent flow and starts ads once consent allows them. gatherConsent hands the
 * activity to the consent manager, stores a flag for one result code, and starts the ads SDK
 * either from the manager's callback or from the check right after it. A module-level flag makes
 * SDK startup run at most once, however many paths reach it. showprivacyform reopens the privacy
 * options form and reloads ads after it closes, if requests are allowed.
 */
package com.cyvonix.zodiacprofile.ump

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.FormError
import com.cyvonix.zodiacprofile.Ads_Interstitial
import com.cyvonix.zodiacprofile.GoogleMobileAdsConsentManager
import com.cyvonix.zodiacprofile.MyApplication
import com.cyvonix.zodiacprofile.RewardLockAds
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "UMP-SDK"

/**
 * Never cleared once set, so after the first initializeMobileAdsSdk call every later call returns
 * at once.
 */
private val isMobileAdsInitializeCalled = AtomicBoolean(false)

fun gatherConsent(
    activity: Activity,
    googleMobileAdsConsentManager: GoogleMobileAdsConsentManager,
    sp: SharedPreferences,
) {

    googleMobileAdsConsentManager.gatherConsent(
        activity
    ) { consentError: FormError?, code: Int? ->
        if (consentError != null) {
            // Consent not obtained in current session.
            googleMobileAdsConsentManager.consentStatus.value = 111
            Log.d(TAG, "${consentError.errorCode}: ${consentError.message}")
        } else if (code != null) {
            // Only code 3 writes the preference; other codes leave any stored value as it was.
            if (code == 3) {
                sp.edit().putBoolean("has_user_consent", true).apply()
            }
        }

        Log.i(TAG, "Current session ${googleMobileAdsConsentManager.canRequestAds}")

        if (googleMobileAdsConsentManager.canRequestAds) {
            initializeMobileAdsSdk(activity, activity)
        }

        // Only ever sets true here; nothing in this flow resets it to false.
        if (googleMobileAdsConsentManager.isPrivacyOptionsRequired) {
            googleMobileAdsConsentManager.isPrivacyOptionRequiredLiveData.value = true
        }
    }

    // Covers consent kept from an earlier session, so ads can start without waiting for the
    // callback; if both paths fire, the flag lets just one initialize.
    if (googleMobileAdsConsentManager.canRequestAds) {
        Log.i(TAG, "Previous session ${googleMobileAdsConsentManager.canRequestAds}")
        initializeMobileAdsSdk(activity, activity)
    }
}

fun initializeMobileAdsSdk(context: Context, activity: Activity) {

    // Initialize the Google Mobile Ads SDK.
    if (isMobileAdsInitializeCalled.getAndSet(true)) {
        return
    }

    MobileAds.initialize(context) {
        Log.i(TAG, "Ads Loading")
        Ads_Interstitial.startRunnable(activity)
        Ads_Interstitial.loadExitInterstitialAds(activity)
        Ads_Interstitial.loadInterstitialAds(activity)
        MyApplication.appOpenManager?.fetchAd()
    }
}


fun showprivacyform(activity: Activity, googleMobileAdsConsentManager: GoogleMobileAdsConsentManager) {
    googleMobileAdsConsentManager.showPrivacyOptionsForm(
        activity
    ) { formError ->
        if (formError != null) {
            Toast.makeText(activity, formError.message, Toast.LENGTH_SHORT).show()
        } else if (googleMobileAdsConsentManager.canRequestAds) {
            // Ads reload only under a consent that allows them.
            Log.i(TAG, "Consent Form Dismissed")
            Log.i(TAG, "Ads Loading")
            // Reloads ads but skips startRunnable, which only the first SDK startup runs.
            Ads_Interstitial.loadExitInterstitialAds(activity)
            Ads_Interstitial.loadInterstitialAds(activity)
            MyApplication.appOpenManager?.fetchAd()
            Ads_Interstitial.counter_inter = 1
            RewardLockAds.counter_reward = 1
        }

    }
}
