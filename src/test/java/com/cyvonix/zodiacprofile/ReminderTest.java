/*
 * Tests the daily reminder. One test reads the repeating alarm that is scheduled once ne is set
 * up. Others call AlarmReceiver2.onReceive or MyAlarmService.getNotify directly and inspect the
 * posted notifications. localHour moves the JVM's default time zone so that the current local hour
 * falls inside or outside the reminder window, and restore puts the zone back after each test. The
 * "de" qualifier switches the locale to check that no reminder is posted for that language.
 */
package com.cyvonix.zodiacprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/** The daily reminder: ne's alarm, AlarmReceiver2 with NotificationHelper, and MyAlarmService. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * JUnit builds a new instance for every test, so this captures the zone before that test's
     * localHour call; restore must put it back, or the shifted default would leak into later tests
     * in the same process.
     */
    private final TimeZone original = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(original);
    }

    /** Picks a default time zone in which the local hour is now the given one. */
    static void localHour(int hour) {
        // The offset is the wanted hour minus the current UTC hour, modulo 24; for example,
        // wanting 9 at UTC 2 gives +7, and wanting 9 at UTC 20 gives floorMod(-11, 24) = 13.
        int offset = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
        // Offsets above 14 are shifted down a day so they stay within real-world zones; for
        // example, wanting 9 at UTC 18 gives 15, then -9, formatted by %+03d as GMT-09:00.
        if (offset > 14) offset -= 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static boolean isReminderText(Notification n) {
        String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text must be one of the entries in NotificationHelper's ntf_txt_daily, so the test
        // does not depend on which entry is chosen.
        return !text.isEmpty() && Arrays.asList(new NotificationHelper(RuntimeEnvironment.getApplication()).ntf_txt_daily).contains(text);
    }

    @Test
    public void signGridSetsADailyAlarmForTheReceiver() {
        // The expected time is taken before the launch and moved one day ahead. Only the day of
        // the month, the hour 9 and the minute are compared, with the minute allowed one minute of
        // drift in case it turns over during setup.
        Calendar expected = Calendar.getInstance();
        ne grid = Robolectric.buildActivity(ne.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) grid.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        expected.add(Calendar.DATE, 1);
        assertEquals(expected.get(Calendar.DATE), at.get(Calendar.DATE));
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(expected.get(Calendar.MINUTE), at.get(Calendar.MINUTE), 1);
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertTrue(operation.isBroadcast());
        assertEquals(AlarmReceiver2.class.getName(), operation.getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theAlarmPostsTheReminderInTheMorningWindowAndItOpensTheGrid() {
        localHour(9);
        Application app = RuntimeEnvironment.getApplication();
        new AlarmReceiver2().onReceive(app, new Intent());
        assertTrue(AlarmReceiver2.isAlarmNotified);
        // The receiver's reminder is expected under notification id 0 on channel "10001", whose
        // name must come from the noti_channel_default string.
        Notification reminder = shadowOf(notifications()).getNotification(0);
        assertEquals("10001", reminder.getChannelId());
        assertEquals(app.getString(R.string.noti_channel_default), notifications().getNotificationChannel("10001").getName());
        assertEquals(app.getString(R.string.app_name), reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(isReminderText(reminder));
        assertEquals(ne.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noReminderOutsideTheHourWindows() {
        // Hour 14 lies outside the window, so the receiver must post nothing.
        localHour(14);
        new AlarmReceiver2().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    @Config(qualifiers = "de")
    public void noReminderForAListedLanguage() {
        // The hour is inside the window, so only the "de" locale can explain the missing
        // notification.
        localHour(9);
        new AlarmReceiver2().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void theServicePostsOneReminderInTheForeground() {
        MyAlarmService service = Robolectric.buildService(MyAlarmService.class, new Intent()).create().get();
        service.getNotify();
        assertTrue(MyAlarmService.isAlarmNotified);
        // The service's reminder is expected under id 1 on the "default" channel, and it must also
        // be the service's foreground notification.
        Notification reminder = shadowOf(notifications()).getNotification(1);
        assertEquals("default", reminder.getChannelId());
        assertTrue(isReminderText(reminder));
        assertTrue(shadowOf(service).isLastForegroundNotificationAttached());
    }

    @Test
    @Config(qualifiers = "de")
    public void theServicePostsNothingForAListedLanguage() {
        // Setting the flag first lets the test prove that getNotify clears it for a listed
        // language instead of just leaving it false.
        MyAlarmService.isAlarmNotified = true;
        MyAlarmService service = Robolectric.buildService(MyAlarmService.class, new Intent()).create().get();
        service.getNotify();
        assertFalse(MyAlarmService.isAlarmNotified);
        assertEquals(0, shadowOf(notifications()).size());
    }
}
