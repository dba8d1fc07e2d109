/*
 * Runs the app's start screen: the start and settings buttons, a two-step exit panel with a rate
 * button, and a row of up to six icons that promote other apps. In onCreate it counts the launch,
 * picks a language code and font, wires every button, and sizes text by screen size. The icons
 * appear only after polling: onResume calls startRunnable, which creates a MoreappsData parser and
 * checks it every 200 ms through changeAdBool. When it reports ready, MoreAppsMethod copies its
 * four lists and MoreAppsDisplayMethod shows them in shuffled order. Static fields, including
 * those of ne, carry the exit and animation state between screens.
 */
package com.cyvonix.zodiacprofile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SplashActivity extends Activity implements View.OnClickListener {

    /**
     * Private "MYPREFERENCE" store; the editor below writes the launch counter into it.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    static String appurl = "https://play.google.com/store/apps/details?id=com.cyvonix.zodiacprofile";

    static public GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    ImageButton settingsbtn;

    /**
     * Two-letter code chosen in onCreate from the device language, falling back to "en"; it picks
     * the font and the text sizes.
     */
    public static String v;
    /**
     * Raw device language code; the click handlers append it to analytics event names for the nine
     * listed languages.
     */
    public static String trans;

    TextView exittext;
    TextView titletxt;
    Button startbtn;
    Button yesbtn;
    Button rateusbtn;
    Button nobtn;

    LinearLayout exitlayout;

    Typeface typeface;

    /**
     * Static, so it outlives this instance: the start button slides in on one resume, and only the
     * exit "yes" path sets it back to true.
     */
    public static Boolean showanimation = true;

    /**
     * Indices into the four parallel app lists; slot i shows and opens app moreapps.get(i), so
     * shuffling this list reorders the icons without touching the lists.
     */
    ArrayList<Integer> moreapps;

    TextView moreappstxt;
    ProgressBar loadgif;

    /**
     * Static guard, so the stored launch count grows once per process however often this activity
     * is recreated.
     */
    public static Boolean applaunched = false;

    Dialog dialogD;

    String[] publisherIds;


    /**
     * Screen width in pixels, set in onCreate; the consent dialog scales its button height from
     * it.
     */
    int sw;
    int sh;

    /**
     * Static flag set once polling finds the parser's data ready; onResume redraws the icons only
     * while it is true.
     */
    private static boolean showIconAds = false;

    // For MoreApps
    // Binding the icon image views to an array variable
    ImageView[] imageView = new ImageView[6];
    // TextView for the 6 APP NAME
    TextView[] textView = new TextView[6];
    // Ids of the icon image views
    int[] img = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
    // Ids of the app name text views
    int[] text = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};
    //URL to get XML
    private String URL ="https://assets.example/android/icon_xml/zodiacprofile.xml";
    //Moreapps
    private Handler mHandler = new Handler();
    /**
     * True while a poll is scheduled; it keeps startRunnable from making a second parser and makes
     * stopRunnable a no-op when idle.
     */
    private boolean startbool = false;
    /**
     * Parallel lists: entry i of each describes the same app; MoreAppsMethod replaces all four at
     * once.
     */
    private ArrayList<String> app_name = new ArrayList<String>();
    private ArrayList<String> icon_name = new ArrayList<String>();
    private ArrayList<String> app_link = new ArrayList<String>();
    private ArrayList<String> campaign_name = new ArrayList<String>();
    /**
     * Source and medium labels written into the referrer suffix of each icon's store link.
     */
    private String source ="Zodiac_Profile";
    private String mediumicon = "Moreapps_AppIcons";

    // Linear layout for moreapps icon
    LinearLayout moreappsLayout, moreappsview;
    // MoreApps Data
    MoreappsData parser;

    /**
     * Lays out the screen and binds every view; the icon row stays hidden until
     * MoreAppsDisplayMethod fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Pixel size of the default display, read before any dialog needs it.
        sw = metrics.widthPixels;
        sh = metrics.heightPixels;

        if(false==applaunched) {
            applaunched = true;
            // Reads the stored count (0 when absent) and adds one, so a first launch stores 1;
            // commit writes synchronously, so the log line below sees the new value.
            int launchedvalue = sharedPreferences.getInt("applaunched",0);
            editor.putInt("applaunched", launchedvalue + 1);
            editor.commit();

            Log.e("interstitial", " Applaunched value ->"+sharedPreferences.getInt("applaunched",0));

        }

        settingsbtn = (ImageButton) findViewById(R.id.settingsbtn);
        settingsbtn.setOnClickListener(this);

        publisherIds = new String[]{"pub-0000000000000000"};


        // Each test below is a substring test in the listed order, and the first hit wins: "fr"
        // gives "fr", while a language not listed, such as "ja", gives "en".
        trans = Locale.getDefault().getLanguage().toString();
        if (trans.contains("fr")) v = "fr";
        else if (trans.contains("de"))  v = "de";
        else if (trans.contains("hi")) v = "hi";
        else if (trans.contains("pt")) v = "pt";
        else if (trans.contains("es")) v = "es";
        else if (trans.contains("in")) v = "in";
        else if (trans.contains("ms"))  v = "ms";
        else if (trans.contains("ru"))  v = "ru";
        else if (trans.contains("it"))  v = "it";
        else  v = "en";

        // Russian text gets the Tinos font; every other language uses Roboto Regular.
        if(v.contains("ru")) typeface = Typeface.createFromAsset(getAssets(), "fonts/Tinos.ttf");
        else typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        
        // Set image1-6 and text to their respective bindings
        for (int i = 0; i < 6; i++) {
            // Slot i binds to the i-th id in img and text, so the id order sets the on-screen
            // order of the six slots.
            imageView[i] = (ImageView) findViewById(img[i]);
            textView[i] = (TextView) findViewById(text[i]);
            // The Integer tag is the slot number that onClick compares with moreapps.size() to
            // ignore clicks on empty slots.
            imageView[i].setTag(i);
            // Set onclick listener to 6 imageview
            imageView[i].setOnClickListener(this);
        }

        /*********  Moreapps Section  *************/
        moreapps = new ArrayList<Integer>();

        // app_name is still empty at this point, so moreapps starts empty and fills only in
        // MoreAppsMethod.
        for(int i=0; i<app_name.size(); i++){
            moreapps.add(i);
        }
        /*********  Moreapps Section End *************/

        moreappsview = (LinearLayout) findViewById(R.id.moreappsview);

        startbtn = (Button) findViewById(R.id.startbtn);
        startbtn.setOnClickListener(this);
        startbtn.setTypeface(typeface);

        titletxt=(TextView) findViewById(R.id.title);
        titletxt.setTypeface(typeface);
        exittext = (TextView) findViewById(R.id.exitmsg);
        exittext.setTypeface(typeface);

        moreappstxt = (TextView) findViewById(R.id.moreappstxt);
        moreappstxt.setTypeface(typeface);

        yesbtn = (Button) findViewById(R.id.yesbtn);
        yesbtn.setOnClickListener(this);
        yesbtn.setTypeface(typeface);

        nobtn = (Button) findViewById(R.id.nobtn);
        nobtn.setOnClickListener(this);
        nobtn.setTypeface(typeface);

        rateusbtn = (Button) findViewById(R.id.ratebtn);
        rateusbtn.setOnClickListener(this);
        rateusbtn.setTypeface(typeface);


        // The exit panel starts hidden; onBackPressed and onResume show it, and the "no" button
        // hides it again.
        exitlayout = (LinearLayout) findViewById(R.id.exitlayout);
        exitlayout.setVisibility(View.INVISIBLE);


        // Masking screenLayout leaves only the size bucket. The sizes below are in sp: on an
        // extra-large screen, French sets only the exit text to 38, German only the rate button to
        // 38, Hindi both to 36, and any other language both to 42.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE)

        {

            if(v.contains("fr")) exittext.setTextSize(38);
            else if(v.contains("de")) rateusbtn.setTextSize(38);
            else if(v.contains("hi")) {
                exittext.setTextSize(36);
                rateusbtn.setTextSize(36);
            }
            else {
                rateusbtn.setTextSize(42);
                exittext.setTextSize(42);

            }

        }
        else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==

                Configuration.SCREENLAYOUT_SIZE_LARGE) {

            // Large screens: French sets the exit message to 30; any other language sets the rate
            // button to 32 and the message to 34.
            if(v.contains("fr")) exittext.setTextSize(30);
            else {
                rateusbtn.setTextSize(32);
                exittext.setTextSize(34);
            }

        }
        else{
            // Smaller screens change only the exit message: 18 sp for Malay, German or French, 22
            // sp for the rest.
            if(v.contains("ms") ||v.contains("de") || v.contains("fr")) {
                exittext.setTextSize(18);
            }
            else exittext.setTextSize(22);
        }

        // Same view as moreappsview above; it is hidden so that a partly loaded row is never seen.
        moreappsLayout = (LinearLayout) findViewById(R.id.moreappsview);
        moreappsLayout.setVisibility(View.INVISIBLE);

        // Resetting the static flag makes a new instance wait for fresh parser data instead of
        // redrawing from lists it does not have yet.
        showIconAds = false;

    }

    /**
     * One handler serves all the buttons and the six icon slots, told apart by view id; before any
     * of them runs, a slot whose index has no loaded app returns early.
     */
    @Override
    public void onClick(View v) {
        // An icon slot past the loaded apps has nothing to open.
        if (v.getTag() instanceof Integer && (Integer) v.getTag() >= moreapps.size()) return;
        switch (v.getId()) {
            case R.id.startbtn:
                // Leaving the screen closes the parser and cancels the pending poll so that no
                // callback runs while another screen is in front.
                if (parser!=null) parser.CloseParserMA();
                stopRunnable();
                startActivity(new Intent(this, ne.class));
                break;

            case R.id.settingsbtn:
                if (parser!=null) parser.CloseParserMA();
                stopRunnable();
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            case R.id.yesbtn:

                // Before finishing, the static state of ne is reset and its own runnable is
                // stopped, and showanimation is re-armed so the next visit slides the button in
                // again.
                ne.stopbool = true;
                ne.startbool = false;
                ne.adStep=0;
                ne.stopRunnable();
                ne.exitbool = false;
                showanimation = true;

                if (parser!=null) parser.CloseParserMA();
                stopRunnable();

                showIconAds=false;
                finish();
                break;

            case R.id.nobtn:
                // Clearing ne.exitbool stops the next onResume from opening the exit panel again,
                // and the start button and title come back.
                ne.exitbool = false;
                exitlayout.setVisibility(View.INVISIBLE);
                startbtn.setVisibility(View.VISIBLE);
                titletxt.setVisibility(View.VISIBLE);

                break;

            case R.id.ratebtn:

                // Events for the nine listed languages carry the language code as a suffix, so,
                // for example, "Rate the App Clicked- de"; any other language logs the bare name.
                if(trans.contains("fr") || trans.contains("it")|| trans.contains("ru")
                        || trans.contains("es")|| trans.contains("ms")
                        || trans.contains("pt")|| trans.contains("hi")
                        || trans.contains("in")|| trans.contains("de")) {
                    FlurryAgent.logEvent("Rate the App Clicked- "+trans);
                }
                else{
                    FlurryAgent.logEvent("Rate the App Clicked");
                }
                // Opens the app's store page with a plain view intent; whichever app handles the
                // link is chosen by the system.
                Uri uri= Uri.parse(appurl);
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
                break;


            // for 6 moreapps icons
            case R.id.img1:
                // Icon slot 0: log a click, log the shown app's name as a parameter, then open its
                // link; slots 1 to 5 below repeat this with their own index.
                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                    FlurryAgent.logEvent("MoreApps Clicked- " + trans);

                } else {
                    FlurryAgent.logEvent("MoreApps Clicked");
                }

                // articleParams and uri are declared in earlier cases; all cases of a switch share
                // one scope, so later cases assign them instead of declaring them again.
                Map<String, String> articleParams = new HashMap<String, String>();
                // The name comes through moreapps, so it matches the shuffled icon on screen: with
                // moreapps [3, 0, 5, 1, 4, 2], slot 0 logs and opens app 3.
                articleParams.put("moreapps", app_name.get(moreapps.get(0)));

                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                    FlurryAgent.logEvent("MoreApps Icon Clicked- " + trans, articleParams);
                } else {
                    FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams);
                }

                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                }

                // The link may already carry the referrer suffix added when the icons were drawn.
                uri = Uri.parse(app_link.get(moreapps.get(0)));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;


            // Slot 1, same steps as slot 0 with moreapps.get(1).
            case R.id.img2:
                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                    FlurryAgent.logEvent("MoreApps Clicked- " + trans);
                } else {
                    FlurryAgent.logEvent("MoreApps Clicked");
                }

                articleParams = new HashMap<String, String>();
                articleParams.put("moreapps", app_name.get(moreapps.get(1)));

                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                    FlurryAgent.logEvent("MoreApps Icon Clicked- " + trans, articleParams);
                } else {
                    FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams);
                }

                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                }

                uri = Uri.parse(app_link.get(moreapps.get(1)));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;

            // Slot 2, same steps with moreapps.get(2).
            case R.id.img3:
                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                    FlurryAgent.logEvent("MoreApps Clicked- " + trans);
                } else {
                    FlurryAgent.logEvent("MoreApps Clicked");
                }

                articleParams = new HashMap<String, String>();
                articleParams.put("moreapps", app_name.get(moreapps.get(2)));

                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                    FlurryAgent.logEvent("MoreApps Icon Clicked- " + trans, articleParams);
                } else {
                    FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams);
                }

                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                }

                uri = Uri.parse(app_link.get(moreapps.get(2)));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;

            // Slot 3, same steps with moreapps.get(3).
            case R.id.img4:
                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                    FlurryAgent.logEvent("MoreApps Clicked- " + trans);
                } else {
                    FlurryAgent.logEvent("MoreApps Clicked");
                }

                articleParams = new HashMap<String, String>();
                articleParams.put("moreapps", app_name.get(moreapps.get(3)));

                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                    FlurryAgent.logEvent("MoreApps Icon Clicked- " + trans, articleParams);
                } else {
                    FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams);
                }

                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                }

                uri = Uri.parse(app_link.get(moreapps.get(3)));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;

            // Slot 4, same steps with moreapps.get(4).
            case R.id.img5:
                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                    FlurryAgent.logEvent("MoreApps Clicked- " + trans);
                } else {
                    FlurryAgent.logEvent("MoreApps Clicked");
                }

                articleParams = new HashMap<String, String>();
                articleParams.put("moreapps", app_name.get(moreapps.get(4)));

                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                    FlurryAgent.logEvent("MoreApps Icon Clicked- " + trans, articleParams);
                } else {
                    FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams);
                }

                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                }

                uri = Uri.parse(app_link.get(moreapps.get(4)));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;

            // Slot 5, same steps with moreapps.get(5).
            case R.id.img6:
                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                    FlurryAgent.logEvent("MoreApps Clicked- " + trans);
                } else {
                    FlurryAgent.logEvent("MoreApps Clicked");
                }

                articleParams = new HashMap<String, String>();
                articleParams.put("moreapps", app_name.get(moreapps.get(5)));

                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                    FlurryAgent.logEvent("MoreApps Icon Clicked- " + trans, articleParams);
                } else {
                    FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams);
                }

                if (trans.contains("fr") || trans.contains("it") || trans.contains("ru")
                        || trans.contains("es") || trans.contains("ms")
                        || trans.contains("pt") || trans.contains("hi")
                        || trans.contains("in") || trans.contains("de")) {
                }

                uri = Uri.parse(app_link.get(moreapps.get(5)));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;

        }
    }


    /**
     * Back does not close the activity; it swaps the start button and title for the exit panel,
     * and only "yes" finishes.
     */
    @Override
    public void onBackPressed() {

        exitlayout.setVisibility(View.VISIBLE);
        startbtn.setVisibility(View.INVISIBLE);
        titletxt.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The IronSource SDK gets resume and pause from this screen's lifecycle.
        IronSource.onResume(this);

        // Another screen can set ne.exitbool to ask for the exit panel on return; it is cleared
        // here so the panel opens only once for each request.
        if (ne.exitbool) {
            exitlayout.setVisibility(View.VISIBLE);
            startbtn.setVisibility(View.INVISIBLE);
            titletxt.setVisibility(View.INVISIBLE);

            ne.exitbool = false;
        }
        else if (showanimation)
        {
            // Slides the start button in from 1000 pixels left of its place to its place over 2000
            // ms; the flag is then cleared so later resumes skip it.
            TranslateAnimation menuBtnAnimation = new TranslateAnimation(-1000, 0, 0, 0);
            menuBtnAnimation.setStartTime(1000);
            menuBtnAnimation.setDuration(2000);
            startbtn.startAnimation(menuBtnAnimation);

            showanimation = false;
        }

        // Loaded data is reshown with a new shuffle; with no links yet, polling starts, and
        // startRunnable's own guard stops a second start.
        if(showIconAds && moreapps.size() > 0) {
            MoreAppsDisplayMethod();
        }else if (app_link.size() <= 0)
            startRunnable();
    }

    @Override
    protected  void onStart()
    {
        super.onStart();
        // Sets up the Flurry agent with the key from MyApplication on every start, then opens a
        // session; onStop closes it.
        new FlurryAgent.Builder().build(this,MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected  void onStop()
    {
        // The session ends before super.onStop, mirroring the order in onStart.
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The polling and the consent dialog end with the screen.
        stopRunnable();
        // A dialog still attached to a destroyed activity would leak its window, so it is
        // dismissed here.
        if (dialogD != null) dialogD.dismiss();
        super.onDestroy();
    }

    /**
     * Builds and shows a consent dialog that cannot be cancelled with back; it returns at once if
     * one is already showing, so repeated calls make only one.
     */
    public void EUCONSENT_DEMO(){
        if(dialogD !=null && dialogD.isShowing())
            return;

        View convertView = View.inflate(this, R.layout.consent_iagree, null);
        dialogD = new Dialog(this);
        dialogD.getWindow();
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(convertView);
        // Only the agree button closes the dialog; a touch outside or back leaves it open.
        dialogD.setCancelable(false);

        TextView text = (TextView) dialogD.findViewById(R.id.displayads_text);
        text.setTextColor(Color.BLACK);
        text.setText(R.string.consent_msg);

        Button dialogButton = (Button) dialogD.findViewById(R.id.btn_agree);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogD.cancel();
                FlurryAgent.logEvent("I Agree Button Clicked");
            }
        });

        TextView text2 = (TextView) dialogD.findViewById(R.id.displayads_text2);
        text2.setTextColor(Color.BLACK);
        // The second text opens the privacy policy page in a viewer while the dialog stays open.
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("Read Privacy Policy Clicked");
                Uri uri = Uri.parse("https://privacy.example/privacy/");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);

            }
        });

        // Same size buckets as onCreate; the button height is a share of the screen width, for
        // example 1080 px wide gives 118 px on extra-large (0.11), 140 px on large (0.13) and 162
        // px otherwise (0.15).
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==

                Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            text.setTypeface(typeface);
            text.setTextSize(32);

            text2.setTypeface(typeface);
            text2.setTextSize(28);

            dialogButton.setTypeface(typeface);
            dialogButton.setTextSize(36);
            dialogButton.getLayoutParams().height = (int) (sw*0.11);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==

                Configuration.SCREENLAYOUT_SIZE_LARGE) {
            text.setTypeface(typeface);
            text.setTextSize(28);

            text2.setTypeface(typeface);
            text2.setTextSize(24);

            dialogButton.setTypeface(typeface);
            dialogButton.setTextSize(30);
            dialogButton.getLayoutParams().height = (int) (sw*0.13);
        } else {
            text.setTypeface(typeface);
            text.setTextSize(18);

            text2.setTypeface(typeface);
            text2.setTextSize(16);

            dialogButton.setTypeface(typeface);
            dialogButton.setTextSize(22);
            dialogButton.getLayoutParams().height = (int) (sw*0.15);

        }

        // Showing a dialog on a finishing activity fails, so it is shown only while this one is
        // still live.
        if (!this.isFinishing())
            dialogD.show();

    }

    /*MoreApps Section*/

    // assign the data from the MoreApps parser to their respective ArrayList
    private void MoreAppsMethod() {

        // If any getter throws, the lists keep what they held before; the second try below still
        // runs and shows whatever indices moreapps holds.
        try {
            app_name = parser.getAppName();
            icon_name = parser.getIcon();
            app_link = parser.getAppLink();
            campaign_name = parser.getCampaignName();

            Log.e("AAAAAA", "" + icon_name);

            Log.e("AAAAAA", "app name = " + app_name);

            // Rebuilt as 0..n-1 in order, so with five names it becomes [0, 1, 2, 3, 4] before any
            // shuffle.
            moreapps = new ArrayList<Integer>();

            for (int i = 0; i < app_name.size(); i++) {
                moreapps.add(i);
            }

            Log.e("AAAAAA", "app name = " + app_name.size() + "     moreapps = " + moreapps.size());
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        try {
            if (moreapps.size() > 0) {
                MoreAppsDisplayMethod();
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }
    // Show the downloaded icons in shuffled order, or request missing ones again
    private void MoreAppsDisplayMethod() {
        // The first pass only checks the icon files: a missing file counts as an exception, and a
        // file that decodes counts as found.
        int imgExceptioncount = 0;
        int imageFound = 0;

        for (int i = 0; i < app_name.size(); i++) {
            File imgFile;
            try {
                try {
                    // Fewer icon names than app names ends the method here with nothing drawn.
                    imgFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(i));
                } catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                    return;
                }
                FileInputStream is = new FileInputStream(imgFile);
                Bitmap bitmap = BitmapFactory.decodeStream(is);

                // A file that exists but does not decode adds to neither count, so it also keeps
                // the row hidden.
                if(bitmap!=null)
                    imageFound++;

            } catch (FileNotFoundException fileNotFound) {
                fileNotFound.printStackTrace();
                imgExceptioncount++;
            }

        }

        // Each pass adds at most one, so the upper bound always holds and any missing file asks
        // the parser to download the icons again: six apps with one file absent give a count of 1
        // and a new request.
        if (imgExceptioncount<=app_name.size()&&imgExceptioncount>0) {
            parser.DownloadImageAgain("icon");
            Log.e("AAAAA", "download image again");

        }

        // The row is shown only when every icon decodes; with five of six found it logs "Data
        // incomplete" and stays hidden until a later resume.
        if(imageFound == app_name.size()) {

            try {
                // A new order on each call, so each resume with loaded data can place the apps in
                // different slots.
                Collections.shuffle(moreapps);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("AAAAAAAA", "moreapps " + moreapps);

            for (int i = 0; i < app_name.size(); i++) {
                File imgFile;
                try {
                    // Slot i gets the icon of app moreapps.get(i), and the name and link below use
                    // that same index.
                    imgFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(moreapps.get(i)));
                    FileInputStream is = new FileInputStream(imgFile);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    imageView[i].setImageBitmap(bitmap);
                } catch (FileNotFoundException fileNotFound) {
                    fileNotFound.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }catch (Exception e) {
                 e.printStackTrace();
                 return;
                }
                textView[i].setText(app_name.get(moreapps.get(i)));
                textView[i].setTypeface(typeface);

                // The referrer value is percent-encoded (%3D is '=', %26 is '&') so it travels as
                // one query parameter. With campaign "X" the suffix reads
                // &referrer=utm_source%3DZodiac_Profile%26utm_medium%3DMoreapps_AppIcons%26utm_content%3DX_Icon%26utm_campaign%3DX_Icon.
                // A link shown before keeps the suffix it already has.
                if (!app_link.get(moreapps.get(i)).contains("&referrer=utm_source%3D" + source))
                    app_link.set(moreapps.get(i), app_link.get(moreapps.get(i)) + "&referrer=utm_source%3D" + source +
                            "%26utm_medium%3D" + mediumicon + "%26utm_content%3D" + campaign_name.get(moreapps.get(i)) + "_Icon%26utm_campaign%3D" + campaign_name.get(moreapps.get(i)) + "_Icon");
            }
            // Made visible only after the loop, so a pass that returns early leaves the row
            // hidden.
            moreappsLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            Log.e("AAAAA", "Data incomplete");
        }

    }

    // Polls the parser every 200 ms until its data is ready
    private Runnable changeAdBool = new Runnable() {
        // The first call runs at once from startRunnable; each further one is posted on the
        // handler 200 ms after a check that is not yet ready.
        public void run() {
            if (!(parser.getVAlBool())) {
                mHandler.postDelayed(changeAdBool, 200);
                showIconAds = false;
            } else {
                // Polling stops before the data is read, so MoreAppsMethod runs once for each poll
                // cycle; the flag is set last, so onResume redraws only after it.
                stopRunnable();
                MoreAppsMethod();
                showIconAds = true;
            }

        }
    };
    // stop runnable
    private void stopRunnable() {
        // The pending run is removed only when one was scheduled; clearing startbool lets
        // startRunnable create a new parser later.
        if (startbool) {
            Log.e("AAAAA","Moreapps getData  stoprunnable   SA");
            mHandler.removeCallbacks(changeAdBool);
            startbool = false;
        }

    }
    // start runnable
    private void startRunnable() {
        // Runs only when idle: it builds a parser, starts its fetch, and then checks readiness
        // right away instead of waiting 200 ms.
        if (startbool == false) {
            // permitAll lifts the StrictMode thread checks for the calling thread from here on, so
            // disk or network work on it is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startbool = true;
            // A new parser each cycle; the Close calls in onClick act on whichever one is current.
            parser = new MoreappsData(this);
            parser.getXMLString(this,URL,"icon",1,0,0,0);
            changeAdBool.run();
            Log.e("AAAAA","Moreapps getData startrunnable   SA");
        }
    }

}
