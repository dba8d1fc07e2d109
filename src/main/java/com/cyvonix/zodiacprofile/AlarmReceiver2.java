/*
 * Handles an alarm broadcast by posting a notification through NotificationHelper and then setting
 * the public static isAlarmNotified flag to true.
 */
package com.cyvonix.zodiacprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver2 extends BroadcastReceiver {
    Context context;
    public static boolean isAlarmNotified;



    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        NotificationHelper notificationHelper =new NotificationHelper(context);
        notificationHelper.createNotification();

        isAlarmNotified = true;
    }
}
