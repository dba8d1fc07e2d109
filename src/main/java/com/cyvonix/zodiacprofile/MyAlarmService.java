/*
 * Runs on an alarm intent and posts a daily reminder notification, unless the device language
 * matches one of several codes, in which case it only clears isAlarmNotified. The message is
 * picked at random from ntf_txt_daily, and tapping the notification starts ne. On API 26 and up it
 * creates the channel, posts through a platform Notification.Builder and enters the foreground.
 * Below API 26 it posts the compat builder's notification and vibrates for 300 ms.
 */
package com.cyvonix.zodiacprofile;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Random;

public class MyAlarmService extends IntentService {
        /**
         * One fixed id, so each new notification replaces the previous one instead of stacking.
         */
        private static final int NOTIFICATION_ID = 1;
        NotificationCompat.Builder mBuilder;
        NotificationManager mNotificationManager;
        Intent resultIntent;
        PendingIntent resultPendingIntent;
        public static boolean isAlarmNotified;
        public static final String PRIMARY_CHANNEL = "default";

        /**
         * Static index of the last message chosen, always between 1 and 15 once set.
         */
        public static int random;

    public MyAlarmService() {
        super("AlarmService");
    }

        @Override
        protected void onHandleIntent(Intent intent) {

         getNotify();

        }

        String trans;

        /**
         * Sixteen entries: index 0 is an empty placeholder that the random pick never reaches, and
         * indices 1 to 15 hold the messages.
         */
        String[] ntf_txt_daily = {"",

            "Find out what today holds for you with Daily Horoscopes.",

            "Get your free Daily Horoscopes right now!",

            "Get guidance for today with Daily Horoscopes.",

            "See your Daily Horoscope for the day ahead.",

            "Know more about your day with Daily Horoscopes.",

            "Get today's reading with Daily Horoscopes.",

            "Read your free Daily Horoscope right now.",

            "Get today's Daily Horoscope Now!",

            "How will your day be? Read your Daily Horoscope and find out.",

            "Know about the day ahead with Daily Horoscope.",

            "How is your day going to be? Get your daily horoscope right away.",

            "Are you ready for the day ahead? A daily horoscope will help you prepare for the day.",

            "Know more about how your day is going to be with Daily Horoscope.",

            "How should you approach your day? Daily Horoscope will guide your way.",

            "Are you curious about how your day is going to be? Get your daily horoscope reading."};


        public void getNotify() {
            trans = this.getResources().getConfiguration().locale.getLanguage();
            Log.e("Zodiac Profile**** ", "trans---" + trans);
            // Matches by substring on the language code, so for example a French device with code
            // fr gets no notification.
            if (trans.contains("de") || trans.contains("es") || trans.contains("fr")
                    || trans.contains("hi") || trans.contains("it") || trans.contains("ms")
                    || trans.contains("pt") || trans.contains("ru")) {
                isAlarmNotified=false;
            } else {
                Log.e("Zodiac Profile**** ", "trans--- if---" + trans);
                Random r = new Random();
                // nextInt(15) yields 0 to 14, and adding 1 gives 1 to 15; for example, 14 becomes
                // 15 and selects the last message.
                random = r.nextInt(15) + 1;
                Log.e("random", "" + random);

                resultIntent = new Intent(this, ne.class);
                isAlarmNotified = true;
                // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP clears
                // activities above an existing instance of ne.
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                        .FLAG_ACTIVITY_CLEAR_TOP);
                mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Request code 0 means every notification shares one PendingIntent. From API 31
                // it must declare its mutability, as NotificationHelper does.
                resultPendingIntent=PendingIntent.getActivity(this,0,resultIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

                Log.e("notify", "notify");
                Bitmap bitmap= BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.icon);

                // Built on every path, but only the pre-API-26 branch below posts it.
                mBuilder =   new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.freedailyhoroscopereading_zodiacprofile_smallicon)
                        .setLargeIcon(bitmap)
                        .setContentTitle("Zodiac Profile")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(ntf_txt_daily[random]))
                        .setContentText(ntf_txt_daily[random]);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Calling createNotificationChannel again with the same id does not add a
                    // second channel, so this can run on every alarm.
                    NotificationChannel channel=new NotificationChannel(PRIMARY_CHANNEL,getString(R.string.noti_channel_default),NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setLightColor(Color.GREEN);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE );
                    mNotificationManager.createNotificationChannel(channel);

                    // This path takes its title from the app_name string, while the compat builder
                    // uses a fixed title.
                    Notification.Builder nbuilder = new Notification.Builder(getApplicationContext(),PRIMARY_CHANNEL)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(ntf_txt_daily[random])
                            .setSmallIcon(R.drawable.freedailyhoroscopereading_zodiacprofile_smallicon)
                            .setLargeIcon(bitmap)
                            .setStyle(new Notification.BigTextStyle().bigText(ntf_txt_daily[random]))
                            .setAutoCancel(true);

                    nbuilder.setContentIntent(resultPendingIntent);
                    mNotificationManager.notify(NOTIFICATION_ID,  nbuilder.build());
                    // The same id, so the foreground notification is the one already posted.
                    startForeground(NOTIFICATION_ID,  nbuilder.build());
                }
                else {
                    mBuilder.setContentIntent(resultPendingIntent);
                    mBuilder.setAutoCancel(true);
                    mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

                    // Vibration is triggered only in the pre-API-26 branch.
                    Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(300);
                }
            }
        }
    }
