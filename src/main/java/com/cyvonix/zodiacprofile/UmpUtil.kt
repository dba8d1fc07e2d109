/*
 * Connects consent gathering to the start of the ad SDKs. gatherConsent asks the consent manager
 * for an update and, in its callback, saves the result. It starts the SDKs if ads may be requested
 * and flags the privacy option. It also starts them at once when consent from an earlier session
 * already allows ads. initializeMobileAdsSdk does its work only once per process. showprivacyform
 * reloads ads after the privacy form closes.
 */
package com.cyvonix.zodiacprofile

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.cyvonix.zodiacprofile.ironsource.InterAdIron
import com.cyvonix.zodiacprofile.ironsource.RewardedAdIron
import com.ironsource.mediationsdk.IronSource
import java.util.concurrent.atomic.AtomicBoolean

private const val IS_APP_KEY = "YOUR_IRONSOURCE_APP_KEY"
fun gatherConsent(activity: Activity, googleMobileAdsConsentManager: GoogleMobileAdsConsentManager, sp : SharedPreferences) {
    googleMobileAdsConsentManager.gatherConsent(activity) { consentError, consentStatus ->
        if (consentError != null) {
            // Consent not obtained in current session.
            googleMobileAdsConsentManager.consentStatus.value = 111
            Log.d("UMP-SDK","${consentError.errorCode}: ${consentError.message}")
        }else if (consentStatus!=null){
            if (consentStatus== ConsentInformation.ConsentStatus.OBTAINED){

                // Written only for OBTAINED. Other statuses leave any earlier stored value as it
                // is.
                sp.edit().putBoolean("has_user_consent", true).apply()
            }
        }
        Log.i("UMP-SDK", "Current session " + googleMobileAdsConsentManager.canRequestAds)
        if (googleMobileAdsConsentManager.canRequestAds) {
            initializeMobileAdsSdk(activity,activity)

        }
        if (googleMobileAdsConsentManager.isPrivacyOptionsRequired){

            googleMobileAdsConsentManager.isPrivacyOptionRequiredLiveData.value = true

        }
    }

    // Runs right after the asynchronous request starts, so an earlier session's consent lets ads
    // start without waiting. The later call from the callback then returns early.
    if (googleMobileAdsConsentManager.canRequestAds) {
        Log.i("UMP-SDK", "Previous session " + googleMobileAdsConsentManager.canRequestAds)
        initializeMobileAdsSdk(activity,activity)
    }
}

private val isMobileAdsInitializeCalled = AtomicBoolean(false)
private const val TAG = "UMP-SDK"


fun initializeMobileAdsSdk(context: Context, activity: Activity) {
    // getAndSet returns the old value: the first caller sees false and continues, and every later
    // caller returns.
    if (isMobileAdsInitializeCalled.getAndSet(true)) {
        return
    }

    MobileAds.initialize(context) { initializationStatus ->
        Log.i(TAG, "Ads Loading")
        // Fetches the app-open ad only after MobileAds finishes initializing. The safe call skips
        // this when appOpenManager is null.
        MyApplication.appOpenManager?.fetchAd()
    }
            InterAdIron.getInstance()

            RewardedAdIron.getInstance()
    IronSource.init(context, IS_APP_KEY) {

        // The IronSource interstitial load is requested only after IronSource reports that
        // initialization is complete.
        InterAdIron.getInstance().loadInterAd()

    }

}

fun showprivacyform(activity: Activity, googleMobileAdsConsentManager: GoogleMobileAdsConsentManager) {

    googleMobileAdsConsentManager.showPrivacyOptionsForm(activity) { formError ->
        if (formError != null) {
            // A form error is shown to the user, and no ads are reloaded.
            Toast.makeText(activity, formError.message, Toast.LENGTH_SHORT).show()
        }else if (googleMobileAdsConsentManager.canRequestAds) {
            Log.i(TAG, "Consent Form Dismissed")
            Log.i(TAG, "Ads Loading")
            // After the form is dismissed without error, ads are reloaded when the updated
            // consent allows them.
            InterAdIron.getInstance().loadInterAd()
            MyApplication.appOpenManager?.fetchAd()
        }
    }
}
