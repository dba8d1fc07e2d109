/*
 * Starts each test from newProcess and opens NewSplashActivity first. It then counts exact log
 * messages under the IronSourceAds tag to tell how many interstitials were shown and how many
 * banners were loaded. The main looper's clock is moved forward with later to get past the
 * interstitial time gate.
 */
package com.cyvonix.zodiacprofile;

import static com.cyvonix.zodiacprofile.MenuTest.signMenu;
import static com.cyvonix.zodiacprofile.MenuTest.text;
import static com.cyvonix.zodiacprofile.TestSupport.idle;
import static com.cyvonix.zodiacprofile.TestSupport.newProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Interstitials, the adaptive banner and the app-open ad, after consent has started the SDKs. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void freshProcess() throws Exception {
        newProcess();
    }

    /**
     * Counts only entries whose whole message equals the text, not entries that merely contain it.
     */
    static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(message)).count();
    }

    /**
     * Advances the paused main looper's clock by this many seconds and runs the tasks that fall
     * due in that span, with no real waiting.
     */
    static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void interstitialsWaitForTheirThirtySecondGateButTheExitOneDoesNot() {
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        idle();
        Robolectric.buildActivity(newactive.class, text("Leo", "Profile", 4)).setup();
        idle();
        // A newactive screen opened straight after the splash shows no interstitial.
        assertEquals(0, logged("IronSourceAds", "Inter ad shown"));

        // After thirty seconds the next newactive screen shows one interstitial, which then
        // closes. DailyBirthdayActivity, opened right after, shows none, so the gate restarts at
        // each show.
        later(30);
        Robolectric.buildActivity(newactive.class, text("Leo", "Profile", 4)).setup();
        idle();
        assertEquals(1, logged("IronSourceAds", "Inter ad shown"));
        assertEquals(1, logged("IronSourceAds", "Inter ad closed"));
        Robolectric.buildActivity(DailyBirthdayActivity.class).setup();
        idle();
        assertEquals(1, logged("IronSourceAds", "Inter ad shown"));

        // With exitbool set, reopening the splash raises the count to two, even though fewer than
        // thirty seconds have passed since the last one.
        ne.exitbool = true;
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        idle();
        assertEquals(2, logged("IronSourceAds", "Inter ad shown"));
    }

    @Test
    public void theBannerMovesBetweenScreensWithoutLoadingAgain() {
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        idle();
        ne grid = Robolectric.buildActivity(ne.class).setup().get();
        idle();
        FrameLayout gridSlot = grid.findViewById(R.id.adsLayout);
        View banner = gridSlot.getChildAt(0);
        assertEquals(IronSourceBannerLayout.class, banner.getClass());
        Second menu = Robolectric.buildActivity(Second.class, signMenu(0)).setup().get();
        idle();
        // The very same banner view moves into Second's slot and leaves the first slot empty, with
        // one Loading and one Loaded message in all.
        assertSame(banner, ((FrameLayout) menu.findViewById(R.id.adsLayout)).getChildAt(0));
        assertEquals(0, gridSlot.getChildCount());
        assertEquals(1, logged("IronSourceAds", "Banner Loaded"));
        assertEquals(1, logged("IronSourceAds", "Banner Loading"));
    }
}
