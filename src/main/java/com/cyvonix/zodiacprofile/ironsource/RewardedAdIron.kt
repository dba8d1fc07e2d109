/*
 * Shows IronSource rewarded videos through one shared instance and applies the reward tied to a
 * category string. showRewardedAd stores the SharedPreferences and category, then either shows the
 * video or toasts a retry message. When the SDK reports onAdRewarded, the listener registered in
 * init uses those stored values to write the unlock into preferences and set shared flags, then
 * publishes true through onAdRewarded. Because cat and sp are fields, the values from the most
 * recent showRewardedAd call decide which reward is granted.
 */
package com.cyvonix.zodiacprofile.ironsource

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.cyvonix.zodiacprofile.R
import com.cyvonix.zodiacprofile.Second
import com.cyvonix.zodiacprofile.ne
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RewardedAdIron private constructor() {

    companion object {
        @Volatile
        private var instance: RewardedAdIron? = null

        fun getInstance(): RewardedAdIron =
            instance ?: synchronized(this) {
                instance ?: RewardedAdIron().also { instance = it }
            }
    }

    /**
     * Category from the latest showRewardedAd call, read in onAdRewarded to choose the unlock;
     * while it is null, the else branch runs.
     */
    private var cat: String? = null
    /**
     * Preferences from the latest showRewardedAd call; before the first call it is null, so the ?.
     * chains write nothing.
     */
    private var sp: SharedPreferences? = null

    /**
     * Starts false and is only ever set to true in this class, so later rewards post the same
     * value again.
     */
    val onAdRewarded = MutableLiveData<Boolean>(false)

    init {
        Log.d(MyTag, "Reward init called")

        IronSource.setLevelPlayRewardedVideoListener(object : LevelPlayRewardedVideoListener {

            override fun onAdOpened(adInfo: AdInfo?) {
                Log.d(MyTag, "Reward ad showing")
            }

            override fun onAdClosed(adInfo: AdInfo?) {
                Log.d(MyTag, "Reward ad closed")
            }

            override fun onAdAvailable(adInfo: AdInfo?) {
                Log.d(MyTag, "Reward ad available")
            }

            override fun onAdUnavailable() {
                Log.d(MyTag, "Reward ad unavailable")
            }

            override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
                // Three exact category strings each map to a preference key and a flag on Second;
                // any other value, including null, falls to the else branch.
                if (cat == "unlocked_dailyplanetary") {
                    sp?.edit()?.putBoolean(Second.dailyplanetary, true)?.apply()
                    Second.showDailyplanetary = true
                } else if (cat == "unlocked_man") {
                    val date = Calendar.getInstance().time
                    // Day is zero-padded and month is not, with a 24-hour clock and English names,
                    // so the stored string does not depend on the device locale.
                    val dateFormat = SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH)
                    val userlock = dateFormat.format(date)
                    Log.e("ZZZZZ", "" + userlock)
                    // Two separate edits are applied, one storing the unlock flag and one storing
                    // the formatted unlock time.
                    sp?.edit()?.putBoolean(Second.man, true)?.apply()
                    sp?.edit()?.putString(Second.mandate, userlock)?.apply()
                    Second.showMan = true
                } else if (cat == "unlocked_woman") {
                    val date = Calendar.getInstance().time
                    val dateFormat = SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH)
                    val userlock = dateFormat.format(date)
                    Log.e("ZZZZZ", "" + userlock)
                    sp?.edit()?.putBoolean(Second.woman, true)?.apply()
                    sp?.edit()?.putString(Second.womandate, userlock)?.apply()
                    Second.showWoman = true
                } else {
                    // This branch acts only while rewardads_birthday is true and then sets it
                    // false, so a second reward with an unmatched category changes nothing here.
                    if (ne.rewardads_birthday) {
                        sp?.edit()?.putBoolean("birthdaylock", true)?.apply()
                        ne.myImage_lock.setVisibility(View.INVISIBLE)
                        ne.rewardads_birthday = false
                        ne.birthday_rewarded = true
                    }
                }

                Log.d(MyTag, "Reward granted")
                // LiveData setValue must run on the main thread and throws otherwise.
                onAdRewarded.value = true // Notify observer
            }

            override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
                Log.d(MyTag, "Reward ad failed to show -${error?.errorCode}, ${error?.errorMessage}")
            }

            override fun onAdClicked(placement: Placement?, adInfo: AdInfo?) {
                Log.d(MyTag, "Reward ad clicked")
            }
        })
    }

    fun showRewardedAd(context: Context, sp: SharedPreferences, cat: String) {
        this.sp = sp
        this.cat = cat

        // When no video is available, only a toast appears; no load is requested here, and the
        // stored cat and sp stay in place for a later reward.
        if (IronSource.isRewardedVideoAvailable()) {
            Log.d(MyTag, "Reward ad show method called")
            IronSource.showRewardedVideo()
        } else {
            Toast.makeText(context, context.getString(R.string.tryagain), Toast.LENGTH_SHORT).show()
        }
    }
}
