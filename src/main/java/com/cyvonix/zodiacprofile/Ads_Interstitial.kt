/*
 * Holds one regular and one exit AdMob interstitial for the whole process, loads them, and allows
 * the regular one to show only on a timer. startRunnable reads preferences and runs changeAdBool,
 * which first schedules itself and then, on its second run, sets showbool so displayInterstitial
 * may show the loaded ad. Dismissing that ad starts a reload and a new countdown. counter_inter
 * counts failed loads and decides whether a load starts now, after a delay, or not at all. The
 * exit interstitial has its own load and show path with no timer or retry count.
 */
package com.cyvonix.zodiacprofile

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ironsource.mediationsdk.IronSource

object Ads_Interstitial {
    /**
     * Set by a successful load and cleared once the ad shows, so a non-null value means an unshown
     * ad is ready.
     */
    var interstitial: InterstitialAd? = null
    var exitInterstitial: InterstitialAd? = null
        private set
    private lateinit var adRequest: AdRequest
    private lateinit var sharedPreferences: SharedPreferences
    private var editor: SharedPreferences.Editor? = null

    /**
     * True while a countdown is pending; it stops startRunnable from restarting a countdown that
     * is already running.
     */
    var startbool = false
    /**
     * Either 0 (countdown not started) or 1 (first delay posted and waiting to fire).
     */
    var adStep = 0
    private var stopbool = false
    private var showbool = false
    private var interstitialTimer = 30000

    /**
     * Created when the object is first used and bound to that thread's looper, so changeAdBool
     * always runs there.
     */
    private val handler = android.os.Handler()

    fun adsOnResume(a: Activity) {
        IronSource.onResume(a)
    }

    fun adsOnPause(a: Activity) {
        IronSource.onPause(a)
    }

    var isAdLoading = false
    /**
     * Starts at 5, drops by one on each failed load and returns to 5 on success. For example, 5
     * becomes 4 after a failure (the next load is immediate), then 3 (loads wait 10 s). At 0 or
     * below, no branch requests a load, and only a successful load resets it.
     */
    var counter_inter = 5

    fun loadInterstitialAds(a: Activity) {
        if (counter_inter >= 4) {
            loadsAd(a)
        } else if (counter_inter in 1..3) {
            // Retry after a delay while a few attempts remain
            if (!isAdLoading) {
                // Keeps repeated calls during the 10 s wait from posting more than one delayed
                // load.
                isAdLoading = true

                Handler().postDelayed({
                    isAdLoading = false
                    loadsAd(a)
                }, 10000) // 10000 milliseconds = 10 seconds
            }

        }
    }

    fun loadsAd(a: Activity) {
        Log.d("myinter", "loads ad called")
        // Built fresh for each request and stored in the same field the exit loader also writes.
        adRequest = AdRequest.Builder().build()
        InterstitialAd.load(a,
            MyApplication.AD_UNIT_ID_INTER,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("myinter", adError.message)
                    // Only failures count down, so stray successes keep retries going
                    // indefinitely.
                    counter_inter--
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("myinter", "Ad was loaded.")
                    interstitial = interstitialAd
                    counter_inter = 5
                }
            })
    }

    fun displayInterstitial(a: Activity) {
        if (interstitial == null) {
            loadInterstitialAds(a)
        } else if (interstitial != null && showbool) {
            interstitial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d("myinter", "Ad was dismissed.")
                    // Starts loading the next ad as soon as this one is closed.
                    loadInterstitialAds(a)
                    // Resetting adStep and startbool lets startRunnable pass its guard and start
                    // a fresh countdown from the first step.
                    adStep = 0
                    startbool = false
                    startRunnable(a)
                    interstitial = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d("myinter", "Ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d("myinter", "Ad showed fullscreen content.")
                    if (interstitial!!.responseInfo.mediationAdapterClassName != null) {
                        Log.e(
                            "Interclass name: ",
                            interstitial!!.responseInfo.mediationAdapterClassName!!
                        )
                    }
                    interstitial = null
                }
            }
            interstitial!!.show(a)
            // Cleared at once so a second call cannot show again before the next countdown
            // finishes.
            showbool = false
        }
    }


    /**
     * Failures are only logged: there is no counter or delayed retry, unlike the regular path.
     */
    fun loadExitInterstitialAds(a: Activity) {
        adRequest = AdRequest.Builder().build()
        InterstitialAd.load(a,
            MyApplication.AD_UNIT_ID_INTER_EXIT,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("myexitinter", adError.message)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("myexitinter", "Ad was loaded.")
                    exitInterstitial = interstitialAd
                }
            })
    }

    /**
     * Not gated by the timer. When no ad is ready, this call starts a load and shows nothing.
     */
    fun displayExitInterstitial(a: Activity) {
        if (exitInterstitial == null) {
            loadExitInterstitialAds(a)
        } else if (exitInterstitial != null) {
            exitInterstitial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d("myexitinter", "Ad was dismissed.")
                    // Preloads the next exit ad so a later call can show it right away.
                    loadExitInterstitialAds(a)
                    exitInterstitial = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d("myexitinter", "Ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d("myexitinter", "Ad showed fullscreen content.")
                    if (exitInterstitial!!.responseInfo.mediationAdapterClassName != null) {
                        Log.e(
                            "Interclass name: ",
                            exitInterstitial!!.responseInfo.mediationAdapterClassName!!
                        )
                    }
                    exitInterstitial = null
                }
            }
            exitInterstitial!!.show(a)
        }
    }


    private val changeAdBool: Runnable = object : Runnable {
        override fun run() {
            // The first run only arms the delay; the second run, once that delay has passed, makes
            // an ad showable.
            if (adStep == 0) {
                adStep++
                startbool = true
                // The delay is 60000 ms while "applaunched" is 3 or less and 30000 ms after that.
                // A missing key reads as 0.
                if (sharedPreferences.getInt("applaunched", 0) <= 3) {
                    // wait twice as long during the first few launches
                    handler.postDelayed(this, (interstitialTimer * 2).toLong())
                } else {
                    handler.postDelayed(this, interstitialTimer.toLong())
                }
            } else {
                // stopbool is set just before stopRunnable, so its guard passes and any pending
                // post of this runnable is removed.
                showbool = true
                adStep = 0
                stopbool = true
                startbool = false
                stopRunnable()
            }
        }
    }

    private fun stopRunnable() {
        if (stopbool) {
            handler.removeCallbacks(changeAdBool)
        }
    }

    fun startRunnable(c: Context) {
        if (!startbool) {
            // Must run before changeAdBool, which reads this lateinit field.
            sharedPreferences = c.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE)
            changeAdBool.run()
            // Runs after changeAdBool's first step has only posted the delay, so showing stays
            // blocked until that delay fires.
            showbool = false
            stopbool = false
        }
    }
}
