/*
 * Tests the ne activity held as grid, the Second menu and the newactive text screen through their
 * adapters, dialogs and started intents. signMenu and text build the intents those screens read,
 * while rowView and tap work on rows the adapter builds fresh rather than rows on screen.
 * Preferences read through SplashTest.prefs hold the count value, the applaunched flag and
 * first_run_insta, which the rating prompt and the follow popup depend on.
 */
package com.cyvonix.zodiacprofile;

import static com.cyvonix.zodiacprofile.SplashTest.nextStarted;
import static com.cyvonix.zodiacprofile.SplashTest.prefs;
import static com.cyvonix.zodiacprofile.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The sign grid, the sign menu and the profile texts. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    static Intent signMenu(int pos) {
        // pos is the sign's index, from 0 for Aries to 11 for Pisces, as the grid and header
        // checks below show.
        return new Intent(RuntimeEnvironment.getApplication(), Second.class).putExtra("pos", pos);
    }

    static Intent text(String sign, String topic, int pos) {
        // menu carries the sign name, menuitem the topic and pos the sign index.
        return new Intent(RuntimeEnvironment.getApplication(), newactive.class)
                .putExtra("menu", sign).putExtra("menuitem", topic).putExtra("pos", pos);
    }

    static View rowView(ListView list, int position) {
        // A null convertView makes the adapter build a new row, so callers check what it binds for
        // the position, not a row on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static void tap(ListView list, int position) {
        // The position is passed as both position and id.
        list.performItemClick(rowView(list, position), position, position);
    }

    @Test
    public void gridShowsTheTwelveSignsAndTodayAndATapOpensThatSignsMenu() {
        ne grid = Robolectric.buildActivity(ne.class).setup().get();
        GridView signs = grid.findViewById(R.id.gridview1);
        assertEquals(12, signs.getAdapter().getCount());
        View pisces = signs.getAdapter().getView(11, null, signs);
        assertEquals("Pisces", ((TextView) pisces.findViewById(R.id.gridtext)).getText().toString());
        // Handing the Pisces row back as convertView for position 0 yields Aries, so a recycled
        // row is rebound.
        View recycled = signs.getAdapter().getView(0, pisces, signs);
        assertEquals("Aries", ((TextView) recycled.findViewById(R.id.gridtext)).getText().toString());
        // The date label is today's date in dd MMMM yyyy.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(new Date()),
                ((TextView) grid.findViewById(R.id.birthdaytextdate)).getText().toString());

        signs.performItemClick(signs.getAdapter().getView(3, null, signs), 3, 3);
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(Second.class.getName(), opened.getComponent().getClassName());
        // The tapped index reaches Second unchanged as pos.
        assertEquals(3, opened.getIntExtra("pos", -1));

        // nobtn leaves the grid layout visible and the exit layout invisible; back then finishes
        // the screen.
        grid.findViewById(R.id.nobtn).performClick();
        assertEquals(View.VISIBLE, grid.findViewById(R.id.gridrelative).getVisibility());
        assertEquals(View.INVISIBLE, grid.findViewById(R.id.exitrelative).getVisibility());
        grid.onBackPressed();
        assertTrue(grid.isFinishing());
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        // A splash built afterwards shows exitlayout, and exitbool reads false.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.exitlayout).getVisibility());
        assertFalse(ne.exitbool);
    }

    @Test
    public void menuShowsSevenRowsWithLocksAndRoutesTheTextRows() {
        Second menu = Robolectric.buildActivity(Second.class, signMenu(4)).setup().get();
        // Index 4 gives Leo as the header.
        assertEquals("Leo", ((TextView) menu.findViewById(R.id.header)).getText().toString());
        ListView rows = menu.findViewById(R.id.listview);
        assertEquals(7, rows.getAdapter().getCount());
        // The row text keeps its two spaces and its line break exactly.
        assertEquals("Daily  planetary\nhoroscope", ((TextView) rowView(rows, 1).findViewById(R.id.dtext)).getText().toString());
        // Rows 1, 5 and 6 show the lock, row 1 also shows the new mark, and row 2 has its lock
        // GONE rather than invisible.
        for (int position : new int[]{1, 5, 6}) {
            assertEquals(View.VISIBLE, rowView(rows, position).findViewById(R.id.listlock).getVisibility());
        }
        assertEquals(View.VISIBLE, rowView(rows, 1).findViewById(R.id.listnew).getVisibility());
        assertEquals(View.GONE, rowView(rows, 2).findViewById(R.id.listlock).getVisibility());

        String[] topics = {"Profile", "Personality", "Traits"};
        // Rows 2 to 4 map to topics[position - 2], and each opens newactive with the sign name as
        // menu.
        for (int position = 2; position <= 4; position++) {
            tap(rows, position);
            Intent opened = shadowOf(menu).getNextStartedActivity();
            assertEquals(newactive.class.getName(), opened.getComponent().getClassName());
            assertEquals("Leo", opened.getStringExtra("menu"));
            assertEquals(topics[position - 2], opened.getStringExtra("menuitem"));
        }
    }

    @Test
    public void dailyHoroscopeRowShowsTheInstagramPopupUntilFollowThenOpensTheSignsHoroscope() {
        Second menu = Robolectric.buildActivity(Second.class, signMenu(4)).setup().get();
        ListView rows = menu.findViewById(R.id.listview);
        // The first tap on row 0 shows the popup instead of opening anything; close starts
        // nothing, and a second tap makes a new dialog.
        tap(rows, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.instapopuptext),
                ((TextView) popup.findViewById(R.id.popup_text)).getText().toString());
        popup.findViewById(R.id.close_btn).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
        tap(rows, 0);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != popup && again.isShowing());
        again.findViewById(R.id.follow_btn).performClick();
        // With no app resolving the app-scheme intent, follow starts the web page and stores
        // first_run_insta as true, after which row 0 opens the horoscope.
        assertEquals("https://www.instagram.com/", nextStarted(menu));
        assertTrue(prefs().getBoolean("first_run_insta", false));

        tap(rows, 0);
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(DailyHoroscopeActivity.class.getName(), opened.getComponent().getClassName());
        // signno is pos + 1: Leo at pos 4 sends 5, the value HoroscopeTest opens with to expect
        // entry 5.
        assertEquals(5, opened.getIntExtra("signno", -1));
        assertEquals("dailyhoroscope", opened.getStringExtra("category"));
    }

    @Test
    public void followOpensTheInstagramAppWhereOneIsInstalled() {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.instagram.android";
        app.activityInfo.name = "Main";
        // Registering a ResolveInfo makes the app-scheme view intent resolvable, so follow starts
        // that URI instead of the web page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("instagram://user?username=")), app);
        Second menu = Robolectric.buildActivity(Second.class, signMenu(0)).setup().get();
        tap(menu.findViewById(R.id.listview), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.follow_btn).performClick();
        assertEquals("instagram://user?username=", nextStarted(menu));
    }

    @Test
    public void textShowsTheSignsTopicAndSharesAndCopiesIt() {
        newactive screen = Robolectric.buildActivity(newactive.class, text("Leo", "Traits", 4)).setup().get();
        assertEquals("Traits", ((TextView) screen.findViewById(R.id.listitem)).getText().toString());
        TextView body = screen.findViewById(R.id.textview);
        // The body is expected to equal the leo_traits string for Leo and Traits.
        assertEquals(screen.getString(R.string.leo_traits), body.getText().toString());

        screen.findViewById(R.id.sharebtn).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the header line, a newline and the body, and it ends with the store
        // page address.
        assertTrue(shared.startsWith("Check out Leo(Traits):\n" + body.getText()));
        assertTrue(shared.endsWith("https://play.google.com/store/apps/details?id=com.cyvonix.zodiacprofile"));

        body.performLongClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(options).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(body.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(screen.getString(R.string.textcopied), ShadowToast.getTextOfLatestToast());
        // count reads 2 after one share and one copy, so each of them adds one.
        assertEquals(2, prefs().getInt("count", 0));
    }

    @Test
    public void backAsksForARatingOnTheFirstOpenAndAfterThirteenSharesElseGoesBack() {
        newactive first = Robolectric.buildActivity(newactive.class, text("Aries", "Man", 0)).setup().get();
        first.onBackPressed();
        idle();
        Dialog rate = ShadowDialog.getLatestDialog();
        // The first back in a fresh state shows the rate dialog, and Later just finishes the
        // screen.
        assertEquals(first.getString(R.string.rate_us), ((TextView) rate.findViewById(R.id.ratedailog_text)).getText().toString());
        rate.findViewById(R.id.btn_later).performClick();
        assertTrue(first.isFinishing());

        // With count 13 and applaunched 1, back shows a new prompt and resets count to 0; yes
        // opens the store page and finishes the screen.
        prefs().edit().putInt("count", 13).putInt("applaunched", 1).commit();
        newactive second = Robolectric.buildActivity(newactive.class, text("Aries", "Man", 0)).setup().get();
        second.onBackPressed();
        Dialog rateAgain = ShadowDialog.getLatestDialog();
        assertTrue(rateAgain != rate && rateAgain.isShowing());
        assertEquals(0, prefs().getInt("count", -1));
        rateAgain.findViewById(R.id.btn_yes).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.cyvonix.zodiacprofile", nextStarted(second));
        assertTrue(second.isFinishing());

        newactive third = Robolectric.buildActivity(newactive.class, text("Aries", "Man", 0)).setup().get();
        third.onBackPressed();
        assertTrue(third.isFinishing());
        // With count back at 0, the third back finishes directly and the latest dialog is still
        // that prompt.
        assertEquals(rateAgain, ShadowDialog.getLatestDialog());
    }
}
