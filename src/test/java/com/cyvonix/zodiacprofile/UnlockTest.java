/*
 * Tests rewarded unlocks after consent has been given and the ad SDKs have started, which
 * consentAndAds does before each test by launching the new splash. Every screen goes through
 * launch, which records its controller so destroy can take each one through pause, stop and
 * destroy after the test. The tests tap a locked tile or row, idle the looper so the reward
 * arrives, then check the stored unlock flag, the hidden lock icon and the started screen. The
 * last test back-dates the stored unlock time to check the five-day expiry.
 */
package com.cyvonix.zodiacprofile;

import static com.cyvonix.zodiacprofile.MenuTest.rowView;
import static com.cyvonix.zodiacprofile.MenuTest.signMenu;
import static com.cyvonix.zodiacprofile.MenuTest.tap;
import static com.cyvonix.zodiacprofile.SplashTest.prefs;
import static com.cyvonix.zodiacprofile.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Rewarded unlocks, after the splash has gathered consent and started the ad SDKs. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    private final List<ActivityController<?>> launched = new ArrayList<>();

    /**
     * Every controller is kept so that screens from this test cannot receive the shared reward
     * value in later tests.
     */
    private <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller;
    }

    @Before
    public void consentAndAds() {
        launch(NewSplashActivity.class, null);
        idle();
    }

    /** The reward reaches observers of a process-wide value: screens of earlier tests must go. */
    @After
    public void destroy() {
        // Taking each screen through pause, stop and destroy follows the lifecycle order, ending
        // its observation of the reward.
        for (ActivityController<?> controller : launched) controller.pause().stop().destroy();
    }

    @Test
    public void theBirthdayTileUnlocksByARewardedAdAndThenOpensDirectly() {
        ne grid = launch(ne.class, null).get();
        View tile = grid.findViewById(R.id.birthday), lock = grid.findViewById(R.id.birthdaylock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // Idling after the tap lets the reward arrive; the tile must then store birthdaylock, hide
        // the lock and open the birthday screen with just_unlocked set.
        tile.performClick();
        idle();
        assertTrue(prefs().getBoolean("birthdaylock", false));
        assertEquals(View.INVISIBLE, lock.getVisibility());
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(DailyBirthdayActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("just_unlocked", false));

        // Once unlocked, a second tap opens the birthday screen again without another reward step.
        tile.performClick();
        idle();
        assertEquals(DailyBirthdayActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePlanetaryRowUnlocksByARewardedAd() {
        // ne is created and then moved to the stopped state before the menu opens, so the menu is
        // the screen in front.
        launch(ne.class, null).pause().stop();
        Second menu = launch(Second.class, signMenu(2)).get();
        ListView rows = menu.findViewById(R.id.listview);
        tap(rows, 1);
        idle();
        assertTrue(prefs().getBoolean("unlockeddailyplanetary_en", false));
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(DailyHoroscopeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("dailyplanetary", opened.getStringExtra("category"));
        // The started intent carries the same sign number that was passed to signMenu, and the
        // category dailyplanetary.
        assertEquals(2, opened.getIntExtra("signno", -1));
        assertEquals(View.GONE, rowView(rows, 1).findViewById(R.id.listlock).getVisibility());
    }

    @Test
    public void manUnlocksByARewardedAdOpensDirectlyWithinFiveDaysAndLocksAgainAfter() {
        launch(ne.class, null).pause().stop();
        ActivityController<Second> controller = launch(Second.class, signMenu(0));
        Second menu = controller.get();
        ListView rows = menu.findViewById(R.id.listview);
        tap(rows, 5);
        idle();
        assertTrue(prefs().getBoolean("unlockedman_en", false));
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(newactive.class.getName(), opened.getComponent().getClassName());
        assertEquals("Man", opened.getStringExtra("menuitem"));
        assertEquals("Aries", opened.getStringExtra("menu"));
        assertEquals(menu.getString(R.string.unlocked), ShadowToast.getTextOfLatestToast());

        tap(rows, 5);
        assertEquals(newactive.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // The stored unlock time is set six days back, in the same "dd/M/yyyy HH:mm:ss" form and
        // English locale, so the menu's check on its next resume sees more than five days.
        Calendar sixDaysAgo = Calendar.getInstance();
        sixDaysAgo.add(Calendar.DATE, -6);
        prefs().edit().putString(Second.mandate,
                new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(sixDaysAgo.getTime())).commit();
        controller.pause().resume();
        // The default of true makes this pass only when the key is stored as false, not when it is
        // absent.
        assertTrue(!prefs().getBoolean("unlockedman_en", true));
        assertEquals(View.VISIBLE, rowView(rows, 5).findViewById(R.id.listlock).getVisibility());
    }
}
