/*
 * Tests the locked menu rows when no rewarded video is available because the ad SDKs have not
 * started. Tapping a locked row then shows a try-again toast, and repeated tapping eventually
 * unlocks it. Tests after the ne screen has been set up, and when the device reports no
 * connection, where the message changes to an internet error.
 */
package com.cyvonix.zodiacprofile;

import static com.cyvonix.zodiacprofile.MenuTest.signMenu;
import static com.cyvonix.zodiacprofile.MenuTest.tap;
import static com.cyvonix.zodiacprofile.SplashTest.prefs;
import static com.cyvonix.zodiacprofile.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The locked rows before the ad SDKs have started (no consent yet, so no rewarded video). */
@RunWith(RobolectricTestRunner.class)
public class UnlockFallbackTest {

    @Test
    public void withoutAVideoTheRowsSayTryAgainOfflineTheyAskForTheConnection() {
        Second menu = Robolectric.buildActivity(Second.class, signMenu(1)).setup().get();
        ListView rows = menu.findViewById(R.id.listview);
        // The first seven taps on row 6 must each show the try-again toast and start nothing; the
        // eighth stores the unlock flag and opens newactive.
        for (int i = 0; i < 7; i++) {
            tap(rows, 6);
            assertEquals(menu.getString(R.string.tryagain), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(menu).getNextStartedActivity());
        }
        tap(rows, 6);
        assertTrue(prefs().getBoolean("unlockedwoman_en", false));
        assertEquals(newactive.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // Setting up ne does not change row 1's answer; the toast is reset first so the assertion
        // sees only the toast from this tap.
        Robolectric.buildActivity(ne.class).setup();
        ShadowToast.reset();
        tap(rows, 1);
        idle();
        assertEquals(menu.getString(R.string.tryagain), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Once offline, the locked row 5 must report the connection error instead of try again.
        HoroscopeTest.offline();
        tap(rows, 5);
        assertEquals(menu.getString(R.string.interneterror), ShadowToast.getTextOfLatestToast());
    }
}
