/*
 * Runs the launch screen: a start button gated on ad-consent state, a two-row horizontal grid of
 * promoted apps, and an in-screen exit prompt. onCreate wires the views, bumps a launch counter in
 * the "MYPREFERENCE" preferences, starts consent gathering, and observes the consent manager's
 * LiveData to swap the loading GIF for the start button and sometimes show a blocking consent
 * dialog. The grid first shows six bundled entries. onResume creates a MoreappsData parser and
 * polls it every 200 ms through changeAdBool until it reports ready. MoreAppsMethod and
 * MoreAppsDisplayMethod then load the cached icons and swap in the fetched grid. The start,
 * settings and yes buttons close the parser and stop polling before leaving.
 */
package com.cyvonix.zodiacprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.cyvonix.zodiacprofile.ironsource.InterAdIron;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;

public class NewSplashActivity extends AppCompatActivity implements View.OnClickListener {

    Button startbtn, nobtn, yesbtn, ratebtn;
    RelativeLayout line;
    /**
     * Container of the exit prompt; hidden in onCreate and shown by the back key or by onResume
     * when ne.exitbool is set.
     */
    static LinearLayout exitlayout;
    TextView exittext, titletxt;
    ImageView iv, gamezopads;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Store links with referrer parameters for the fetched apps, index-aligned with img_view and
     * txt_view.
     */
    ArrayList<String> moreapps_link = new ArrayList<String>();
    /**
     * Bundled store links, index-aligned with def_img_view and def_txt_view.
     */
    ArrayList<String> default_moreapps_link = new ArrayList<String>();
    Uri webpage;
    Typeface typeface;
    Dialog dialogD = null;
    int flag;
    /**
     * Guards the launch counter so it moves at most once per activity instance; the yes button
     * resets it before finishing.
     */
    private boolean applaunched = false;
    String trans;
    ImageButton settingsbtn;
    private ArrayList<String> app_name = new ArrayList<>();
    private ArrayList<String> icon_name = new ArrayList<>();
    ArrayList<String> app_link = new ArrayList<>();
    private ArrayList<String> campaign_name = new ArrayList<>();
    ArrayList<Bitmap> img_view = new ArrayList<>();
    ArrayList<String> txt_view = new ArrayList<>();
    ArrayList<Integer> def_img_view = new ArrayList<>();
    ArrayList<String> def_txt_view = new ArrayList<>();

    /**
     * True while changeAdBool is scheduled or running; startRunnable and stopRunnable use it so
     * polling is never started twice or stopped when idle.
     */
    private boolean startbool = false;
    /**
     * Set once the parser reported ready; onResume then redraws from the copied lists instead of
     * fetching again.
     */
    private boolean showAds = false;
    /**
     * Source and medium values spliced into every fetched app's referrer string.
     */
    private String source = "Zodiac_Profile";
    private String mediumicon = "Moreapps_AppIcons";
    ImageView progressBar;
    /**
     * Created during construction on the main thread, so changeAdBool and its reposts run on the
     * UI thread.
     */
    Handler handler = new Handler();
    String TAG = "NewSplashActivity";

    Activity activity;

    Context context;

    GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    /**
     * Screen size in pixels, read in onCreate; sw sizes the consent dialog's button.
     */
    int sw, sh;
    String[] publisherIds;
    /**
     * Indexes into the parser's lists in order 0..n-1, filled by MoreAppsMethod; an empty list
     * means nothing fetched yet.
     */
    ArrayList<Integer> moreapps;
    static RecyclerView moreappsLayout;
    /**
     * Mirrors the last privacy-option LiveData value, so other code can tell whether the settings
     * button is offered.
     */
    public static Boolean consent_visible = false;

    /**
     * Counts launches once per instance, capping the stored value at 5: a stored 4 becomes 5,
     * while a stored 5 is left as is.
     */
    private void interstitialAppLaunch() {
        if (!applaunched) {
            applaunched = true;
            int app_count = sharedPreferences.getInt("applaunched", 0);
            if (app_count <= 4) {
                editor.putInt("applaunched", app_count + 1);
                editor.commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        activity = this;
        context = this;
        // The same preferences object is handed to gatherConsent and holds the consent keys
        // written by the observer and the dialog.
        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        sw = displayMetrics.widthPixels;
        sh = displayMetrics.heightPixels;
        Resources resources = getResources();
        Locale locale = resources.getConfiguration().locale;
        trans = locale.getLanguage();
        // Runs before the views are bound because it only touches preferences.
        interstitialAppLaunch();

        settingsbtn = findViewById(R.id.settingsbtn);
        settingsbtn.setOnClickListener(this);

        progressBar = findViewById(R.id.progressBar);
        startbtn = findViewById(R.id.startbtn);
        publisherIds = new String[]{"pub-0000000000000000"};
        // Shared consent manager; its LiveData drives the settings button and the start button
        // below.
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.Companion.getInstance(this);

        // Animated loading indicator, visible until the consent-status observer hides it.
        Glide.with(this).asGif().load(R.drawable.load).into(progressBar);

        // Starts consent gathering; results reach this screen through the two LiveData observers
        // registered next.
        UmpUtilKt.gatherConsent(this, googleMobileAdsConsentManager, sharedPreferences);

        moreapps = new ArrayList<>();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Tinos.ttf");

        if (!applaunched) {
            applaunched = true;
            int app_count = sharedPreferences.getInt("applaunched", 0);
            editor.putInt("applaunched", app_count + 1);
            editor.commit();
            Log.e("interstitial", " Applaunched value ->" + sharedPreferences.getInt("applaunched", 0));
        }

        // Shows the settings button only while a privacy option is required, so users can reach
        // SettingsActivity to change consent.
        googleMobileAdsConsentManager.isPrivacyOptionRequiredLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPrivacyOptionRequired) {
                if (isPrivacyOptionRequired) {
                    consent_visible = true;
                    settingsbtn.setVisibility(View.VISIBLE);
                } else {
                    consent_visible = false;
                    settingsbtn.setVisibility(View.GONE);
                }
            }
        });

        googleMobileAdsConsentManager.getConsentStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer consentStatus) {
                // For this status the start button appears, and unless "googleads_consent" was
                // already set true, the key is written false and the custom consent dialog is
                // shown; EUCONSENT_DEMO returns early if the dialog is already up, so repeated
                // emissions add no copies.
                if (consentStatus == 1) {
                    startbtn.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    boolean consentInformation_saved = sharedPreferences.getBoolean("googleads_consent", false);
                    if (!consentInformation_saved) {
                        editor.putBoolean("googleads_consent", false);
                        editor.commit();
                        EUCONSENT_DEMO();
                    }

                }else if (consentStatus == 3){
                    // This status reveals the start button and records "has_user_consent" as true
                    // without showing the dialog.
                    startbtn.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    editor.putBoolean("has_user_consent", true);
                    editor.commit();

                }else if (consentStatus == 111) {
                    // This status only reveals the start button; no preference is touched.
                    startbtn.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
                else {
                    // Any other status keeps the start button hidden and the loader spinning, so
                    // the user cannot proceed.
                    startbtn.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        titletxt = (TextView) findViewById(R.id.title);
        moreappsLayout = (RecyclerView) findViewById(R.id.moreappsview);
        exittext = (TextView) findViewById(R.id.exitmsg);
        exittext.setTypeface(typeface);

        yesbtn = (Button) findViewById(R.id.yesbtn);
        yesbtn.setTypeface(typeface);
        yesbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit confirmed: clears the ne flags and polling, closes the parser if one was
                // created, resets the local guards and finishes this screen.
                ne.stopbool = true;
                ne.startbool = false;
                ne.stopRunnable();
                ne.exitbool = false;
                // parser stays null until startRunnable has run, so the null check is needed on an
                // early exit.
                if (parser != null) {
                    parser.CloseParserMA();
                }
                stopRunnable();
                showAds = false;
                applaunched = false;
                finish();
            }
        });


        nobtn = (Button) findViewById(R.id.nobtn);

        ratebtn=(Button)findViewById(R.id.ratebtn);
        ratebtn.setTypeface(typeface);
        ratebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a rate event, then opens the app's store page with an ACTION_VIEW intent;
                // this screen is not finished.
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Rate_Splash",false, true);

                webpage = Uri.parse("https://play.google.com/store/apps/details?id=com.cyvonix.zodiacprofile");

                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            }
        });

        nobtn.setTypeface(typeface);

        nobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the exit prompt and restores the start button and title it hid.
                ne.exitbool = false;
                exitlayout.setVisibility(View.INVISIBLE);
                startbtn.setVisibility(View.VISIBLE);
                titletxt.setVisibility(View.VISIBLE);

            }
        });
        exitlayout = (LinearLayout) findViewById(R.id.exitlayout);
        exitlayout.setVisibility(View.INVISIBLE);
        line = (RelativeLayout) findViewById(R.id.text);
        gamezopads=(ImageView)findViewById(R.id.gamezopads);

        moreappsLayout.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);


        // Fills the grid with the bundled entries straight away, so it is never empty while the
        // fetch is pending.
        DefaultMoreAppsDisplay();


        startbtn.setTypeface(typeface);
        titletxt.setTypeface(typeface);
        GamezopAds games = new GamezopAds();

        gamezopads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the gamezopads image are handed to GamezopAds.adFunction with this
                // context.
                games.adFunction(context);
            }
        });

        startbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ne screen without finishing this one, so coming back triggers onResume
                // and its redraw or fetch logic.
                Intent startPage = new Intent(NewSplashActivity.this, ne.class);
                startActivity(startPage);
                if (parser != null) {
                    parser.CloseParserMA();
                }
                stopRunnable();
            }
        });
    }

    /**
     * Copies the parser's four parallel lists and builds the identity index list; any exception is
     * logged and stops the copy, and the grid is redrawn only when at least one index was
     * recorded.
     */
    private void MoreAppsMethod() {
        try {
            app_name = parser.getAppName();
            icon_name = parser.getIcon();
            app_link = parser.getAppLink();
            campaign_name = parser.getCampaignName();
            moreapps = new ArrayList<Integer>();
            for (int k = 0; k < app_name.size(); k++) {
                moreapps.add(k);
                Log.e("shib", app_name.get(k));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (moreapps.size() > 0) {
                MoreAppsDisplayMethod();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when an active network exists and reports connected; no active network gives
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Rebuilds the three default lists in step, so entry i in each describes the same app; the
     * adapter gets true as its last flag, whereas the fetched path passes false.
     */
    private void DefaultMoreAppsDisplay() {
        default_moreapps_link.clear();
        def_img_view.clear();
        def_txt_view.clear();

        def_img_view.add(R.drawable.defmoreapps1);
        def_img_view.add(R.drawable.defmoreapps2);
        def_img_view.add(R.drawable.defmoreapps3);
        def_img_view.add(R.drawable.defmoreapps4);
        def_img_view.add(R.drawable.defmoreapps5);
        def_img_view.add(R.drawable.defmoreapps6);

        def_txt_view.add("Palm Reading & Fortune Teller");
        def_txt_view.add("Numerology Calculator Readings");
        def_txt_view.add("Tarot Card Reading & Horoscope");
        def_txt_view.add("Astrology & Zodiac Dates Signs");
        def_txt_view.add("Love Letters & Love Messages");
        def_txt_view.add("Happy Valentines Day Messages");


        default_moreapps_link.add("https://play.google.com/store/apps/details?id=com.cyvonix.palmreading&referrer=utm_source%3DDailyHoroscopeZPDEFMoreappsHMS%26utm_campaign%3DDailyHoroscopeZPDEFMoreapps");
        default_moreapps_link.add("https://play.google.com/store/apps/details?id=com.cyvonix.numerology&referrer=utm_source%3DDailyHoroscopeZPDEFMoreappsHMS%26utm_campaign%3DDailyHoroscopeZPDEFMoreapps");
        default_moreapps_link.add("https://play.google.com/store/apps/details?id=com.cyvonix.tarocards&referrer=utm_source%3DDailyHoroscopeZPDEFMoreappsHMS%26utm_campaign%3DDailyHoroscopeZPDEFMoreapps");
        default_moreapps_link.add("https://play.google.com/store/apps/details?id=com.cyvonix.completeastrology&referrer=utm_source%3DDailyHoroscopeZPDEFMoreappsHMS%26utm_campaign%3DDailyHoroscopeZPDEFMoreapps");
        default_moreapps_link.add("https://play.google.com/store/apps/details?id=com.romantic.boyfriend.girlfriend.love.letters&referrer=utm_source%3DDailyHoroscopeZPDEFMoreappsHMS%26utm_campaign%3DDailyHoroscopeZPDEFMoreapps");
        default_moreapps_link.add("https://play.google.com/store/apps/details?id=com.cyvonix.messages&referrer=utm_source%3DDailyHoroscopeZPDEFMoreappsHMS%26utm_campaign%3DDailyHoroscopeZPDEFMoreapps");


        MoreRecAdapter adapter = new MoreRecAdapter(NewSplashActivity.this, default_moreapps_link, img_view, def_txt_view, def_img_view, typeface, true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.moreappsview);
        // Two spans in horizontal orientation give two rows scrolling sideways; the six defaults
        // fill three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }


    /**
     * First pass counts, per app, icons that decode to a bitmap (local flag, shadowing the field)
     * and icon files that are missing (count); an icon list shorter than the name list aborts the
     * method.
     */
    private void MoreAppsDisplayMethod() {
        FileInputStream inStream;
        Bitmap bitmap = null;
        int flag = 0;
        File filePath;
        int count = 0;
        for (int k = 0; k < app_name.size(); k++) {
            try {
                try {
                    filePath = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(k));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                inStream = new FileInputStream(filePath);
                bitmap = BitmapFactory.decodeStream(inStream);
                if (bitmap != null) {
                    flag++;
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                count++;
            }
        }

        // When any icon file was missing, the parser is asked to download the icons again.
        if (count <= app_name.size()) {
            if (count > 0) {
                parser.DownloadImageAgain("icon");
            }
        }
        // The grid is swapped only when every icon decoded; for example 8 apps with 7 decodable
        // icons return here and leave the current grid.
        if (flag == app_name.size()) {
            img_view.clear();
            txt_view.clear();
            moreapps_link.clear();
            for (int i = 0; i < app_name.size(); i++) {
                try {
                    filePath = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(moreapps.get(i)));
                    try {
                        inStream = new FileInputStream(filePath);
                        bitmap = BitmapFactory.decodeStream(inStream);
                        img_view.add(bitmap);
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                txt_view.add(app_name.get(moreapps.get(i)));
                // With a campaign name Sample this appends
                // "&referrer=utm_source%3DZodiac_Profile%26utm_medium%3DMoreapps_AppIcons%26utm_content%3DSample_Icon%26utm_campaign%3DSample_Icon",
                // an encoded query whose %3D and %26 stand for = and &.
                moreapps_link.add(app_link.get(moreapps.get(i)) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumicon + "%26utm_content%3D" + campaign_name.get(moreapps.get(i)) + "_Icon%26utm_campaign%3D" + campaign_name.get(moreapps.get(i)) + "_Icon");
            }
        } else {
            return;
        }
        // Offline, the bundled entries are shown again even though the fetched icons decoded.
        boolean isConnect = isNetworkAvailable();
        if (!isConnect) {
            moreappsLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            DefaultMoreAppsDisplay();
        } else {
            moreappsLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            // Fetched adapter gets the fetched links, bitmaps and names, with the default
            // drawables also passed and false as the last flag.
            MoreRecAdapter adapter = new MoreRecAdapter(NewSplashActivity.this, moreapps_link, img_view, txt_view, def_img_view, typeface, false);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.moreappsview);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    MoreappsData parser;
    /**
     * Polls the parser: while it is not ready it reposts itself after 200 ms; once ready it stops
     * polling, copies the data and marks showAds. The first call runs synchronously inside
     * startRunnable.
     */
    private Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {
            boolean appBool = parser.getVAlBool();
            if (!appBool) {
                handler.postDelayed(changeAdBool, 200);
                showAds = false;
            } else {
                // Stopping first clears startbool and any queued repost before the data is
                // processed.
                stopRunnable();
                MoreAppsMethod();
                showAds = true;
            }
        }
    };

    /**
     * Acts only while polling is active, so calling it again or before any fetch does nothing.
     */
    private void stopRunnable() {
        if (startbool) {
            handler.removeCallbacks(changeAdBool);
            startbool = false;
        }
    }

    /**
     * Starts at most one poller: it relaxes the StrictMode thread policy, creates a fresh parser,
     * requests the icon XML, and runs the first poll at once.
     */
    private void startRunnable() {
        if (!startbool) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startbool = true;
            parser = new MoreappsData(this);
            parser.getXMLString(this, "https://assets.example/android/icon_xml/zodiacprofile.xml", "icon", 1, 0, 0, 0);
            changeAdBool.run();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource gets the resume callback before any ad is shown below.
        IronSource.onResume(this);
        // Another screen set ne.exitbool, so the exit prompt and an interstitial are shown here
        // and the flag is cleared to avoid repeating on the next resume.
        if (ne.exitbool) {
            exitlayout.setVisibility(View.VISIBLE);
            startbtn.setVisibility(View.INVISIBLE);
            titletxt.setVisibility(View.INVISIBLE);
            InterAdIron.Companion.getInstance().showInterAd(true);
            ne.exitbool= false;
        }
        // First resume: app_link is empty, so a fetch starts. After the fetch succeeded, showAds
        // and a non-empty moreapps make later resumes redraw from the copied lists instead.
        if (showAds && moreapps.size() > 0) {
            MoreAppsDisplayMethod();
        } else if (app_link.size() <= 0) {
            startRunnable();
        }
    }

    @Override
    protected void onPause() {
        // IronSource is told about the pause before the activity's own onPause runs.
        IronSource.onPause(this);
        super.onPause();
    }

    /**
     * super is not called, so back never closes this screen; only the yes button finishes it.
     */
    @Override
    public void onBackPressed() {
        exitlayout.setVisibility(View.VISIBLE);
        startbtn.setVisibility(View.INVISIBLE);
        titletxt.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts a Flurry session that onStop ends.
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);

        // Glide's disk cache is cleared on a new thread each time the screen starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This method must be called on a background thread.
                Glide.get(NewSplashActivity.this).clearDiskCache();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // The disk cache is cleared again on a background thread as the screen is destroyed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This method must be called on a background thread.
                Glide.get(NewSplashActivity.this).clearDiskCache();
            }
        }).start();
        // The consent dialog ends with the screen.
        if (dialogD != null) dialogD.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Ends the Flurry session started in onStart.
        FlurryAgent.onEndSession(this);
        super.onStop();
    }
    @Override
    public void onClick(View v) {
        Log.e("onClick", "onClick SplashActivity");
        if (v.getId()== R.id.settingsbtn){
            if (parser != null) {
                parser.CloseParserMA();
            }
            stopRunnable();
            Intent intent = new Intent(NewSplashActivity.this, SettingsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        // Only logs; pointer capture changes have no effect here.
        Log.e("onPointerCaptureChanged", "onPointerCaptureChanged SplashActivity");
    }

    public void EUCONSENT_DEMO() {

        // Repeated consent emissions would otherwise stack several dialogs.
        if (dialogD != null && dialogD.isShowing()) {
            // The dialog is already shown, do not create a new one
            return;
        }

        @SuppressLint("ResourceType") View inflate = View.inflate(this, R.layout.consent_iagree, null);

        dialogD = new Dialog(this);
        Window window = dialogD.getWindow();

        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(inflate);
        // Back and outside touches cannot dismiss it; only the agree button closes it.
        dialogD.setCancelable(false);

        TextView consentMasgeTextView = (TextView) dialogD.findViewById(R.id.displayads_text);
        consentMasgeTextView.setTextColor(Color.BLACK);
        consentMasgeTextView.setText(R.string.consent_msg2);

        TextView moreInfoTextView = (TextView) dialogD.findViewById(R.id.displayads_text1);
        moreInfoTextView.setTextColor(Color.BLACK);
        moreInfoTextView.setText(R.string.consent_msg1);
        // Makes links inside consent_msg1 tappable.
        moreInfoTextView.setMovementMethod(LinkMovementMethod.getInstance());

        Button okButton = (Button) dialogD.findViewById(R.id.btn_agree);
        okButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        okButton.setClickable(true);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting "googleads_consent" true keeps the consent observer from showing this
                // dialog on later launches; "has_user_consent" records agreement.
                editor.putBoolean("googleads_consent", true);
                editor.commit();
                editor.putBoolean("has_user_consent", true);
                editor.commit();
                dialogD.cancel();
                FlurryAgent.logEvent("I Agree Button Clicked");
            }
        });
        TextView moreInfoTextView2 = (TextView) dialogD.findViewById(R.id.displayads_text2);
        moreInfoTextView2.setTextColor(Color.BLACK);

        // Text sizes and button height follow the screen-size bucket; the button is 11%, 13% or
        // 15% of the screen width, e.g. 1080 px wide on a normal screen gives 162 px.
        if ((getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // on a tablet
            consentMasgeTextView.setTypeface(typeface);
            consentMasgeTextView.setTextSize(32);
            moreInfoTextView.setTypeface(typeface);
            moreInfoTextView.setTextSize(32);
            moreInfoTextView2.setTypeface(typeface);
            moreInfoTextView2.setTextSize(28);
            okButton.setTypeface(typeface);
            okButton.setTextSize(36);
            ViewGroup.LayoutParams params = okButton.getLayoutParams();
            params.height = (int) (sw * 0.11);
        } else if ((getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            consentMasgeTextView.setTypeface(typeface);
            consentMasgeTextView.setTextSize(28);
            moreInfoTextView.setTypeface(typeface);
            moreInfoTextView.setTextSize(28);
            moreInfoTextView2.setTypeface(typeface);
            moreInfoTextView2.setTextSize(24);
            okButton.setTypeface(typeface);
            okButton.setTextSize(30);
            ViewGroup.LayoutParams params = okButton.getLayoutParams();
            params.height = (int) (sw * 0.13);
        } else {
            consentMasgeTextView.setTypeface(typeface);
            moreInfoTextView.setTypeface(typeface);
            consentMasgeTextView.setTextSize(13);
            moreInfoTextView.setTextSize(16);
            moreInfoTextView2.setTypeface(typeface);
            moreInfoTextView2.setTextSize(11);
            okButton.setTypeface(typeface);
            okButton.setTextSize(19);
            ViewGroup.LayoutParams params = okButton.getLayoutParams();
            params.height = (int) (sw * 0.15);
        }
        // Showing a dialog for a finishing activity raises a window error, so it is only shown
        // while the activity stays alive.
        if (!isFinishing()){dialogD.show();}

    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // Only delegates; the base context is not wrapped.
        super.attachBaseContext(newBase);

    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Ignores the requested override and passes the application's current configuration
        // instead.
        Configuration config = getApplicationContext().getResources().getConfiguration();

        super.applyOverrideConfiguration(config);

    }

    
}
