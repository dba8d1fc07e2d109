/*
 * Loads, retries and shows a rewarded ad, then grants whichever unlock the user asked for. The
 * loaded ad and the retry budget are static, so every instance shares one ad. loadRewardedAd,
 * loadsAd and reqAdmob start a load in that order. A failed load lowers the budget and tries
 * again, and a successful load restores it. showRewardedAd shows the ad it holds and, once the
 * reward is earned, writes the unlock into the "MYPREFERENCE" preferences and the flags on Second.
 * When the ad closes or fails to show, it starts loading the next one.
 */
package com.cyvonix.zodiacprofile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RewardLockAds {

    private String tag = "RewardedAdsLocks";
    /**
     * null means no ad is ready. It is cleared as soon as an ad is shown, so the same ad is never
     * shown twice.
     */
    public static RewardedAd rewardedAd;
    /**
     * Retry budget. It starts at 5, is set back to 5 after every successful load, and drops by one
     * for each failed load.
     */
    public static int counter_reward = 5;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    final private String PrefString = "MYPREFERENCE";
    /**
     * Per-instance guard so that at most one delayed retry is waiting at a time.
     */
    boolean isAdLoading = false;


    public void loadRewardedAd(final Activity activity,String AD_UNIT_ID_REWARDS) {

        // Returns at once when an ad is already held, so a ready ad is never replaced.
        if (rewardedAd != null) {
            Log.d(tag, "Ad was returned.");
            return;
        }

        // Trace of a run that keeps failing: 5 loads at once, then 4 loads at once, then 3, 2 and
        // 1 each load after a 10 s delay. At 0 or below, no load starts, so there are at most five
        // attempts until a load succeeds.
        if (counter_reward >= 4) {
            loadsAd(activity, AD_UNIT_ID_REWARDS);

        } else if (counter_reward >= 1 && counter_reward <= 3) {
            if (!isAdLoading) {
                isAdLoading = true;
                // A Handler built with no arguments posts to the calling thread's Looper, so this
                // path needs a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isAdLoading = false;
                        loadsAd(activity, AD_UNIT_ID_REWARDS);
                    }
                }, 10000);
            }
        }


    }

    void loadsAd(final Activity activity,String AD_UNIT_ID_REWARDS) {

        Log.d(tag, "load reward called");
        reqAdmob(new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                super.onAdLoaded(ad);
                rewardedAd = ad;
                Log.d(tag, "Ad was loaded.");
                // A successful load restores the full budget, so a later run of failures again
                // gets five attempts.
                counter_reward = 5;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                rewardedAd = null;
                Log.d(tag, loadAdError.getMessage());
                // The counter drops before the retry, so the next call to loadRewardedAd chooses
                // an immediate or a delayed load from the reduced value.
                counter_reward--;
                loadRewardedAd(activity,AD_UNIT_ID_REWARDS);
            }
        }, activity,AD_UNIT_ID_REWARDS);

    }

    public void showRewardedAd(final Activity activity, final String cat, String type,String AD_UNIT_ID_REWARDS) {
        // Opens the same "MYPREFERENCE" file that SettingsActivity uses. The editor field is then
        // used inside the reward callback.
        sharedPreferences = activity.getSharedPreferences(PrefString, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // The ad is cleared as soon as it appears, so another tap before the ad is
                    // dismissed gets the toast instead of a second show.
                    rewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    rewardedAd = null;
                    loadRewardedAd(activity, AD_UNIT_ID_REWARDS);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    rewardedAd = null;
                    // After the user closes the ad, the next one starts loading so it is ready for
                    // the next unlock.
                    loadRewardedAd(activity, AD_UNIT_ID_REWARDS);
                }
            });
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // This callback runs only when the ad SDK reports an earned reward. Closing
                    // the ad early grants no unlock. cat chooses which unlock is stored.
                    if (cat.equals("unlocked_dailyplanetary")) {
                        editor.putBoolean(Second.dailyplanetary, true);
                        editor.commit();

                        // The Flurry event name gets the language code added to the end unless the
                        // code contains "en".
                        if (!Second.trans.contains("en")) {
                            FlurryAgent.logEvent("Dailyplanetary unlocked " + Second.trans);
                        } else {
                            FlurryAgent.logEvent("Dailyplanetary unlocked");
                        }
                        Second.showDailyplanetary = true;
                    } else if (cat.equals("unlocked_man")) {
                        Date c = Calendar.getInstance().getTime();

                        // Whatever reads mandate or womandate must parse this same pattern.
                        SimpleDateFormat df = new SimpleDateFormat("dd/M/yyyy HH:mm:ss",
                                Locale.ENGLISH);
                        String formattedDate = df.format(c);
                        Log.e("ZZZZZ", "" + formattedDate);

                        editor.putBoolean(Second.man, true);
                        // The timestamp is stored next to the unlock flag. The day is zero-padded
                        // but the month is not, because the pattern uses a single M.
                        editor.putString(Second.mandate, formattedDate);
                        editor.commit();

                        if (!Second.trans.contains("en")) {
                            FlurryAgent.logEvent("Man unlocked " + Second.trans);
                        } else {
                            FlurryAgent.logEvent("Man unlocked");
                        }
                        Second.showMan = true;
                    } else if (cat.equals("unlocked_woman")) {
                        Date c = Calendar.getInstance().getTime();

                        SimpleDateFormat df = new SimpleDateFormat("dd/M/yyyy HH:mm:ss",
                                Locale.ENGLISH);
                        String formattedDate = df.format(c);
                        Log.e("ZZZZZ", "" + formattedDate);

                        Second.lv.setAdapter(new Second.EfficientAdapter(activity));
                        editor.putBoolean(Second.woman, true);
                        editor.putString(Second.womandate, formattedDate);
                        editor.commit();

                        if (!Second.trans.contains("en")) {
                            FlurryAgent.logEvent("Woman unlocked " + Second.trans);
                        } else {
                            FlurryAgent.logEvent("Woman unlocked");
                        }
                        Second.showWoman = true;
                    } else {
                        // Any other category acts only while ne.rewardads_birthday is true.
                        // Clearing that flag afterwards keeps a later reward from applying the
                        // birthday unlock a second time.
                        if (ne.rewardads_birthday) {
                            editor.putBoolean("birthdaylock", true);
                            ne.myImage_lock.setVisibility(View.INVISIBLE);
                            editor.commit();

                            ne.rewardads_birthday = false;
                            ne.birthday_rewarded = true;
                        }
                    }
                }
            });
        } else {
            // When no ad is loaded, the user only sees a toast; this branch starts no new load.
            Toast.makeText(activity, activity.getString(R.string.tryagain), Toast.LENGTH_SHORT).show();
        }
    }

    private void reqAdmob(RewardedAdLoadCallback adLoadCallback,Context context,String AD_UNIT_ID_REWARDS) {

        // RewardedAd.load returns at once and delivers the loaded ad or the error to
        // adLoadCallback later.
        RewardedAd.load(context,AD_UNIT_ID_REWARDS, new AdRequest.Builder().build(), adLoadCallback);
    }
}
