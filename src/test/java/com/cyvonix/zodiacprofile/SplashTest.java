/*
 * Tests the splash screens and settings under the default en-US configuration. nextStarted turns
 * the next started intent into either its URL or its target class name, so one assertion covers
 * links and screens. row lays out a RecyclerView so its view holders exist. installBrowser
 * registers an app that resolves one https URL, which the settings test uses to show the policy
 * link opening only when something can handle it. newProcess resets the static ad and consent
 * state, so the consent dialog behaves as it would in a fresh process.
 */
package com.cyvonix.zodiacprofile;

import static com.cyvonix.zodiacprofile.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The splash screens and settings on a device outside the EEA (en-US). */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The Play Store details page for the app's own package, which both splash screens' rate
     * buttons are expected to open.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.cyvonix.zodiacprofile";

    /**
     * The preferences file name must match the one the app writes its consent and unlock flags to,
     * or every flag read here returns its default.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
    }

    static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents that carry a URL are compared by that URL, and all others by their target class;
        // it fails with a NullPointerException when nothing was started, so callers use it only
        // where a start is expected.
        return intent.getData() != null ? intent.getData().toString() : intent.getComponent().getClassName();
    }

    /** Lets an app answer https links, as a browser would. */
    static void installBrowser(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // The ResolveInfo is registered for exactly this ACTION_VIEW intent and URI, so only a
        // link to that same address resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Measuring and laying out at 1000 by 1000 makes the RecyclerView bind its visible rows,
        // otherwise findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void outsideTheEeaTheAppsOwnConsentDialogShowsOnceAndAdsStartOnce() throws Exception {
        // Without the reset, static state left by earlier tests in this process could mean the
        // consent dialog never shows.
        newProcess();
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.startbtn).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.settingsbtn).getVisibility());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.consent_msg2),
                ((TextView) consent.findViewById(R.id.displayads_text)).getText().toString());
        consent.findViewById(R.id.btn_agree).performClick();
        // Agreeing must store both consent flags.
        assertTrue(prefs().getBoolean("googleads_consent", false));
        assertTrue(prefs().getBoolean("has_user_consent", false));

        // The second launch must not show another dialog (one shown dialog in total) and must not
        // load ads again (one "Ads Loading" log line in total).
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, ShadowLog.getLogsForTag("UMP-SDK").stream().filter(l -> l.msg.equals("Ads Loading")).count());
    }

    @Test
    public void backShowsTheExitPanelAndRateAndGamesOpenTheirLinks() throws Exception {
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        idle();
        View exit = splash.findViewById(R.id.exitlayout), start = splash.findViewById(R.id.startbtn),
                title = splash.findViewById(R.id.title);
        // Back swaps the screen into exit mode: the exit panel shows while the start button and
        // title are hidden but keep their space (INVISIBLE), and "no" reverses all three.
        splash.onBackPressed();
        assertEquals(View.VISIBLE, exit.getVisibility());
        assertEquals(View.INVISIBLE, start.getVisibility());
        assertEquals(View.INVISIBLE, title.getVisibility());
        splash.findViewById(R.id.nobtn).performClick();
        assertEquals(View.INVISIBLE, exit.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.VISIBLE, title.getVisibility());

        splash.findViewById(R.id.ratebtn).performClick();
        assertEquals(STORE, nextStarted(splash));
        // The games button is expected to open two different game links on successive taps, so the
        // same tap is asserted twice with different results.
        splash.findViewById(R.id.gamezopads).performClick();
        assertEquals("https://4015.play.quizzop.com", nextStarted(splash));
        splash.findViewById(R.id.gamezopads).performClick();
        assertEquals("https://www.gamezop.com/?id=4014", nextStarted(splash));

        splash.onBackPressed();
        splash.findViewById(R.id.yesbtn).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void settingsOpensThePrivacyPolicyWhereABrowserCan() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View policy = row(list, 0).itemView;
        policy.performClick();
        // Before any app can resolve the link, a tap must start nothing; after installBrowser, the
        // same tap opens the policy URL.
        assertNull(shadowOf(settings).getNextStartedActivity());

        installBrowser("https://www.publisher.example/privacy/");
        policy.performClick();
        assertEquals("https://www.publisher.example/privacy/", nextStarted(settings));
    }

    @Test
    public void oldSplashStartsTheGridOpensSettingsAndHasTheExitPanel() {
        // The old splash opens ne, then settings, then the store link, each read in turn from the
        // started-activity queue.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.startbtn).performClick();
        assertEquals(ne.class.getName(), nextStarted(splash));
        splash.findViewById(R.id.settingsbtn).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted(splash));
        splash.findViewById(R.id.ratebtn).performClick();
        assertEquals(STORE, nextStarted(splash));

        splash.onBackPressed();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.exitlayout).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.startbtn).getVisibility());
        splash.findViewById(R.id.nobtn).performClick();
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.exitlayout).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.startbtn).getVisibility());
        splash.findViewById(R.id.yesbtn).performClick();
        assertTrue(splash.isFinishing());
    }
}
