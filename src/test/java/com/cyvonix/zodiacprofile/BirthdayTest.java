/*
 * Tests DailyBirthdayActivity against a month feed published with put. It covers picking today's
 * entry, the header, sharing, copying, the missing-feed and offline messages, and the rating
 * prompt on back. The feed arrives asynchronously, so each result is awaited with waitFor.
 */
package com.cyvonix.zodiacprofile;

import static com.cyvonix.zodiacprofile.SplashTest.prefs;
import static com.cyvonix.zodiacprofile.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The birthday reading of the day from the stand-in server's month feed. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayTest extends WithStubServer {
    /**
     * DAY and MONTH follow the default locale's calendar when the class loads; the feed's file
     * name is the full month name in lower case.
     */
    static final String DAY = new SimpleDateFormat("dd").format(new Date());
    static final String MONTH = new SimpleDateFormat("MMMM").format(new Date());
    static final String FEED = "https://horoscopes.example/daily-birthday/" + MONTH.toLowerCase() + ".json";

    static String text(DailyBirthdayActivity activity) {
        return ((TextView) activity.findViewById(R.id.textview)).getText().toString();
    }

    @Test
    public void todaysReadingIsShownSharedAndCopied() throws Exception {
        // An entry dated 00 comes before today's, so the expected text shows the entry is chosen
        // by date, not by position; the bold markup in the reading is expected to be gone from the
        // text shown.
        put(FEED, "{\"birthday_today\":[{\"date\":\"00\",\"prediction\":{\"reading\":\"Not today.\"}},"
                + "{\"date\":\"" + DAY + "\",\"prediction\":{\"reading\":\"A <b>bright</b> year ahead.\"}}]}");
        DailyBirthdayActivity birthday = Robolectric.buildActivity(DailyBirthdayActivity.class).setup().get();
        waitFor(() -> text(birthday).equals("A bright year ahead."));
        assertEquals(DAY + " " + MONTH, ((TextView) birthday.findViewById(R.id.listitem)).getText().toString());
        // The progress bar is expected to be INVISIBLE, not GONE, once the reading is in.
        assertEquals(View.INVISIBLE, birthday.findViewById(R.id.progressBar).getVisibility());

        birthday.findViewById(R.id.sharebtn).performClick();
        // Only the chooser intent is recorded; the shared text sits in its inner intent under
        // EXTRA_TEXT.
        Intent chooser = shadowOf(birthday).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Birthday prediction for " + DAY + " " + MONTH + ": \n\nA bright year ahead."));
        assertTrue(shared, shared.endsWith("https://play.google.com/store/apps/details?id=com.cyvonix.zodiacprofile"));

        birthday.findViewById(R.id.textview).performLongClick();
        // Item 0 of the long-press dialog copies the plain reading and shows the textcopied toast.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) birthday.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A bright year ahead.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(birthday.getString(R.string.textcopied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingFeedSaysSoWhileOnlineAndAsksForTheConnectionOffline() throws Exception {
        // substring(8) drops the eight characters of the https scheme prefix, so the path under
        // root matches the feed URL; deleting the file leaves the feed absent.
        new File(root, FEED.substring(8)).delete();
        DailyBirthdayActivity online = Robolectric.buildActivity(DailyBirthdayActivity.class).setup().get();
        waitFor(() -> text(online).equals(online.getString(R.string.msg4)));

        // Offline, the same missing feed gives msg2 instead of msg4.
        HoroscopeTest.offline();
        DailyBirthdayActivity offline = Robolectric.buildActivity(DailyBirthdayActivity.class).setup().get();
        waitFor(() -> text(offline).equals(offline.getString(R.string.msg2)));
    }

    @Test
    public void backAsksForARatingFirstAndAfterThirteenSharesElseGoesBack() {
        DailyBirthdayActivity first = Robolectric.buildActivity(DailyBirthdayActivity.class).setup().get();
        first.onBackPressed();
        idle();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.btn_later).performClick();
        assertTrue(first.isFinishing());

        // A count of 12 plus the one share below makes 13, the number of shares after which the
        // prompt comes back.
        prefs().edit().putInt("count", 12).putInt("applaunched", 1).commit();
        DailyBirthdayActivity second = Robolectric.buildActivity(DailyBirthdayActivity.class).setup().get();
        second.findViewById(R.id.sharebtn).performClick();
        second.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != rate && again.isShowing());
        again.findViewById(R.id.btn_yes).performClick();
        assertTrue(second.isFinishing());

        DailyBirthdayActivity third = Robolectric.buildActivity(DailyBirthdayActivity.class).setup().get();
        third.onBackPressed();
        assertTrue(third.isFinishing());
        // The third screen finishes at once, and no dialog newer than the prompt at 13 appears.
        assertEquals(again, ShadowDialog.getLatestDialog());
    }
}
