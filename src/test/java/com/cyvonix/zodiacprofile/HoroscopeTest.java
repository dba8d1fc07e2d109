/*
 * Tests DailyHoroscopeActivity's three pages (yesterday, today and tomorrow) for the daily and
 * planetary categories. day, url and feed build dated feed paths and JSON whose readings name
 * their entry index and date, so each page's expected text shows which sign and day it came from.
 * Feeds are published with put, removed by deleting files under root, and cut off with offline.
 * Pages are read through the fragments' section_number arguments and awaited with waitForPages.
 */
package com.cyvonix.zodiacprofile;

import static com.cyvonix.zodiacprofile.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Daily and daily planetary horoscopes from the stand-in server's feeds. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest extends WithStubServer {
    static final String FEEDS = "https://s3-us-west-2.amazonaws.com/idz-horoscopes/";

    /** dd-MM-yyyy of today plus the given days. */
    static String day(int offset) {
        // Calendar.add rolls over month and year, so an offset of -1 on the first of a month gives
        // the last day of the month before.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }

    static String url(String folder, int offset) {
        String d = day(offset);
        // In a dd-MM-yyyy string, substring(6) is yyyy and substring(3, 5) is MM, giving FEEDS +
        // folder + yyyy/MM/dd-MM-yyyy.json.
        return FEEDS + folder + d.substring(6) + "/" + d.substring(3, 5) + "/" + d + ".json";
    }

    /** Twelve entries; entry k reads "general k of <date>" (and love, money, work unless planetary). */
    static String feed(boolean planetary, int offset) {
        // Entry k is named sign k, with k running from 0 to 11; a screen opened with signno 5 is
        // expected to show entry 5's reading.
        StringBuilder json = new StringBuilder(planetary ? "{\"daily_planetary_horoscope\":[" : "{\"daily_horoscope\":[");
        for (int k = 0; k < 12; k++) {
            String of = " " + k + " of " + day(offset);
            json.append(k > 0 ? "," : "").append("{\"name\":\"sign ").append(k).append("\",\"sign\":{\"general\":\"general").append(of);
            // Each field's closing quote is written by the next field's opening text or by the
            // quote and braces appended after it.
            if (!planetary) json.append("\",\"love\":\"love").append(of).append("\",\"money\":\"money").append(of).append("\",\"work\":\"work").append(of);
            json.append("\"}}");
        }
        return json.append("]}").toString();
    }

    static DailyHoroscopeActivity open(String category, int signno) {
        // Only category and signno vary between calls; the name is always Leo and signdate is
        // always 4.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyHoroscopeActivity.class)
                .putExtra("signname", "Leo").putExtra("signno", signno).putExtra("signdate", 4).putExtra("category", category);
        return Robolectric.buildActivity(DailyHoroscopeActivity.class, intent).setup().get();
    }

    /** The text of the page for yesterday (0), today (1) or tomorrow (2). */
    static String page(DailyHoroscopeActivity activity, int position) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their section_number argument, which is position + 1, and
            // skipped while their view does not exist yet. The result stays empty until the view
            // is made, so waitFor keeps polling.
            if (f.getArguments().getInt("section_number") == position + 1 && f.getView() != null) {
                return ((TextView) f.getView().findViewById(R.id.section_label)).getText().toString();
            }
        }
        return "";
    }

    static void waitForPages(DailyHoroscopeActivity activity, String... parts) throws InterruptedException {
        waitFor(() -> {
            // parts[i] is looked for in page i, by containment rather than equality.
            for (int i = 0; i < 3; i++) if (!page(activity, i).contains(parts[i])) return false;
            return true;
        });
    }

    static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what MyApplication.isNetworkAvailable reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void threeDaysOfTheSignAreShownCachedAndShared() throws Exception {
        for (int offset = -1; offset <= 1; offset++) put(url("", offset), feed(false, offset));
        DailyHoroscopeActivity activity = open("dailyhoroscope", 5);
        waitForPages(activity, "general 5 of " + day(-1), "general 5 of " + day(0), "general 5 of " + day(1));
        String today = page(activity, 1);
        for (String part : new String[]{"General", "Love", "love 5 of", "Money", "money 5 of", "Work", "work 5 of"}) {
            assertTrue(today, today.contains(part));
        }
        // Today's feed is cached as a dot-file named by its date under daily_horoscope in the
        // files dir.
        assertTrue(new File(activity.getFilesDir(), "daily_horoscope/." + day(0)).isFile());

        activity.findViewById(R.id.sharebtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Check out my today's horoscope\n\nLeo\n"));
        assertTrue(shared, shared.contains("general 5 of " + day(0)));
        assertTrue(shared, shared.endsWith("https://play.google.com/store/apps/details?id=com.cyvonix.zodiacprofile"));

        // With no network, a fresh screen still shows all three readings, which can only come from
        // the cached files.
        offline();
        DailyHoroscopeActivity cached = open("dailyhoroscope", 5);
        waitForPages(cached, "general 5 of " + day(-1), "general 5 of " + day(0), "general 5 of " + day(1));
    }

    @Test
    public void offlineWithoutCacheAsksForTheConnectionAndAMissingDaySaysCheckTheDate() throws Exception {
        put(url("", 0), feed(false, 0));
        put(url("", 1), feed(false, 1));
        // Yesterday's feed is missing while online, so page 0 shows Check the date while the other
        // two pages load.
        new File(root, url("", -1).substring(8)).delete();
        DailyHoroscopeActivity activity = open("dailyhoroscope", 5);
        waitForPages(activity, "Check the date", "general 5 of", "general 5 of");

        offline();
        // Yesterday was never cached and tomorrow's cache file is removed, so offline both outer
        // pages ask for the connection while today's reading comes from cache.
        new File(activity.getFilesDir(), "daily_horoscope/." + day(1)).delete();
        DailyHoroscopeActivity offline = open("dailyhoroscope", 5);
        waitForPages(offline, "Check Internet Connection", "general 5 of " + day(0), "Check Internet Connection");
    }

    @Test
    public void planetaryPagesShowTheSignsReadingAndShareItWithTheDate() throws Exception {
        for (int offset = -1; offset <= 1; offset++) put(url("daily-planetary-horoscope/", offset), feed(true, offset));
        // signno 4 picks entry 4; the planetary cache directory is daily_planetary_horoscope.
        DailyHoroscopeActivity activity = open("dailyplanetary", 4);
        waitForPages(activity, "general 4 of " + day(-1), "general 4 of " + day(0), "general 4 of " + day(1));
        assertTrue(page(activity, 1).startsWith("Planetary Horoscope"));
        assertTrue(new File(activity.getFilesDir(), "daily_planetary_horoscope/." + day(0)).isFile());

        activity.findViewById(R.id.sharebtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared date is dd MMM yyyy: the first two characters of day(0), the abbreviated
        // month of now, and the year of day(0).
        String date = day(0).substring(0, 2) + " " + new SimpleDateFormat("MMM").format(Calendar.getInstance().getTime())
                + " " + day(0).substring(6);
        assertTrue(shared, shared.contains("Planetary horoscope for " + date));
        assertTrue(shared, shared.contains("general 4 of " + day(0)));

        // In Hindi, a screen left before yesterday's and tomorrow's readings arrive still stores them.
        RuntimeEnvironment.setQualifiers("hi");
        File yesterday = new File(activity.getFilesDir(), "daily_planetary_horoscope/." + day(-1));
        File tomorrow = new File(activity.getFilesDir(), "daily_planetary_horoscope/." + day(1));
        // Both files are removed first, so their reappearance can only come from the destroyed
        // screen below.
        yesterday.delete();
        tomorrow.delete();
        holdServer(true);
        Robolectric.buildActivity(DailyHoroscopeActivity.class, activity.getIntent()).setup().pause().stop().destroy();
        holdServer(false);
        waitFor(() -> yesterday.isFile() && tomorrow.isFile());
    }
}
