package com.cyvonix.zodiacprofile

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/** Manages the consent and ad requests for Google Mobile Ads. */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
  /**
   * This starts false and is set to true by the caller once privacy options are required.
   */
  val isPrivacyOptionRequiredLiveData = MutableLiveData(false)
  private val consentInformation: ConsentInformation =
    UserMessagingPlatform.getConsentInformation(context)

  /**
   * This holds a snapshot taken at construction and is refreshed after each form flow.
   */
  val consentStatus = MutableLiveData(consentInformation.consentStatus)

  /** Helper variable to determine if the app can request ads. */
  val canRequestAds: Boolean
    get() = consentInformation.canRequestAds()

  val isPrivacyOptionsRequired: Boolean
    get() =
      consentInformation.privacyOptionsRequirementStatus ==
        ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

  /** Interface definition for a callback to be invoked when consent gathering is complete. */
  fun interface OnConsentGatheringCompleteListener {
    /**
     * error is null on success. consentStatusInfo carries a ConsentInformation.ConsentStatus
     * value.
     */
    fun consentGatheringComplete(error: FormError?, consentStatusInfo : Int?)
  }

  /**
   * Helper method to call the UMP SDK methods to request consent information and load/show a
   * consent form if necessary.
   */
  fun gatherConsent(
    activity: Activity,
    onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
  ) {
    // For testing purposes, you can force a DebugGeography of EEA or NOT_EEA.
    val debugSettings =
      ConsentDebugSettings.Builder(activity)
        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
        .addTestDeviceHashedId("76F1787D1B240E3028BD36CF8DAF6FD2")
        .build()

     val params = ConsentRequestParameters.Builder()
      .setTagForUnderAgeOfConsent(false)
      .build()


    // The consent info must be updated before a form can be loaded. On failure, the listener gets
    // the last known status.
    consentInformation.requestConsentInfoUpdate(
      activity,
      params,
      {
        // The form is shown only if required, but this callback runs either way.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { loadAndShowError ->
          // Consent has been gathered.
          consentStatus.value = consentInformation.consentStatus
          // The status is refreshed first, so the listener sees the post-form value.
          onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError, consentStatus.value)
          Log.i("UMP-SDK", "consent status " + consentStatus.value)
        }
      },
      { requestConsentError ->
        onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError, consentStatus.value)
      }
    )
  }

  /** Helper method to call the UMP SDK method to show the privacy options form. */
  fun showPrivacyOptionsForm(
    activity: Activity,
    onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
  ) {
    UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
  }

  companion object {
    @Volatile private var instance: GoogleMobileAdsConsentManager? = null

    fun getInstance(context: Context) =
      instance
        ?: synchronized(this) {
          instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
        }
  }
}
