/*
 * Tests the cross-promotion app lists that the splash screens, the ne screen and the birthday
 * screen download from the test server. Each test writes an XML list built by apps into the
 * server's folder with put, and writes the matching images with putImages. It then launches a
 * screen and uses waitFor to drive the main looper until the downloaded data appears. Most tests
 * then tap and compare the started intent's data with the app's link plus the query built by
 * referrer. The count helper reads the server's request log so a test can check which files the
 * app asked for, and how often.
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
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest extends WithStubServer {
    /**
     * Both list URLs end in the same file name, which putImages replaces to place each image next
     * to its list; for example, ICONS with prefix "i" and k 0 gives the same folder with i0.png.
     */
    static final String ICONS = "https://assets.example/android/icon_xml/zodiacprofile.xml";
    static final String BANNERS = "https://moreapps.example/android/popupbanner_xml/zodiacprofile.xml";

    /** A list of n apps; app k has icon ik.png, banner bk.png and campaign Ck. */
    static String apps(int n) {
        // Every field is derived from the index alone, so apps(1) gives "App 0" with icon i0.png,
        // banner b0.png, campaign C0, description "About app 0" and a link ending in id=0; apps(0)
        // gives an empty apps element, which the tests use for the no-app case.
        StringBuilder xml = new StringBuilder("<apps>");
        for (int k = 0; k < n; k++) {
            xml.append("<app name=\"App ").append(k).append("\" icon=\"i").append(k).append(".png\" link=\"https://store.example/app?id=")
                    .append(k).append("\" campaign=\"C").append(k).append("\" description=\"About app ").append(k)
                    .append("\" button=\"Install\" banner=\"b").append(k).append(".png\" buttoncolor=\"#2E7D32\" textcolor=\"#FFFFFF\"/>");
        }
        return xml.append("</apps>").toString();
    }

    static void putImages(String url, String prefix, int n) throws Exception {
        // String.replace leaves the URL unchanged when the file name is absent, so a list URL
        // without "zodiacprofile.xml" would have its XML overwritten with PNG bytes.
        for (int k = 0; k < n; k++) put(url.replace("zodiacprofile.xml", prefix + k + ".png"), png());
    }

    static String referrer(String medium, String content) {
        // The separators inside the referrer value are percent-encoded (%3D for '=', %26 for '&')
        // so they stay inside one query parameter, and campaign repeats content; for example,
        // ("Moreapps_AppIcons", "C0_Icon") gives utm_medium Moreapps_AppIcons with both
        // utm_content and utm_campaign C0_Icon.
        return "&referrer=utm_source%3DZodiac_Profile%26utm_medium%3D" + medium + "%26utm_content%3D" + content
                + "%26utm_campaign%3D" + content;
    }

    /**
     * The grid holds 6 items before the download finishes and exactly the listed apps once it
     * lands, so a count of 2 proves the downloaded list replaced the defaults.
     */
    @Test
    public void splashShowsDefaultsThenTheDownloadedAppsWhoseTapOpensTheLinkWithReferrer() throws Exception {
        put(ICONS, apps(2));
        putImages(ICONS, "i", 2);
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        RecyclerView grid = NewSplashActivity.moreappsLayout;
        assertEquals(6, grid.getAdapter().getItemCount());

        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        // A RecyclerView binds no view holders until it is measured and laid out, so without these
        // two calls findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_img).performClick();
        assertEquals("https://store.example/app?id=0" + referrer("Moreapps_AppIcons", "C0_Icon"),
                shadowOf(splash).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aMissingIconKeepsTheDefaultsAndIsAskedForAgain() throws Exception {
        // Only i0.png exists, so the request for i1.png gets a 404; the test expects the app to
        // ask for it again (at least two logged requests) while the grid keeps its 6 defaults.
        put(ICONS, apps(2));
        putImages(ICONS, "i", 1);
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        waitFor(() -> count("i1.png") >= 2);
        assertEquals(6, NewSplashActivity.moreappsLayout.getAdapter().getItemCount());
    }

    private static long count(String file) {
        try {
            // Counts log lines that contain the file name, so both 200 and 404 answers count. The
            // checked exception from requests is rethrown as an AssertionError because a
            // BooleanSupplier given to waitFor cannot throw it.
            return requests().stream().filter(line -> line.contains(file)).count();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void oldSplashShowsTheSixIconsWhoseTapOpensTheirLink() throws Exception {
        put(ICONS, apps(6));
        putImages(ICONS, "i", 6);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View icons = splash.findViewById(R.id.moreappsview);
        waitFor(() -> icons.getVisibility() == View.VISIBLE);
        // The test does not assume which app the first slot shows: it reads the slot's name and
        // strips "App " (substring(4)), so "App 3" gives k "3" for the expected link and campaign.
        String name = ((TextView) splash.findViewById(R.id.text1)).getText().toString();
        splash.findViewById(R.id.img1).performClick();
        String k = name.substring(4);
        assertEquals("https://store.example/app?id=" + k + referrer("Moreapps_AppIcons", "C" + k + "_Icon"),
                shadowOf(splash).getNextStartedActivity().getData().toString());

        // With only two apps listed, the sixth slot has no app behind it, so tapping it must start
        // nothing.
        put(ICONS, apps(2));
        SplashActivity two = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> two.findViewById(R.id.moreappsview).getVisibility() == View.VISIBLE);
        two.findViewById(R.id.img6).performClick();
        assertNull(shadowOf(two).getNextStartedActivity());
    }

    /** Opens the screen, waits for its download of the banner list and lets it poll the list. */
    static <T extends Activity> T afterDownload(Class<T> type) throws Exception {
        // Taking the count before the launch makes the wait need a new request, so requests from
        // earlier launches cannot satisfy it.
        long before = count("popupbanner_xml");
        T screen = Robolectric.buildActivity(type).setup().get();
        waitFor(() -> count("popupbanner_xml") > before);
        // Ten rounds advance the looper clock by 2 s in all, with 50 ms real sleeps between rounds
        // for the download thread, so the screen's polling of the list gets a chance to run.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        return screen;
    }

    @Test
    public void signGridShowsThePopupEveryThirdReturnAndInstallOpensTheLink() throws Exception {
        // An empty list must lead to no popup at all, which sets up the contrast with the one-app
        // list below.
        put(BANNERS, apps(0));
        afterDownload(ne.class);
        assertNull(ShadowDialog.getLatestDialog());

        put(BANNERS, apps(1));
        putImages(BANNERS, "b", 1);
        ActivityController<ne> controller = Robolectric.buildActivity(ne.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("About app 0", ((TextView) popup.findViewById(R.id.displayads_text)).getText().toString());
        popup.findViewById(R.id.closebtn).performClick();
        assertFalse(popup.isShowing());

        // The closed popup must not come back on the first two returns; the assertion fails only
        // when a different dialog is showing, so the latest dialog may still be the closed popup.
        for (int i = 0; i < 2; i++) {
            controller.pause().resume();
            assertFalse(ShadowDialog.getLatestDialog() != popup && ShadowDialog.getLatestDialog().isShowing());
        }
        // The third pause and resume must show a new dialog, and its install button both dismisses
        // it and opens the link with the PopupBanner referrer.
        controller.pause().resume();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != popup && again.isShowing());
        again.findViewById(R.id.displayads_btn).performClick();
        assertFalse(again.isShowing());
        assertEquals("https://store.example/app?id=0" + referrer("Moreapps_PopupBanner", "C0_PopupBanner"),
                shadowOf(controller.get()).getNextStartedActivity().getData().toString());
    }

    @Test
    public void birthdayScreenShowsATextLinkToAListedApp() throws Exception {
        put(BANNERS, apps(1));
        putImages(BANNERS, "b", 1);
        DailyBirthdayActivity birthday = Robolectric.buildActivity(DailyBirthdayActivity.class).setup().get();
        View link = birthday.findViewById(R.id.moreapps);
        waitFor(() -> link.getVisibility() == View.VISIBLE);
        assertEquals("App 0", ((TextView) birthday.findViewById(R.id.moreappstxt)).getText().toString());
        link.performClick();
        // The text link uses the banner list, so the medium is Moreapps_Text while the content and
        // campaign keep the C0_PopupBanner form.
        assertEquals("https://store.example/app?id=0" + referrer("Moreapps_Text", "C0_PopupBanner"),
                shadowOf(birthday).getNextStartedActivity().getData().toString());

        // afterDownload waits for a fresh request of the now-empty list and lets polling run, so
        // the link must then be hidden.
        put(BANNERS, apps(0));
        DailyBirthdayActivity none = afterDownload(DailyBirthdayActivity.class);
        assertFalse(none.findViewById(R.id.moreapps).getVisibility() == View.VISIBLE);
    }
}
