/*
 * Manages IronSource interstitials through one shared instance, with a time gate on normal shows.
 * Construction registers the SDK listener and starts a 30-second timer, after which showBool
 * becomes true. A normal show request needs both a ready ad and an elapsed timer, while an exit
 * request ignores the timer. Loads are guarded so only one is in flight, and closing an ad resets
 * the gate, restarts the timer and loads the next ad.
 */
package com.cyvonix.zodiacprofile.ironsource

import android.os.Handler
import android.util.Log
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

/**
 * Log tag shared by the banner, interstitial and rewarded classes in this package.
 */
const val MyTag = "IronSourceAds"

class InterAdIron private constructor() {

    companion object {
        @Volatile
        private var instance: InterAdIron? = null

        fun getInstance(): InterAdIron =
            instance ?: synchronized(this) {
                instance ?: InterAdIron().also { instance = it }
            }
    }

    /**
     * Delay in milliseconds: 30000 ms is 30 seconds.
     */
    private val interTimer = 30000L
    /**
     * False until the timer fires; reset to false whenever an ad closes.
     */
    private var showBool: Boolean = false
    /**
     * Non-null means an ad has loaded and not yet been shown; cleared on load failure, open, show
     * failure and close.
     */
    private var adInfo: AdInfo? = null
    private var isAdLoading = false  // Track loading state

    init {
        IronSource.setLevelPlayInterstitialListener(object : LevelPlayInterstitialListener {

            override fun onAdReady(adInfo: AdInfo?) {
                Log.d(MyTag, "Inter ad loaded")
                isAdLoading = false
                this@InterAdIron.adInfo = adInfo
            }

            override fun onAdLoadFailed(error: IronSourceError?) {
                Log.d(MyTag, "Inter ad failed to load - ${error?.errorCode},${error?.errorMessage}")
                isAdLoading = false
                adInfo = null
            }

            override fun onAdOpened(adInfo: AdInfo?) {
                Log.d(MyTag, "Inter ad shown")
                // Only the stored ad is cleared; the next load comes from onAdClosed.
                this@InterAdIron.adInfo = null // Do NOT reload here
            }

            override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
                Log.d(MyTag, "Inter ad failed to show - ${error?.errorCode}, ${error?.errorMessage}")
                this@InterAdIron.adInfo = null
                // A show failure reloads at once without resetting showBool or the timer.
                loadInterAd() // reload if show failed
            }

            override fun onAdClicked(adInfo: AdInfo?) {
                Log.d(MyTag, "Inter ad clicked")
            }

            override fun onAdClosed(adInfo: AdInfo?) {
                Log.d(MyTag, "Inter ad closed")
                this@InterAdIron.adInfo = null
                showBool = false
                // Restarting the timer makes the next normal show wait another 30 seconds after
                // this close.
                startRunnable()
                loadInterAd() // Load next ad after current one closes
            }

            override fun onAdShowSucceeded(adInfo: AdInfo?) {}
        })

        startRunnable()
    }

    fun loadInterAd() {
        // If this is called twice before onAdReady, the second call sees isAdLoading true and does
        // nothing.
        if (adInfo == null && !isAdLoading) {
            Log.d(MyTag, "Inter Loading")
            isAdLoading = true
            IronSource.loadInterstitial()
        }
    }

    /**
     * When no ad is ready, the call requests a load instead, and nothing is shown on that call.
     */
    fun showInterAd(showExit: Boolean = false) {
        if (!showExit) {
            if (IronSource.isInterstitialReady() && showBool) {
                IronSource.showInterstitial()
            } else {
                loadInterAd()
            }
        } else {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial()
            } else {
                loadInterAd()
            }
        }
    }

    private fun startRunnable() {
        Log.d(MyTag, "Start Runnable called")
        // Handler() with no arguments binds to the calling thread's Looper and throws if that
        // thread has none, so the first getInstance call needs a Looper thread.
        Handler().postDelayed({
            showBool = true
            Log.d(MyTag, "show bool true")
        }, interTimer)
    }
}
