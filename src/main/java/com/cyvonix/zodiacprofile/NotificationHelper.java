/*
 * Builds and posts one daily-horoscope reminder notification, with its text picked at random from
 * a fixed list of prompts. createNotification reads the device language and does nothing at all
 * for the listed language codes. Otherwise it builds a notification that opens ne when tapped,
 * registers the channel on Android 8.0 and later, and posts only inside two hour windows. Each
 * post uses the same id, so a new reminder replaces an earlier one instead of stacking.
 */
package com.cyvonix.zodiacprofile;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Random;

public class NotificationHelper {
    /**
     * The builder and the NotificationChannel both use this id; on Android 8.0 and later a
     * notification posted to an unregistered channel is not shown.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "10001";
    private Context mContext;
    /**
     * Static, so the index chosen by the last call stays readable from other classes; it is always
     * in 1..15.
     */
    public static int random;
    String trans;

    /**
     * Index 0 is an empty string and is never picked, because random only takes the values 1..15,
     * which are the fifteen prompts.
     */
    String[] ntf_txt_daily = new String[]{"", "Find out what today holds for you with Daily Horoscopes.", "Get your free Daily Horoscopes right now!", "Get guidance for today with Daily Horoscopes.", "See your Daily Horoscope for the day ahead.", "Know more about your day with Daily Horoscopes.",
            "Get today's reading with Daily Horoscopes.", "Read your free Daily Horoscope right now.", "Get today's Daily Horoscope Now!", "How will your day be? Read your Daily Horoscope and find out.", "Know about the day ahead with Daily Horoscope.",
            "How is your day going to be? Get your daily horoscope right away.", "Are you ready for the day ahead? A daily horoscope will help you prepare for the day.", "Know more about how your day is going to be with Daily Horoscope.", "How should you approach your day? Daily Horoscope will guide your way.", "Are you curious about how your day is going to be? Get your daily horoscope reading."};

    NotificationHelper(Context context) {
        mContext = context;
    }

    void createNotification() {
        trans = mContext.getResources().getConfiguration().locale.getLanguage();
        Log.e("Zodiac Profile**** ", "trans---" + trans);

        // The language codes are matched with contains, and a match skips the whole method. Any
        // other language, for example "en", gets the reminder.
        if (trans.contains("de") || trans.contains("es") || trans.contains("fr") || trans.contains("hi") || trans.contains("it") || trans.contains("ms") || trans.contains("pt") || trans.contains("ru")) {
        } else {
            Log.e("Zodiac Profile**** ", "trans--- if---" + trans);

            // nextInt(15) gives 0..14, and adding 1 gives 1..15. This skips the empty entry at
            // index 0 and never goes past the last index, 15.
            random = new Random().nextInt(15) + 1;
            Log.e("random", "" + random);
            Log.e("notify", "notify");

            Intent intent = new Intent(mContext, ne.class);
            PendingIntent resultPendingIntent;
            // Android 12 and later require every PendingIntent to state its mutability, so that
            // branch passes FLAG_MUTABLE. Older versions use FLAG_UPDATE_CURRENT with request code
            // 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }


            final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID);
            mBuilder.setSmallIcon(R.drawable.freedailyhoroscopereading_zodiacprofile_smallicon)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon))
                    .setContentTitle(mContext.getString(R.string.app_name))
                    .setContentText(ntf_txt_daily[random])
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ntf_txt_daily[random]))
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setContentIntent(resultPendingIntent);

            NotificationManager mNotificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26. Registering the same id again on later calls keeps
            // the settings the user has already changed for that channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, mContext.getResources().getString(R.string.noti_channel_default),
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                // The first value is a delay, then the values alternate between vibrate and pause,
                // in milliseconds.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400,
                        300, 200, 400});
                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }


            if (mNotificationManager != null) {
                Calendar calender = Calendar.getInstance();
                // The +1 shifts both windows back by an hour. At 08:15, HOUR_OF_DAY is 8, so hours
                // is 9 and the reminder posts. At 11:15, hours is 12 and nothing posts. The
                // windows cover clock times 08:00–10:59 and 19:00–22:59.
                int hours = calender.get(Calendar.HOUR_OF_DAY) + 1;
                if (hours >= 9 && hours <= 11) {
                    // Both windows post with id 0, so a reminder from the evening window replaces
                    // one from the morning that is still showing.
                    mNotificationManager.notify(0, mBuilder.build());
                }
                if (hours >= 20 && hours <= 23) {
                    mNotificationManager.notify(0, mBuilder.build());
                }
            }
        }
    }
}
