/*
 * Resolves the MAIN/LAUNCHER activity for the package by name, starts it and runs the main looper
 * once. It then expects the start button to be visible and a click on it to start ne.
 */
package com.cyvonix.zodiacprofile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherGathersConsentAndStartOpensTheSignGrid() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.cyvonix.zodiacprofile");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // A single idle, without the sleeps LaunchApp uses, must be enough for the button to show.
        shadowOf(Looper.getMainLooper()).idle();

        View start = splash.findViewById(R.id.startbtn);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // Robolectric only records the started activity, so the test checks its class name.
        assertEquals(ne.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
