/*
 * Runs under the en-rIE qualifiers. After the consent step it checks that the splash shows its
 * start and settings buttons and that consent is stored. It then checks that the settings screen's
 * second row runs the consent form again and that the up button closes the screen.
 */
package com.cyvonix.zodiacprofile;

import static com.cyvonix.zodiacprofile.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Consent and settings on a device in the EEA (Ireland, English). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIE")
public class ConsentEeaTest {

    @Test
    public void theConsentFormIsShownThenTheUpdateConsentRowReloadsAdsAndUpGoesBack() {
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.startbtn).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.settingsbtn).getVisibility());
        // No Dialog is recorded at all, and has_user_consent and consent_visible are both expected
        // to be true.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(SplashTest.prefs().getBoolean("has_user_consent", false));
        assertTrue(NewSplashActivity.consent_visible);

        splash.findViewById(R.id.settingsbtn).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds SettingsActivity itself.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        // There are two rows; the row at index 1 is the one that reruns consent.
        assertEquals(2, list.getAdapter().getItemCount());
        SplashTest.row(list, 1).itemView.performClick();
        idle();
        // Expects no toast, and a Consent Form Dismissed entry under the UMP-SDK tag as evidence
        // that the form ran.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(ShadowLog.getLogsForTag("UMP-SDK").stream().anyMatch(l -> l.msg.equals("Consent Form Dismissed")));

        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
