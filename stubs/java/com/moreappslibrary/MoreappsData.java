/*
 * Stand-in for the more-apps library (not served by Maven Central): a small working replacement.
 * It downloads the more-apps XML, one <app> element per app with these attributes:
 *   <apps>
 *     <app name="…" icon="a.png" link="https://…" campaign="…" description="…" button="Install"
 *          banner="a_banner.png" buttoncolor="#2E7D32" textcolor="#FFFFFF"/>
 *   </apps>
 * then that type's images ("icon": the icons, "popupbanner": the banners), named relative to the
 * XML's address and saved in getFilesDir() under the listed names.
 */
package com.moreappslibrary;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

public class MoreappsData {
    private static final String TAG = "MoreappsData";
    private final File dir;
    private final ArrayList<String> appName = new ArrayList<>(), icon = new ArrayList<>(),
            appLink = new ArrayList<>(), campaignName = new ArrayList<>(),
            longDescription = new ArrayList<>(), buttonText = new ArrayList<>(),
            bigBanner1 = new ArrayList<>(), installButtonColor = new ArrayList<>(),
            installTextColor = new ArrayList<>();
    private URL base;
    private volatile boolean ready, closed;
    private Thread worker;

    public MoreappsData(Context context) {
        dir = context.getApplicationContext().getFilesDir();
    }

    /** Downloads and parses the list off the main thread; getVAlBool() turns true when done. */
    public void getXMLString(Context context, String url, String type, int a, int b, int c, int d) {
        worker = new Thread(() -> {
            try {
                base = new URL(url);
                parse(open(base));
                downloadImages(type);
                ready = !closed;
            } catch (Exception e) {
                Log.e(TAG, "more apps list not loaded: " + e);
            }
        });
        worker.start();
    }

    public void DownloadImageAgain(String type) {
        if (base != null && !closed) new Thread(() -> downloadImages(type)).start();
    }

    public void CloseParserMA() {
        closed = true;
        if (worker != null) worker.interrupt();
    }

    public boolean getVAlBool() {
        return ready;
    }

    private static InputStream open(URL url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection.getInputStream();
    }

    private void parse(InputStream in) throws Exception {
        try (InputStream input = in) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"app".equals(parser.getName())) continue;
                appName.add(attribute(parser, "name"));
                icon.add(attribute(parser, "icon"));
                appLink.add(attribute(parser, "link"));
                campaignName.add(attribute(parser, "campaign"));
                longDescription.add(attribute(parser, "description"));
                buttonText.add(attribute(parser, "button"));
                bigBanner1.add(attribute(parser, "banner"));
                installButtonColor.add(attribute(parser, "buttoncolor"));
                installTextColor.add(attribute(parser, "textcolor"));
            }
        }
    }

    private static String attribute(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? "" : value;
    }

    /** Fetches the images of the type that are not on disk yet; a failed one is left missing. */
    private void downloadImages(String type) {
        for (String name : "icon".equals(type) ? icon : bigBanner1) {
            File file = new File(dir, name);
            if (closed || name.isEmpty() || file.exists()) continue;
            File part = new File(dir, name + ".part");
            part.getParentFile().mkdirs();
            try (InputStream in = open(new URL(base, name)); OutputStream out = new FileOutputStream(part)) {
                in.transferTo(out);
            } catch (Exception e) {
                Log.e(TAG, "image not loaded: " + name + " " + e);
                part.delete();
                continue;
            }
            try {
                Files.move(part.toPath(), file.toPath());
            } catch (Exception e) {
                part.delete();
            }
        }
    }

    public ArrayList<String> getAppName() { return appName; }
    public ArrayList<String> getIcon() { return icon; }
    public ArrayList<String> getAppLink() { return appLink; }
    public ArrayList<String> getCampaignName() { return campaignName; }
    public ArrayList<String> getLongDescription() { return longDescription; }
    public ArrayList<String> getButtonText() { return buttonText; }
    public ArrayList<String> getBigBanner1() { return bigBanner1; }
    public ArrayList<String> getInstallButtonColor() { return installButtonColor; }
    public ArrayList<String> getInstallTextColor() { return installTextColor; }
}
