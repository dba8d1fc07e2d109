/*
 * Loads one adaptive IronSource banner sized to the screen width in dp and places it into a
 * FrameLayout given by the caller. The banner view and its load flag live in this object, so
 * repeated calls reuse the same view and move it out of its previous parent into the new
 * container. Each call sets a fresh listener that records load success or failure, and a network
 * load is requested only while no load has succeeded.
 */
package com.cyvonix.zodiacprofile.ironsource

import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.ISContainerParams
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener

object AdaptiveBanner {

    /**
     * The single banner view shared by every call; it is created on the first call and reused
     * afterward.
     */
    private var ironSourceBannerLayout: IronSourceBannerLayout? = null

    /**
     * Set true by onAdLoaded and false by onAdLoadFailed; it decides whether loadBanner is
     * requested again.
     */
    private var isBannerLoaded = false // track load state

    fun loadAdaptiveBanner(activity: Activity, bannerLayout: FrameLayout) {
        val BANNER_AD_SIZE = ISBannerSize.BANNER
        BANNER_AD_SIZE.isAdaptive = true
        val myWidth = getWidth(activity)
        Log.i("MyWidth",""+myWidth)
        // The container is the full dp width by the SDK's maximal adaptive height for that width.
        val maximalAdaptiveHeight = ISBannerSize.getMaximalAdaptiveHeight(myWidth)
        BANNER_AD_SIZE.containerParams = ISContainerParams(myWidth, maximalAdaptiveHeight)

        // Creation happens once, so later calls keep the layout built with the first activity
        // passed in.
        if (ironSourceBannerLayout == null) {
            ironSourceBannerLayout = IronSource.createBanner(activity, BANNER_AD_SIZE)
        }

        if (ironSourceBannerLayout != null) {
            bannerLayout.removeAllViews()

            // A view can have only one parent, and addView throws IllegalStateException while the
            // banner is still attached to a previous container, so it is detached first.
            if (ironSourceBannerLayout?.parent != null) {
                (ironSourceBannerLayout?.parent as ViewGroup).removeView(ironSourceBannerLayout)
            }

            ironSourceBannerLayout?.let { bannerLayout.addView(it) }

            // The listener is replaced on every call, so only the latest one receives events.
            ironSourceBannerLayout?.levelPlayBannerListener = object : LevelPlayBannerListener {
                override fun onAdLoaded(adInfo: AdInfo?) {
                    Log.d(MyTag, "Banner Loaded")
                    isBannerLoaded = true // mark banner as loaded
                }

                override fun onAdLoadFailed(ironSourceError: IronSourceError?) {
                    Log.d(MyTag, "Banner failed to load ${ironSourceError?.errorMessage}")
                    isBannerLoaded = false // mark as not loaded on failure
                }

                override fun onAdClicked(adInfo: AdInfo?) {
                    Log.d(MyTag, "Banner ad clicked")
                }

                override fun onAdScreenPresented(adInfo: AdInfo?) {}
                override fun onAdScreenDismissed(adInfo: AdInfo?) {}
                override fun onAdLeftApplication(adInfo: AdInfo?) {}
            }

            // After a successful load, later calls only re-attach the existing view; after a
            // failure, the next call retries the load.
            if (!isBannerLoaded) { // only load if not loaded yet
                Log.d(MyTag, "Banner Loading")
                IronSource.loadBanner(ironSourceBannerLayout)
            }
        } else {
            Log.d(MyTag, "IronSource.createBanner returned null")
        }
    }

    // Screen width in dp
    private fun getWidth(activity: Activity): Int {
        val outMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getMetrics(outMetrics)

        val density = outMetrics.density
        val widthPixels = outMetrics.widthPixels.toFloat()

        // Pixels are divided by density and truncated, e.g. 1080 px at density 2.625 gives 411.43,
        // returned as 411 dp.
        return (widthPixels / density).toInt()
    }

    fun destroyBanner() {
    }
}
