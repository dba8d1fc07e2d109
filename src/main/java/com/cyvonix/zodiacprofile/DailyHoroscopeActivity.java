/*
 * Shows yesterday's, today's and tomorrow's horoscope for one zodiac sign in a three-page pager.
 * Each page shows either the full daily reading or the planetary one, depending on the category
 * extra. Each page first reads a cached JSON file for its date from app storage. When no file
 * exists and a network is up, it fetches that day's JSON with Volley, caches it and renders the
 * entry at the sign index as HTML. The pages and the activity share static fields set in onCreate:
 * the dates, sign index, category, request queue, parse list and the per-page share texts that the
 * share button sends. Back presses may go through in-app review, a rate dialog or an interstitial
 * ad, driven by counters in shared preferences.
 */
package com.cyvonix.zodiacprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.cyvonix.zodiacprofile.ironsource.AdaptiveBanner;
import com.cyvonix.zodiacprofile.ironsource.InterAdIron;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launching intent must carry the extras signname, signno, signdate and category, and may
 * carry just_unlocked. onCreate reads them with no null check on the extras bundle. The inner
 * fragment class is static and reads this activity's static fields, so those fields describe the
 * most recently created instance.
 */
public class DailyHoroscopeActivity extends AppCompatActivity
{
    //Json response Constants

    private static final String TAG_NAME = "name";
    private static final String TAG_SIGN = "sign";

    private static final String TAG_GENERAL = "general";
    private static final String TAG_LOVE = "love";
    private static final String TAG_MONEY = "money";
    private static final String TAG_WORK = "work";

    /**
     * Names of the top-level arrays for the two categories. The same two strings are also used as
     * the cache folder names in the fragment, so a date's cached file for one category never
     * collides with the other.
     */
    private static final String TAG_DH = "daily_horoscope";
    private static final String TAG_PH = "daily_planetary_horoscope";
    /**
     * The single list every parse reuses. GetDataFromUrl empties it, refills it and returns this
     * same object. So after any parse, the fragment's msglist, msglist1 and msglist2 all point
     * here, and only the latest parse is held.
     */
    public static ArrayList<HashMap<String, String>> dList;

    static JSONObject jsonObj;
    /**
     * Starts at -1. Any page that finds neither a cached file nor a connected network sets it to
     * 0, and nothing in this class sets it back.
     */
    static int iferror=-1;
    static JSONArray horoscopeArray;

    public static AdView adView;

    /**
     * Application context stored in onCreate. isNetworkAvailable and the fragment's cache paths
     * use it, so both throw if reached before any instance of this activity has been created in
     * the process.
     */
    static Context appContext;

    //Share Variables
    static ImageView sharebtn;
    /**
     * Scratch buffer for planetary share text. Each planetary page clears it, rebuilds it and then
     * copies it into its own sharetxt slot.
     */
    static String sharetext;
    /**
     * Holds the latest created instance. RateAndReview hands it to Play's review flow as the host
     * activity.
     */
    public static Activity activity;

    /**
     * Header views: the sign image, the sign name and its date range, all filled from the intent
     * extras in onCreate.
     */
    ImageView img;
    TextView sn,sd;

    FrameLayout frameLayout,bannerLayout;

    /**
     * Created once in onCreate and attached to the pager again in every onResume.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;

    ViewPager mViewPager;

    static Context writeContext;

    /**
     * One Volley queue per creation, shared by every page's requests. Volley delivers each reply
     * or error on the main thread, so the callbacks below may touch views directly.
     */
    static RequestQueue queue;
    private static final String AD_UNIT_ID = MyApplication.AD_UNIT_ID_BANNER;

    static AdLoader adLoader;
    private static final String NATIVE_AD_UNIT_ID = MyApplication.AD_UNIT_ID_NATIVEBANNER;


    /**
     * Set and cleared by the fragment's onAttach and onDetach. Some planetary callbacks check it
     * before reading string resources, because a reply can arrive after its page has detached.
     */
    public static Context mContext;

    String signname;
    /**
     * signno indexes the entries parsed from the JSON, in the order the file lists them.
     * signdateno indexes the signdate and signimg tables below. They come from separate extras and
     * are never checked against each other or against any bounds.
     */
    static int signno,signdateno;
    PagerTabStrip pagerTabStrip;

    public static Typeface typeface;


    /**
     * Date ranges by table index 0 to 11, in the same order as signimg. signdateno must lie within
     * 0 to 11, or the lookups in onCreate throw ArrayIndexOutOfBoundsException.
     */
    String[] signdate =
            {
                    "(Mar 21 - Apr 19)",//0
                    "(Apr 20 - May 20)",//1
                    "(May 21 - June 20)",//2
                    "(June 21 - July 22)",//3
                    "(July 23 - Aug 22)",//4
                    "(Aug 23 - Sept 22)",//5
                    "(Sept 23 - Oct 22)",//6
                    "(Oct 23 - Nov 21)",//7
                    "(Nov 22 - Dec 21)",//8
                    "(Dec 22 - Jan 19)",//9
                    "(Jan 20 - Feb 18)",//10
                    "(Feb 19 - Mar 20)"//11
            };

    /**
     * Parallel to signdate: the image at an index belongs to the date range at the same index.
     */
    int[] signimg =
            {
                    R.drawable.aries,//0
                    R.drawable.taurus,//1
                    R.drawable.gemini,//2
                    R.drawable.cancer,//3
                    R.drawable.leo,//4
                    R.drawable.virgo,//5
                    R.drawable.libra,//6
                    R.drawable.scorpio,//7
                    R.drawable.sagittarius,//8
                    R.drawable.capricorn,//9
                    R.drawable.aquarius,//10
                    R.drawable.pisces//11
            };

    /**
     * trans holds the device language code. v is that code reduced to one of the listed languages,
     * or en otherwise. The planetary pages only test whether v contains hi, to choose the order of
     * date and label in their share text.
     */
    public static String trans;
    public static String v;
    /**
     * Reads and writes the per-date cache files. A new instance is made in each onCreate and then
     * shared by all pages.
     */
    static ObjectToFileUtil otfile;

    /**
     * Expected to be dailyhoroscope or dailyplanetary. It selects the JSON array name, the cache
     * folder, the remote path and how a page renders. Any other value makes a page show the
     * try-again text, and GetDataFromUrl then parses nothing.
     */
    static String category;

    static String sharelink="https://play.google.com/store/apps/details?id=com.cyvonix.zodiacprofile";

    /**
     * One HTML share text per pager position: 0 for yesterday, 1 for today, 2 for tomorrow. A slot
     * stays null until its page finishes a load attempt and becomes empty after a failed one. The
     * share button treats those two states differently.
     */
    static String[] sharetxt=new String[3];

    /**
     * Dates in dd-MM-yyyy form, set in onCreate and refreshed in onResume. The fragment builds
     * cache file names and remote paths from them. Splitting one on '-' gives day, month and year
     * at indexes 0, 1 and 2.
     */
    static String todaysdate;
    static String yesterday;
    static String nextday;
    /**
     * Preference store MYPREFERENCE with three counters. inappreview counts activity creations
     * since the last review prompt. count counts shares and is capped at 13. applaunched stays 0
     * until the custom rate dialog has been requested once.
     */
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;

    /**
     * RateAndReview1 fills reviewInfo asynchronously on success. It stays null if that request
     * fails, has not finished, or was never made, and a null here sends RateAndReview to the
     * custom dialog.
     */
    ReviewInfo reviewInfo;
    ReviewManager manager;
    Dialog dialogR;


    /**
     * Read from the just_unlocked extra, default false. It decides whether the interstitial is
     * requested on entry (false) or on a plain back exit (true), so each visit asks for the ad at
     * one point only.
     */
    boolean justUnlocked=false;

    /**
     * Sets up the shared statics, bumps the review counter, wires the pager, reads the extras and
     * styles the header. The fragment reads the statics assigned here, such as queue, dList,
     * signno, category and the three dates. Those assignments must stay in onCreate so they are in
     * place before any page loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailyhoroscope);
        otfile=new ObjectToFileUtil();
        frameLayout= findViewById(R.id.fl_adplaceholder);
        appContext=getApplicationContext();
        activity = this;

        // Each test uses contains on the language code, in the order written. Java's Locale
        // reports Indonesian with the legacy code in, so that branch matches Indonesian devices.
        // Any language not listed falls through to en.
        trans = getResources().getConfiguration().locale.getLanguage();
        if (trans.contains("fr"))
        {
            v = "fr";
        }
        else if(trans.contains("ru"))
        {
            v = "ru";
        }
        else if(trans.contains("it"))
        {
            v = "it";
        }
        else if(trans.contains("ms"))
        {
            v = "ms";
        }
        else if(trans.contains("es"))
        {
            v = "es";
        }
        else if(trans.contains("pt"))
        {
            v = "pt";
        }
        else if(trans.contains("hi"))
        {
            v = "hi";
        }
        else if(trans.contains("in"))
        {
            v = "in";
        }
        else if(trans.contains("de"))
        {
            v = "de";
        }
        else if(trans.contains("ar"))
        {
            v="ar";
        }
        else
        {
            v = "en";
        }


        //inapp review dialog set
        sharedPreferences=getSharedPreferences("MYPREFERENCE",MODE_PRIVATE);
        editor=sharedPreferences.edit();
        activity=this;

        // Counts activity creations. On a first run it reads 0, stores 1 and requests review info.
        // Values 2 to 6 do nothing. At 7 review info is requested again, and RateAndReview later
        // resets the counter to 1. The next creation then stores 2, so the request repeats every
        // six creations.
        int inappreview_clicks=sharedPreferences.getInt("inappreview",0);
        inappreview_clicks++;

        // apply writes to disk in the background but updates the in-memory value at once, so the
        // reads just below already see the new count.
        editor.putInt("inappreview",inappreview_clicks).apply();

        // Fetches review info early so it can be ready by the time the user presses back. The
        // non-short-circuit | evaluates both reads and gives the same result as || here. This
        // matches the condition onBackPressed uses to call RateAndReview.
        if(sharedPreferences.getInt("inappreview",0) > 6| sharedPreferences.getInt("inappreview",0)==1)
        {
            RateAndReview1(getApplicationContext());
        }

        // Container for the adaptive banner that onResume loads on each return to the screen.
        bannerLayout=(FrameLayout) findViewById(R.id.adsLayout);


        writeContext=getApplicationContext();
        // A single static font used for the header, the tab titles, every page's text and the rate
        // dialog. It is loaded from assets again on each creation.
        typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Tinos.ttf");

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager=(ViewPager)findViewById(R.id.pager);

        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Position 1 is today, so the pager opens on the middle page, with yesterday to its left
        // and tomorrow to its right.
        mViewPager.setCurrentItem(1);
        //queue initiate for Volley
        queue = Volley.newRequestQueue(this);

        // A fresh list for this creation. Every later parse, from any page, empties and refills
        // this one object.
        dList=new ArrayList<HashMap<String, String>>();

        //getting intent
        Bundle bundle=getIntent().getExtras();
        // A missing int extra reads as 0, which silently selects the first entry or table row. A
        // missing category leaves it null, and the fragment's category.equals call then throws.
        signname=bundle.getString("signname");
        signno=bundle.getInt("signno");
        signdateno=bundle.getInt("signdate");
        category=bundle.getString("category");

        // Computed from the device clock at creation. onResume computes them again, so a page
        // built after midnight uses the new dates.
        todaysdate=getcurrentdayDateString();
        yesterday=getYesterdayDateString();
        nextday=getNextdayDateString();

        justUnlocked = bundle.getBoolean("just_unlocked", false);

        // Makes the sign image a square sized to 28% of the screen width in pixels. On a
        // 1080-pixel-wide screen that is (int) 302.4 = 302 pixels per side.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        img=(ImageView)findViewById(R.id.imageView1);

        sn=(TextView)findViewById(R.id.signname);
        sd=(TextView)findViewById(R.id.signdate);

        sn.setTypeface(typeface);
        sd.setTypeface(typeface);

        img.getLayoutParams().width=(int) (width*0.28);
        img.getLayoutParams().height=(int) (width*0.28);

        // signdateno selects both the image and the date range, while the sign name shown comes
        // straight from the signname extra.
        img.setImageResource(signimg[signdateno]);
        sn.setText(signname);
        sd.setText(signdate[signdateno]);

        //typeface and text size for the tab titles

        pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagertabstrip);
        pagerTabStrip.setDrawFullUnderline(false);


        // Styles whichever tab title TextViews are children of the strip at this point. Text size
        // in sp follows the screen size class: small 10, normal 20, large 30, xlarge 40. A device
        // with an undefined size class keeps the default size.
        for (int x = 0; x < pagerTabStrip.getChildCount(); x++)
        {
            View nextChild = pagerTabStrip.getChildAt(x);
            if (nextChild instanceof TextView) {
                TextView textViewToConvert = (TextView) nextChild;
                textViewToConvert.setTypeface(typeface);
                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                    textViewToConvert.setTextSize(10);
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    textViewToConvert.setTextSize(20);
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    textViewToConvert.setTextSize(30);
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    textViewToConvert.setTextSize(40);
                }
            }
        }


        mViewPager.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning false leaves each touch unconsumed, so the pager still handles swipes
                // itself.
                return false;
            }
        });

        sharebtn=(ImageView)findViewById(R.id.sharebtn);
        sharebtn.setOnClickListener(new View.OnClickListener()
        {

            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v)
            {
                // Logs the category and device language for every share, before any text is built.
                MyApplication.eventAnalytics.trackEvent("Share", "category", "" + category, false, true);
                MyApplication.eventAnalytics.trackEvent("Share", "languagecode", "" + trans, false, false);
                Log.e("aa", "tracker - share - dailyhoroscope");

                String shareBody="";
                String subject="Zodiac Profile";

                // The heading wording depends on the visible page. Because getCount is 3, the
                // position is always 0, 1 or 2.
                if(mViewPager.getCurrentItem()==0)
                {
                    shareBody  = "<br>Check out my yesterday's horoscope<br><br>"+signname+"<br>" + sharetxt[mViewPager.getCurrentItem()];
                }
                else if(mViewPager.getCurrentItem()==1)
                {
                    shareBody = "<br>Check out my today's horoscope<br><br>"+signname+"<br>" + sharetxt[mViewPager.getCurrentItem()];
                }
                else if(mViewPager.getCurrentItem()==2)
                {
                    shareBody = "<br>Check out my tomorrow's horoscope<br><br>"+signname+"<br>" + sharetxt[mViewPager.getCurrentItem()];
                }
                else
                {
                    shareBody = "<br>Check out my" + sharetxt[mViewPager.getCurrentItem()];
                }

                // Appends the localized share1 string and the store link after a blank line.
                String finalshareBody= shareBody+"<br><br>"+getApplicationContext().getResources().getString(R.string.share1)+"<br>"+sharelink;

                // If the visible page's slot is still null because it has not loaded, only a
                // generic line plus the link is sent; for example, on page 1 that line reads
                // "today's horoscope". Otherwise the full body is sent. An empty slot from a
                // failed load is not null, so it still sends the heading and sign name with no
                // reading. Html.fromHtml then drops the tags and turns each <br> into a line
                // break, leaving plain text.
                CharSequence sequence2=Html.fromHtml("" + (sharetxt[mViewPager.getCurrentItem()] == null ? new String[]{"yesterday's", "today's", "tomorrow's"}[mViewPager.getCurrentItem()] + " horoscope<br>" + sharelink : finalshareBody));
                shareBody=sequence2.toString();

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                sharingIntent.putExtra(Intent.EXTRA_INTENT, shareBody);

                // The chooser offers every app that accepts a text/plain send, with the fixed
                // subject and the flattened body.
                startActivity(Intent.createChooser(sharingIntent, "Share via..."));
                // Each share raises the count preference that onBackPressed compares with 12.
                AddRateClicks();

            }
        });

        // Without the just_unlocked flag the interstitial is requested on entry. With the flag,
        // the request waits for a plain back exit in onBackPressed.
        if (!justUnlocked) {
            InterAdIron.Companion.getInstance().showInterAd(false);
        }


        Log.i("MyTag", "daily_horoscope_act");
    }//oncreate



    /**
     * Asks Google Play for review info in the background and keeps it in reviewInfo on success.
     * Nothing is shown here; RateAndReview later decides between Play's flow and the custom dialog
     * based on what this stored. On failure only a log line is written. manager is assigned here
     * only, so it remains null for any instance whose onCreate skipped this call.
     */
    void RateAndReview1(Context context)
    {
        // Create instance of ReviewManager
        manager = ReviewManagerFactory.create(context);

        // Request the review info needed to show the review flow later
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>()
        {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task)
            {
                if(task.isSuccessful())
                {

                    reviewInfo = task.getResult();
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                }
                else
                {
                    Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                }
            }
        });


    }



    /**
     * Runs from onBackPressed when the review counter is 1 or above 6. A counter above 6 is first
     * reset to 1, which restarts the six-creation cycle. If review info is ready, Play's flow is
     * launched and the activity finishes once it completes. Otherwise, or if launching throws, the
     * custom rate dialog is shown, whose buttons also finish the activity.
     */
    public void RateAndReview()

    {
        if(sharedPreferences.getInt("inappreview",0) > 6)
        {
            editor.putInt("inappreview",1).apply();
        }

        try
        {
            // Both must be set. manager is null when RateAndReview1 never ran in this instance.
            // reviewInfo is null when that request failed or has not yet completed.
            if(manager != null && reviewInfo != null)
            {

                Log.d("rate_dialog", "ratenadreview Else block...will display dialog");


                manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(new OnCompleteListener<Void>()
                {
                    @Override
                    public void onComplete(@NonNull Task<Void> task)
                    {
                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                        // The flow has finished; the app does not know whether the user rated, so it just closes.
                        DailyHoroscopeActivity.this.finish();
                    }
                });
            }
            else
            {
                Log.d("rate_dialog", "rate and review If block");
                RATE_DIALOG();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");
            }
        } catch (Exception e)
        {
            // Any exception while starting the flow also leads to the custom dialog, so this path
            // always ends in some rate prompt.
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            RATE_DIALOG();
        }

    }


    /**
     * IronSource's lifecycle hooks are paired: onPause here and onResume in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * Only calls through. The statics set in onCreate are not cleared here and outlive the
     * instance.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Builds the Flurry agent with the app key on each start, then opens a session and logs the
     * launch event. onStop closes the session, so starts and stops stay paired.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.Builder builder = new FlurryAgent.Builder();
        builder.build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("Daily Horoscope Activity Launched");
    }


    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    /**
     * Reloads the adaptive banner into bannerLayout and recomputes the three date strings. It then
     * attaches the adapter again and jumps to today's page, so coming back to the screen always
     * shows the middle page.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        IronSource.onResume(this);
        AdaptiveBanner.INSTANCE.loadAdaptiveBanner(DailyHoroscopeActivity.this, bannerLayout);
        todaysdate=getcurrentdayDateString();
        yesterday=getYesterdayDateString();
        nextday=getNextdayDateString();

        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setCurrentItem(1);

    }

    /**
     * Chooses among three exits in priority order. If the review counter is 1 or above 6, it calls
     * RateAndReview. Otherwise, if there were more than 12 shares or the dialog was never
     * requested, it resets count and shows the custom dialog. Otherwise it requests the deferred
     * interstitial when the screen came from an unlock and leaves normally. The first two branches
     * never call super, so the activity closes only through the review flow or the dialog buttons.
     */
    @Override
    public void onBackPressed()
    {
        if(sharedPreferences.getInt("inappreview",0) > 6 | sharedPreferences.getInt("inappreview",0)==1)
        {
            RateAndReview();
        }
        else if(sharedPreferences.getInt("count",0) > 12 || sharedPreferences.getInt("applaunched",0)==0)
        {
            // commit writes synchronously, so the reset is on disk before the dialog appears.
            editor.putInt("count",0);
            editor.commit();
            RATE_DIALOG();
        }
        else
        {
            if (justUnlocked) {
                InterAdIron.Companion.getInstance().showInterAd(false);
            }
            Log.d("rate_dialog", "On back press Else block");
            super.onBackPressed();
        }

    }


    /**
     * True only when there is an active network and it reports itself connected. It reads
     * appContext, so an instance must have been created first. On Android, the network-state
     * permission is required for this query.
     */
    public static boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo != null && activeNetworkInfo.isConnected())
        {
            return true;
        }
        else
            return false;
    }

    /**
     * Converts the display width from pixels to density-independent pixels and asks for an
     * anchored adaptive banner of that width in the current orientation. A 1080-pixel screen at
     * density 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize()
    {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        // Return an adaptive banner size for the ad width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Adds no items to the menu, so the options menu has no entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Supplies three fixed pages. Position p gets a fragment with section number p + 1, so
     * sections 1, 2 and 3 mean yesterday, today and tomorrow in the fragment's switch.
     * FragmentPagerAdapter keeps the fragments it creates in the fragment manager and calls
     * getItem only for a page that has none yet.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter
    {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            switch (position)
            {
                case 0:
                    return PlaceholderFragment.newInstance(position + 1);
                case 1:
                    return PlaceholderFragment.newInstance(position + 1);
                case 2:
                    return PlaceholderFragment.newInstance(position + 1);
            }
            // Reached only for positions outside 0 to 2, which getCount never allows.
            return null;
        }

        /**
         * Titles are computed from the clock on every call, using pattern MMMM dd,yyyy. That is
         * the full month name in the default locale, a two-digit day, no space after the comma,
         * and a four-digit year. Position 0 subtracts a day and position 2 adds one, rolling over
         * month and year boundaries as Calendar does.
         */
        @Override
        public CharSequence getPageTitle(int position)
        {
            SimpleDateFormat df = new SimpleDateFormat("MMMM dd,yyyy");
            Calendar c = Calendar.getInstance();


            switch (position)
            {
                case 0:
                    c.add(Calendar.DAY_OF_MONTH, -1);
                    return ""+ df.format(c.getTime());

                case 1:
                    return ""+df.format(c.getTime());

                case 2:
                    c.add(Calendar.DAY_OF_MONTH, 1);
                    return ""+df.format(c.getTime());
            }
            return null;
        }
        @Override
        public int getCount()
        {
            return 3;
        }
    }



    /**
     * Same dd-MM-yyyy form used for the cache file names and remote paths. Calendar.add rolls over
     * month and year boundaries, so the first day of a month gives the last day of the month
     * before.
     */
    private String getYesterdayDateString()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        return dateFormat.format(c.getTime());
    }

    /**
     * One day ahead in dd-MM-yyyy. Adding to DATE carries into the next month or year as needed.
     */
    private String getNextdayDateString()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        return dateFormat.format(c.getTime());
    }

    /**
     * Today in dd-MM-yyyy, from the default time zone's clock.
     */
    private String getcurrentdayDateString()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        return dateFormat.format(c.getTime());
    }

    /**
     * One page of the pager. Its only per-page state is section_number; the parsed fields and
     * lists are static and shared by all three pages, and it reads the activity's statics
     * directly. Synchronous paths finish inside onCreateView. A network fetch finishes later in a
     * Volley callback on the main thread, where it writes the page's share slot and hides the
     * progress bar.
     */
    @SuppressLint("StaticFieldLeak")
    public static class PlaceholderFragment extends Fragment
    {
        /**
         * Shared by all pages and overwritten on every successful lookup. A page reads them right
         * after writing them, within the same callback or the same onCreateView call.
         */
        static String sign, general, love, money, work;
        int section_number;

        /**
         * One list field per page, but each is assigned the list GetDataFromUrl returns, which is
         * the activity's single dList. After assignment they all refer to that one list.
         */
        static ArrayList<HashMap<String, String>> msglist = new ArrayList<HashMap<String, String>>();
        static ArrayList<HashMap<String, String>> msglist1 = new ArrayList<HashMap<String, String>>();
        static ArrayList<HashMap<String, String>> msglist2 = new ArrayList<HashMap<String, String>>();


        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Stores the section number in the arguments bundle, which the fragment manager keeps when
         * it recreates the fragment, unlike a plain field.
         */
        public static PlaceholderFragment newInstance(int sectionNumber)
        {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }


        /**
         * Inflates the page and fills it by category and section. For each date the order is:
         * cached file, then a network fetch, then a second read of the same cache file when
         * offline. A cached date is never fetched again. A fetched reply is cached only when it
         * parses to at least one entry. A Volley error or an empty parse shows Check the date, and
         * no cache with no network shows Check Internet Connection.
         */
        @SuppressLint("SimpleDateFormat")
        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
        {
            View rootView = inflater.inflate(R.layout.fragment_second, container, false);
            final TextView txt = (TextView) rootView.findViewById(R.id.section_label);
            final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            // getArguments is used without a null check, which holds for any fragment built
            // through newInstance.
            section_number = getArguments().getInt(ARG_SECTION_NUMBER);
            txt.setTextColor(Color.BLACK);
            txt.setTypeface(typeface);


            // category is a static taken from the intent. If it is null, this equals call throws.
            if (category.equals("dailyhoroscope"))
            {
                switch (section_number)
                {
                    // Yesterday, daily reading: folder daily_horoscope, share slot 0. The file
                    // name is a dot followed by the date, so the cache file is hidden from normal
                    // directory listings.
                    case 1:
                    {
                        rootView.setVerticalScrollBarEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);

                        String yestfileName = new File(appContext.getFilesDir(), "/" + "daily_horoscope" + "/" + "." + yesterday).getAbsolutePath();
                        String yestFileData = null;
                        try {
                            // Any exception while reading leaves the data null, and the code below
                            // treats that as not cached.
                            yestFileData = otfile.read(yestfileName);
                        }
                        catch (Exception e)
                        {
                            Log.e("File", "File not found exception");
                        }

                        // A dd-MM-yyyy string splits into day, month and year. The remote path
                        // uses year, then month, then the full date as the file name.
                        String[] separated = yesterday.split("-");
                        String mm = separated[1];
                        String yyyy = separated[2];


                        if (yestFileData == null)
                        {
                            if (isNetworkAvailable())
                            {


                                // A date's remote file sits under its year and month folders and
                                // is named after the full dd-MM-yyyy string.
                                String url = "https://s3-us-west-2.amazonaws.com/idz-horoscopes/" + yyyy + "/" + mm + "/" + yesterday + ".json";

                                Log.e("url", url);

                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Log.e("Response", "" + response);
                                        String response1 = response.toString();
                                        // GetDataFromUrl parses the reply text again. A missing
                                        // array or any malformed entry yields an empty list, and
                                        // this page then shows Check the date.
                                        msglist = GetDataFromUrl(response1);
                                        if (msglist.size() > 0 )
                                        {
                                            // signno indexes the parsed entries in JSON order and
                                            // must be below the list size. A reply with fewer
                                            // entries makes get throw here.
                                            sign = msglist.get(signno).get(TAG_NAME);
                                            general = msglist.get(signno).get(TAG_GENERAL);
                                            love = msglist.get(signno).get(TAG_LOVE);
                                            money = msglist.get(signno).get(TAG_MONEY);
                                            work = msglist.get(signno).get(TAG_WORK);
                                            // Builds one HTML block with a bold heading per
                                            // section. Every section after General starts with
                                            // <br> so the blocks are spaced apart.
                                            String s = "";
                                            if (general != null) {
                                                s += "<h3><b>General</b></h3>\n" + general;
                                            }
                                            if (love != null) {
                                                s += "<br><h3><b>Love</b></h3>\n" + love;
                                            }
                                            if (money != null) {
                                                s += "<br><h3><b>Money</b></h3>\n" + money;
                                            }
                                            if (work != null) {
                                                s += "<br><h3><b>Work</b></h3>\n" + work;
                                            }

                                            // Caches the raw reply text under this date and the
                                            // daily folder name, the same pieces the read path is
                                            // built from. This happens only after a non-empty
                                            // parse, so an unusable reply is not stored and will
                                            // be fetched again next time.
                                            otfile.write(response1, yesterday, "daily_horoscope", writeContext);
                                            boolean file=otfile.write(response1, yesterday, "daily_horoscope", writeContext);
                                            if (file == true)
                                            {
                                                Log.e("", "file created " + yesterday);
                                            }
                                            else
                                                Log.e("", "I/O error");

                                            // Slot 0 matches pager position 0, so the share button
                                            // sends this text while yesterday is on screen.
                                            txt.setText(Html.fromHtml("" + s));
                                            sharetxt[0] = s;
                                            sharebtn.setVisibility(View.VISIBLE);

                                        }
                                        else
                                        {
                                            // An empty parse stores an empty slot, which the share
                                            // button treats as loaded and shares without a
                                            // reading.
                                            sharetxt[0] = "";
                                            txt.setText(Html.fromHtml("<h3>Check the date</h3>"));
                                        }
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error)
                                    {
                                        // Any Volley failure, such as an HTTP error status, a
                                        // timeout or no connection, ends here. The page shows
                                        // Check the date and clears the progress bar.
                                        Log.e("Respone", "Respones error");
                                        sharetxt[0] = "";
                                        txt.setText(Html.fromHtml("<h3>Check the date</h3>"));
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });

                                // Runs asynchronously. The progress bar stays visible until one of
                                // the two callbacks runs.
                                queue.add(request);
                            }
                            else
                            {
                                // No connected network: reads the cache path a second time. If it
                                // is still absent, the page shows the offline message and sets
                                // iferror to 0.
                                String offlineData = null;
                                try
                                {
                                    offlineData = otfile.read(yestfileName);
                                } catch (Exception e) {
                                    Log.e("File", "File not found exception");
                                }

                                if (offlineData == null)
                                {
                                    sharetxt[0] = "";
                                    txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                                    progressBar.setVisibility(View.INVISIBLE);
                                    iferror = 0;

                                }
                                else
                                {
                                    // A file that exists but does not parse gives an empty list
                                    // and the offline message, not Check the date.
                                    msglist = GetDataFromUrl(offlineData);
                                    if (msglist.size() > 0)
                                    {
                                        sign = msglist.get(signno).get(TAG_NAME);
                                        general = msglist.get(signno).get(TAG_GENERAL);
                                        love = msglist.get(signno).get(TAG_LOVE);
                                        money = msglist.get(signno).get(TAG_MONEY);
                                        work = msglist.get(signno).get(TAG_WORK);
                                        String s = "";
                                        if (general != null)
                                        {
                                            s += "<h3><b>General</b></h3>\n" + general;
                                        }
                                        if (love != null)
                                        {
                                            s += "<br><h3><b>Love</b></h3>\n" + love;
                                        }
                                        if (money != null)
                                        {
                                            s += "<br><h3><b>Money</b></h3>\n" + money;
                                        }
                                        if (work != null)
                                        {
                                            s += "<br><h3><b>Work</b></h3>\n" + work;
                                        }
                                        txt.setText(Html.fromHtml("" + s));
                                        sharetxt[0] = s;
                                        sharebtn.setVisibility(View.VISIBLE);


                                    }
                                    else
                                    {
                                        sharetxt[0] = "";
                                        txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                                    }
                                    progressBar.setVisibility(View.INVISIBLE);
                                }

                            }
                        }
                        else
                        {

                            // Cached date: renders without touching the network and without
                            // rewriting the file. A cached file that does not parse shows Check
                            // Internet Connection.
                            msglist = GetDataFromUrl(yestFileData);

                            if (msglist.size() > 0)
                            {
                                sign = msglist.get(signno).get(TAG_NAME);
                                general = msglist.get(signno).get(TAG_GENERAL);
                                love = msglist.get(signno).get(TAG_LOVE);
                                money = msglist.get(signno).get(TAG_MONEY);
                                work = msglist.get(signno).get(TAG_WORK);
                                String s = "";
                                if (general != null)
                                {
                                    s += "<h3><b>General</b></h3>\n" + general;
                                }
                                if (love != null)
                                {
                                    s += "<br><h3><b>Love</b></h3>\n" + love;
                                }
                                if (money != null)
                                {
                                    s += "<br><h3><b>Money</b></h3>\n" + money;
                                }
                                if (work != null) {
                                    s += "<br><h3><b>Work</b></h3>\n" + work;
                                }
                                txt.setText(Html.fromHtml("" + s));
                                sharetxt[0] = s;
                                sharebtn.setVisibility(View.VISIBLE);

                            }
                            else
                            {
                                sharetxt[0] = "";
                                txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));


                            }

                            progressBar.setVisibility(View.INVISIBLE);
                        }


                        break;
                    }
                    // Today, daily reading: the same three-step flow as yesterday, writing slot 1.
                    // Here the date is split only inside the network branch.
                    case 2:
                        rootView.setVerticalScrollBarEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);

                        //check NEW get local data for TODAY

                        String fileName = new File(appContext.getFilesDir(), "/" + "daily_horoscope" + "/" + "." + todaysdate).getAbsolutePath();
                        String fileData = null;
                        try
                        {
                            fileData = otfile.read(fileName);

                        }
                        catch (Exception e)
                        {
                            Log.e("File", "File not found exception");
                        }


                        // A null result means no usable cache for today, so the page tries the
                        // network before giving up.
                        if (fileData == null)
                        {

                            if (isNetworkAvailable())
                            {
                                String[] separated = todaysdate.split("-");
                                String mm = separated[1];
                                String yyyy = separated[2];

                                String url = "https://s3-us-west-2.amazonaws.com/idz-horoscopes/" + yyyy + "/" + mm + "/" + todaysdate + ".json";

                                Log.e("url", url);
                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        String response1 = response.toString();
                                        msglist1 = GetDataFromUrl(response1);
                                        if (msglist1.size() > 0)
                                        {
                                            sign = msglist1.get(signno).get(TAG_NAME);
                                            general = msglist1.get(signno).get(TAG_GENERAL);
                                            love = msglist1.get(signno).get(TAG_LOVE);
                                            money = msglist1.get(signno).get(TAG_MONEY);
                                            work = msglist1.get(signno).get(TAG_WORK);
                                            String s = "";
                                            if (general != null)
                                            {
                                                s += "<h3><b>General</b></h3>\n" + general;
                                            }
                                            if (love != null)
                                            {
                                                s += "<br><h3><b>Love</b></h3>\n" + love;
                                            }
                                            if (money != null)
                                            {
                                                s += "<br><h3><b>Money</b></h3>\n" + money;
                                            }
                                            if (work != null)
                                            {
                                                s += "<br><h3><b>Work</b></h3>\n" + work;
                                            }


                                            // Caches today's reply only after a non-empty parse.
                                            // The file then serves every later visit for this
                                            // date, including days when it counts as yesterday.
                                            otfile.write(response1, todaysdate, "daily_horoscope", writeContext);//todays's date
                                            boolean file=otfile.write(response1, todaysdate, "daily_horoscope", writeContext);
                                            if (file == true)
                                            {
                                                Log.e("", "file created " +todaysdate);
                                            }
                                            else
                                                Log.e("", "I/O error");


                                            txt.setText(Html.fromHtml("" + s));
                                            // Slot 1 matches the middle pager position, which is
                                            // the page shown first.
                                            sharetxt[1] = s;
                                            sharebtn.setVisibility(View.VISIBLE);

                                        }
                                        else
                                        {
                                            sharetxt[1] = "";
                                            txt.setText(Html.fromHtml("<h3>Check the date</h3>"));
                                        }
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error)
                                    {
                                        sharetxt[1]="";
                                        txt.setText(Html.fromHtml("<h3>Check the date</h3>"));
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });

                                queue.add(request);
                            }
                            else
                            {

                                // Offline with no file found above: a second read of the same path
                                // decides between the offline message and rendering.
                                String offlineData = null;
                                try
                                {
                                    offlineData = otfile.read(fileName);
                                } catch (Exception e)
                                {
                                    Log.e("File", "File not found exception");
                                }
                                if (offlineData == null)
                                {
                                    sharetxt[1] = "";
                                    txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                                    progressBar.setVisibility(View.INVISIBLE);
                                    iferror = 0;
                                }
                                else
                                {
                                    // Same rendering as the online path, but nothing is written,
                                    // because the data already came from the cache.
                                    msglist1 = GetDataFromUrl(offlineData);
                                    if (msglist1.size() > 0)
                                    {
                                        sign = msglist1.get(signno).get(TAG_NAME);
                                        general = msglist1.get(signno).get(TAG_GENERAL);
                                        love = msglist1.get(signno).get(TAG_LOVE);
                                        money = msglist1.get(signno).get(TAG_MONEY);
                                        work = msglist1.get(signno).get(TAG_WORK);
                                        String s = "";
                                        if (general != null)
                                        {
                                            s += "<h3><b>General</b></h3>\n" + general;
                                        }
                                        if (love != null)
                                        {
                                            s += "<br><h3><b>Love</b></h3>\n" + love;
                                        }
                                        if (money != null)
                                        {
                                            s += "<br><h3><b>Money</b></h3>\n" + money;
                                        }
                                        if (work != null)
                                        {
                                            s += "<br><h3><b>Work</b></h3>\n" + work;
                                        }
                                        txt.setText(Html.fromHtml("" + s));
                                        sharetxt[1] = s;
                                        sharebtn.setVisibility(View.VISIBLE);


                                    }
                                    else
                                    {
                                        sharetxt[1] = "";
                                        txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                                    }
                                    progressBar.setVisibility(View.INVISIBLE);
                                }

                            }
                        }
                        else
                        {

                            // Cached today: rendered straight from the file. Because the name
                            // depends only on the date, a file fetched earlier as tomorrow is
                            // reused here.
                            msglist1 = GetDataFromUrl(fileData);
                            if (msglist1.size() > 0) {
                                sign = msglist1.get(signno).get(TAG_NAME);
                                general = msglist1.get(signno).get(TAG_GENERAL);
                                love = msglist1.get(signno).get(TAG_LOVE);
                                money = msglist1.get(signno).get(TAG_MONEY);
                                work = msglist1.get(signno).get(TAG_WORK);
                                String s = "";
                                if (general != null) {
                                    s += "<h3><b>General</b></h3>\n" + general;
                                }
                                if (love != null) {
                                    s += "<br><h3><b>Love</b></h3>\n" + love;
                                }
                                if (money != null) {
                                    s += "<br><h3><b>Money</b></h3>\n" + money;
                                }
                                if (work != null) {
                                    s += "<br><h3><b>Work</b></h3>\n" + work;
                                }

                                txt.setText(Html.fromHtml("" + s));
                                sharetxt[1] = s;
                                sharebtn.setVisibility(View.VISIBLE);

                            }
                            else {
                                sharetxt[1] = "";
                                txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                            }

                            progressBar.setVisibility(View.INVISIBLE);

                        }
                        break;
                    // Tomorrow, daily reading: writes slot 2 and caches under the next day's date,
                    // so the same file later serves that date as today and then as yesterday.
                    case 3:
                        rootView.setVerticalScrollBarEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);

                        //check NEW get local data for next day
                        String nfileName = new File(appContext.getFilesDir(), "/" + "daily_horoscope" + "/" + "." + nextday).getAbsolutePath();

                        String nfileData = null;
                        try {
                            nfileData = otfile.read(nfileName);
                        } catch (Exception e) {
                            Log.e("File", "File not found exception");
                        }

                        if (nfileData == null) {
                            if (isNetworkAvailable()) {
                                String[] separated = nextday.split("-");
                                String mm = separated[1];
                                String yyyy = separated[2];

                                // Same path layout as the other days, built from the year and
                                // month of tomorrow's date. At a month's end these differ from
                                // today's.
                                String url = "https://s3-us-west-2.amazonaws.com/idz-horoscopes/" + yyyy + "/" + mm + "/" + nextday + ".json";

                                Log.e("url", url);
                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        String response1 = response.toString();
                                        msglist2 = GetDataFromUrl(response1);
                                        if (msglist2.size() > 0)
                                        {
                                            sign = msglist2.get(signno).get(TAG_NAME);
                                            general = msglist2.get(signno).get(TAG_GENERAL);
                                            love = msglist2.get(signno).get(TAG_LOVE);
                                            money = msglist2.get(signno).get(TAG_MONEY);
                                            work = msglist2.get(signno).get(TAG_WORK);
                                            String s = "";
                                            if (general != null)
                                            {
                                                s += "<h3><b>General</b></h3>\n" + general;
                                            }
                                            if (love != null)
                                            {
                                                s += "<br><h3><b>Love</b></h3>\n" + love;
                                            }
                                            if (money != null)
                                            {
                                                s += "<br><h3><b>Money</b></h3>\n" + money;
                                            }
                                            if (work != null)
                                            {
                                                s += "<br><h3><b>Work</b></h3>\n" + work;
                                            }
                                            // Caches tomorrow's reply under the next day's date,
                                            // only after a non-empty parse.
                                            otfile.write(response1, nextday, "daily_horoscope", writeContext);
                                            boolean file=otfile.write(response1, nextday, "daily_horoscope", writeContext);
                                            if (file == true)
                                            {
                                                Log.e("", "file created " + nextday);
                                            }
                                            else
                                                Log.e("", "I/O error");


                                            txt.setText(Html.fromHtml("" + s));
                                            sharetxt[2] = s;
                                            sharebtn.setVisibility(View.VISIBLE);

                                        }
                                        else
                                        {
                                            sharetxt[2] = "";
                                            txt.setText(Html.fromHtml("<h3>Check the date</h3>"));
                                        }
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        sharetxt[2] = "";
                                        txt.setText(Html.fromHtml("<h3>Check the date</h3>"));
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });

                                queue.add(request);
                            } else {
                                // Offline branch for tomorrow: a second read of the next day's
                                // cache path.
                                String offlineData = null;
                                try
                                {
                                    offlineData = otfile.read(nfileName);
                                } catch (Exception e) {
                                    Log.e("File", "File not found exception");
                                }
                                if (offlineData == null)
                                {
                                    sharetxt[2] = "";
                                    txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                                    progressBar.setVisibility(View.INVISIBLE);
                                    iferror = 0;
                                }
                                else
                                {
                                    msglist2 = GetDataFromUrl(offlineData);
                                    if (msglist2.size() > 0)
                                    {
                                        sign = msglist2.get(signno).get(TAG_NAME);
                                        general = msglist2.get(signno).get(TAG_GENERAL);
                                        love = msglist2.get(signno).get(TAG_LOVE);
                                        money = msglist2.get(signno).get(TAG_MONEY);
                                        work = msglist2.get(signno).get(TAG_WORK);
                                        String s = "";
                                        if (general != null)
                                        {
                                            s += "<h3><b>General</b></h3>\n" + general;
                                        }
                                        if (love != null)
                                        {
                                            s += "<br><h3><b>Love</b></h3>\n" + love;
                                        }
                                        if (money != null)
                                        {
                                            s += "<br><h3><b>Money</b></h3>\n" + money;
                                        }
                                        if (work != null)
                                        {
                                            s += "<br><h3><b>Work</b></h3>\n" + work;
                                        }
                                        txt.setText(Html.fromHtml("" + s));
                                        sharetxt[2] = s;
                                        sharebtn.setVisibility(View.VISIBLE);

                                    }
                                    else
                                        {
                                        sharetxt[2] = "";
                                        txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                                    }

                                    progressBar.setVisibility(View.INVISIBLE);
                                }

                            }
                        }
                        else
                        {

                            // Cached tomorrow: rendered from the file, with no network use and no
                            // rewrite.
                            msglist2 = GetDataFromUrl(nfileData);
                            if (msglist2.size() > 0) {
                                sign = msglist2.get(signno).get(TAG_NAME);
                                general = msglist2.get(signno).get(TAG_GENERAL);
                                love = msglist2.get(signno).get(TAG_LOVE);
                                money = msglist2.get(signno).get(TAG_MONEY);
                                work = msglist2.get(signno).get(TAG_WORK);
                                String s = "";
                                if (general != null) {
                                    s += "<h3><b>General</b></h3>\n" + general;
                                }
                                if (love != null) {
                                    s += "<br><h3><b>Love</b></h3>\n" + love;
                                }
                                if (money != null) {
                                    s += "<br><h3><b>Money</b></h3>\n" + money;
                                }
                                if (work != null) {
                                    s += "<br><h3><b>Work</b></h3>\n" + work;
                                }

                                txt.setText(Html.fromHtml("" + s));
                                sharetxt[2] = s;
                                sharebtn.setVisibility(View.VISIBLE);

                            }
                            else
                                {
                                sharetxt[2] = "";
                                txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                            }

                            progressBar.setVisibility(View.INVISIBLE);

                        }
                        break;

                }

            }
            else if ((category.equals("dailyplanetary")))
            {
                // Planetary pages read only name and general. They show one section headed by the
                // localized planetarystring and build a separate share text that adds the date.
                // That text is the label, then the day, short month name and year; for Hindi, the
                // date comes first.
                switch (section_number)
                {
                    // Yesterday, planetary: folder daily_planetary_horoscope, share slot 0.
                    case 1:

                        progressBar.setVisibility(View.VISIBLE);

                        //check data  already have in read file or not
                        String yestfileName = new File(appContext.getFilesDir(), "/" + "daily_planetary_horoscope" + "/" + "." + yesterday).getAbsolutePath();
                        String yestFileData = null;
                        try
                        {
                            yestFileData = otfile.read(yestfileName);
                        }
                        catch (Exception e)
                        {
                            Log.e("File", "File not found exception");
                        }

                        // The day is kept here as well, because the planetary share text prints
                        // it.
                        String[] separated = yesterday.split("-");
                        String dd = separated[0];
                        String mm = separated[1];
                        String yyyy = separated[2];

                        if (yestFileData == null)
                        {
                            if (isNetworkAvailable())
                            {

                                // Planetary replies come from a separate base path with the same
                                // year, month and date layout.
                                String url = "https://s3-us-west-2.amazonaws.com/idz-horoscopes/daily-planetary-horoscope/" + yyyy + "/" + mm + "/" + yesterday + ".json";
                                Log.e("dailyplanetory", url);
                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Log.e("Response", "" + response);
                                        String response1 = response.toString();
                                        msglist = GetDataFromUrl(response1);
                                        if (msglist.size() > 0)
                                        {
                                            sign = msglist.get(signno).get(TAG_NAME);
                                            general = msglist.get(signno).get(TAG_GENERAL);

                                            String s = "";
                                            // mContext is null once the fragment has detached. In
                                            // that case the page text stays empty, and the share
                                            // slot keeps the empty value set just below.
                                            if (general != null && mContext != null) {
                                                s += "<h3><b>" +mContext.getResources().getString(R.string.planetarystring)+ "</b></h3>\n" + general;
                                            }

                                            otfile.write(response1, yesterday, "daily_planetary_horoscope", writeContext);
                                            boolean file=otfile.write(response1, yesterday, "daily_planetary_horoscope", writeContext);
                                            if (file == true)
                                            {
                                                Log.e("", "file created " + yesterday);
                                            }
                                            else
                                                Log.e("", "I/O error");


                                            txt.setText(Html.fromHtml("" + s));
                                            sharetxt[0] = "";
                                            // The month name comes from the clock minus one day,
                                            // formatted with MMM as a short name in the default
                                            // locale. The day and year come from the split date
                                            // string.
                                            Calendar cal=Calendar.getInstance();
                                            cal.add(Calendar.DAY_OF_MONTH,-1);
                                            SimpleDateFormat df = new SimpleDateFormat("MMM");
                                            String month_name = df.format(cal.getTime());
                                            Log.e("Yesterday",""+month_name);
                                            // When v contains hi, the date comes before the label.
                                            // Otherwise the label comes first and the text is
                                            // built only when general is non-null.
                                            if (v.contains("hi"))
                                            {
                                                if (mContext != null) {
                                                    sharetxt[0] ="<h3><b>"+dd+" "+month_name+" "+yyyy+" "+mContext.getResources().getString(R.string.planetarysharetext) + "</b></h3>\n" + general;
                                                }
                                            }
                                            else
                                            {
                                                if (mContext != null) {
                                                    if (general != null) {
                                                        sharetxt[0] ="<h3><b>"+mContext.getResources().getString(R.string.planetarysharetext) +" "+dd+" "+month_name+" "+yyyy + "</b></h3>\n" + general;
                                                    }
                                                }
                                            }

                                            sharebtn.setVisibility(View.VISIBLE);

                                        }
                                        else
                                            {
                                            sharetxt[0] = "";
                                            txt.setText(Html.fromHtml("<h3>Check the date</h3>"));
                                        }
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error)
                                    {
                                        Log.e("Respone", "Respones error");
                                        sharetxt[0] = "";
                                        txt.setText(Html.fromHtml("<h3>Check the date</h3>"));
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });

                                queue.add(request);
                            }
                            else
                            {
                                String offlineData = null;
                                try
                                {
                                    offlineData = otfile.read(yestfileName);
                                }
                                catch (Exception e)
                                {
                                    Log.e("File", "File not found exception");
                                }

                                // An empty file is treated like a missing one: null becomes empty,
                                // and both show the offline message. The other offline branches
                                // instead parse an empty file into an empty list.
                                if (offlineData == null)
                                {
                                    offlineData = "";
                                }

                                if (offlineData.isEmpty())
                                {
                                    sharetxt[0] = "";
                                    txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                                    progressBar.setVisibility(View.INVISIBLE);
                                    iferror = 0;

                                }
                                else {
                                    msglist = GetDataFromUrl(offlineData);
                                    if (msglist.size() > 0)
                                    {
                                        sign = msglist.get(signno).get(TAG_NAME);
                                        general = msglist.get(signno).get(TAG_GENERAL);

                                        String s = "";
                                        if (general != null) {
                                            // requireActivity throws if the fragment is not
                                            // attached. This branch runs synchronously inside
                                            // onCreateView, where it is attached.
                                            s += "<h3><b>" + requireActivity().getResources().getString(R.string.planetarystring) + "</b></h3>\n" + general;
                                        }
                                        txt.setText(Html.fromHtml("" + s));
                                        sharetext = "";
                                        Calendar cal=Calendar.getInstance();
                                        cal.add(Calendar.DAY_OF_MONTH,-1);
                                        SimpleDateFormat df = new SimpleDateFormat("MMM");
                                        String month_name = df.format(cal.getTime());
                                        if (v.contains("hi"))
                                        {
                                           sharetext+= "<h3><b>"+dd+" "+month_name+" "+yyyy+" "+getActivity().getString(R.string.planetarysharetext) + "</b></h3>\n" + general;
                                        }
                                        else
                                        {
                                           sharetext+= "<h3><b>"+requireActivity().getResources().getString(R.string.planetarysharetext) + " "+dd+" "+month_name+" "+yyyy+"</b></h3>\n" + general;
                                        }
                                        // The shared scratch buffer is copied into slot 0 at once,
                                        // before another page can rebuild it.
                                        sharetxt[0] = sharetext;
                                        sharebtn.setVisibility(View.VISIBLE);


                                    }
                                    else
                                    {
                                        sharetxt[0] = "";
                                        txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                                    }
                                    progressBar.setVisibility(View.INVISIBLE);
                                }

                            }
                        }
                        else
                            {

                            // Cached yesterday, planetary: rendered from the file, with no network
                            // use and no rewrite.
                            msglist = GetDataFromUrl(yestFileData);

                            if (msglist.size() > 0)
                            {
                                sign = msglist.get(signno).get(TAG_NAME);
                                general = msglist.get(signno).get(TAG_GENERAL);

                                String s = "";
                                if (general != null) {
                                    s += "<h3><b>" + getResources().getString(R.string.planetarystring) + "</b></h3>\n" + general;
                                }
                                txt.setText(Html.fromHtml("" + s));
                                sharetext = "";
                                Calendar cal=Calendar.getInstance();
                                cal.add(Calendar.DAY_OF_MONTH,-1);
                                SimpleDateFormat df = new SimpleDateFormat("MMM");
                                String month_name = df.format(cal.getTime());
                                if (v.contains("hi"))
                                {
                                    sharetext+= "<h3><b>"+dd+" "+month_name+" "+yyyy+" "+requireActivity().getResources().getString(R.string.planetarysharetext) + "</b></h3>\n" + general;
                                }
                                else
                                {
                                    sharetext+= "<h3><b>"+requireActivity().getResources().getString(R.string.planetarysharetext) + " "+dd+" "+month_name+" "+yyyy+"</b></h3>\n" + general;
                                }
                                sharetxt[0] = sharetext;
                                sharebtn.setVisibility(View.VISIBLE);

                            }
                            else
                            {
                                sharetxt[0] = "";
                                txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));

                            }

                            progressBar.setVisibility(View.INVISIBLE);

                        }
                        break;

                    // Today
                    case 2:
                        // Today, planetary: the same flow, writing slot 1. Day, month and year are
                        // split once before the branches and used both in the remote path and in
                        // the share text.
                        progressBar.setVisibility(View.VISIBLE);


                        //check NEW get local data for TODAY

                        String fileName = new File(appContext.getFilesDir(), "/" + "daily_planetary_horoscope" + "/" + "." + todaysdate).getAbsolutePath();
                        String fileData = null;
                        try
                        {
                            fileData = otfile.read(fileName);

                        }
                        catch (Exception e)
                        {
                            Log.e("File", "File not found exception");
                        }

                        String[] separated1 = todaysdate.split("-");
                        String dd1 = separated1[0];
                        String mm1 = separated1[1];
                        String yyyy1 = separated1[2];


                        if (fileData == null)
                        {

                            if (isNetworkAvailable())
                            {
                                String url = "https://s3-us-west-2.amazonaws.com/idz-horoscopes/daily-planetary-horoscope/" + yyyy1 + "/" + mm1 + "/" + todaysdate + ".json";
                                Log.e("dailyplanetory", url);
                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {

                                        // Drops the reply if the fragment has been detached or
                                        // removed while the request ran, so getActivity below is
                                        // non-null and the old view is left alone. In that case
                                        // the reply is neither shown nor cached.
                                        if(getActivity()==null || !isAdded())
                                        {
                                            return;
                                        }

                                        String response1 = response.toString();
                                        msglist1 = GetDataFromUrl(response1);
                                        if (msglist1.size() > 0)
                                        {
                                            sign = msglist1.get(signno).get(TAG_NAME);
                                            general = msglist1.get(signno).get(TAG_GENERAL);

                                            String s = "";
                                            if (general != null)
                                            {
                                                s += "<h3><b>" + getActivity().getResources().getString(R.string.planetarystring) + "</b></h3>\n" + general;
                                            }

                                            //Files create
                                            otfile.write(response1, todaysdate, "daily_planetary_horoscope", writeContext);//todays's date
                                            // Caches today's planetary reply only after a
                                            // non-empty parse, and only when the attach check
                                            // above passed.
                                            boolean file=otfile.write(response1, todaysdate, "daily_planetary_horoscope", writeContext);
                                            if (file == true)
                                            {
                                                Log.e("", "file created " + todaysdate);
                                            }
                                            else
                                                Log.e("", "I/O error");


                                            txt.setText(Html.fromHtml("" + s));

                                            sharetext = "";
                                            Log.e("today",""+Calendar.getInstance().getTime());
                                            SimpleDateFormat df = new SimpleDateFormat("MMM");
                                            // The month name is taken from the clock when the
                                            // callback runs. The day and year come from todaysdate
                                            // as of the last onCreate or onResume.
                                            String month_name = df.format(Calendar.getInstance().getTime());
                                            if (v.contains("hi"))
                                            {
                                                sharetext+= "<h3><b>"+dd1+" "+month_name+" "+yyyy1+" "+requireActivity().getResources().getString(R.string.planetarysharetext) + "</b></h3>\n" + general;
                                            }
                                            else
                                            {
                                                sharetext+= "<h3><b>"+getResources().getString(R.string.planetarysharetext) + " "+dd1+" "+month_name+" "+yyyy1+"</b></h3>\n" + general;
                                            }
                                            sharetxt[1] = sharetext;
                                            sharebtn.setVisibility(View.VISIBLE);

                                        }
                                        else
                                            {
                                            sharetxt[1] = "";
                                            txt.setText(Html.fromHtml("<h3>Check the date</h3>"));
                                        }
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error)
                                    {
                                        // The same attach check guards the error path, so a
                                        // failure after detaching leaves the slot and view
                                        // untouched.
                                        if(getActivity()==null || !isAdded())
                                        {
                                            return;
                                        }

                                        sharetxt[1]="";
                                        txt.setText(Html.fromHtml("<h3>Check the date</h3>"));
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });

                                queue.add(request);
                            }
                            else
                            {

                                // Offline for today, planetary: unlike the yesterday branch, an
                                // empty file here goes on to parsing and shows the offline message
                                // only if nothing parses.
                                String offlineData = null;
                                try
                                {
                                    offlineData = otfile.read(fileName);
                                } catch (Exception e)
                                {
                                    Log.e("File", "File not found exception");
                                }
                                if (offlineData == null)
                                {
                                    sharetxt[1] = "";
                                    txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                                    progressBar.setVisibility(View.INVISIBLE);
                                    iferror = 0;
                                }
                                else
                                    {
                                    msglist1 = GetDataFromUrl(offlineData);
                                    if (msglist1.size() > 0)
                                    {
                                        sign = msglist1.get(signno).get(TAG_NAME);
                                        general = msglist1.get(signno).get(TAG_GENERAL);

                                        String s = "";
                                        if (general != null) {
                                            s += "<h3><b>" + getResources().getString(R.string.planetarystring) + "</b></h3>\n" + general;
                                        }
                                        txt.setText(Html.fromHtml("" + s));
                                        sharetext = "";
                                        Log.e("today",""+Calendar.getInstance().getTime());
                                        SimpleDateFormat df = new SimpleDateFormat("MMM");
                                        String month_name = df.format(Calendar.getInstance().getTime());
                                        if (v.contains("hi"))
                                        {
                                            sharetext+= "<h3><b>"+dd1+" "+month_name+" "+yyyy1+" "+requireActivity().getResources().getString(R.string.planetarysharetext) + "</b></h3>\n" + general;
                                        }
                                        else
                                        {
                                            sharetext+="<h3><b>"+requireActivity().getResources().getString(R.string.planetarysharetext) + " "+dd1+" "+month_name+" "+yyyy1+"</b></h3>\n" + general;
                                        }
                                        sharetxt[1] = sharetext;
                                        sharebtn.setVisibility(View.VISIBLE);

                                    }
                                    else
                                    {
                                        sharetxt[1] = "";
                                        txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                                    }
                                    progressBar.setVisibility(View.INVISIBLE);
                                }

                            }
                        }
                        else
                            {
                            // Cached today, planetary: rendered from the file using
                            // requireActivity, which is safe synchronously inside onCreateView.
                            msglist1 = GetDataFromUrl(fileData);
                            if (msglist1.size() > 0) {
                                sign = msglist1.get(signno).get(TAG_NAME);
                                general = msglist1.get(signno).get(TAG_GENERAL);


                                String s = "";
                                if (general != null) {
                                    s += "<h3><b>" + requireActivity().getResources().getString(R.string.planetarystring) + "</b></h3>\n" + general;
                                }
                                txt.setText(Html.fromHtml("" + s));
                                sharetext = "";
                                Log.e("today",""+Calendar.getInstance().getTime());
                                SimpleDateFormat df = new SimpleDateFormat("MMM");
                                String month_name = df.format(Calendar.getInstance().getTime());
                                if (v.contains("hi"))
                                {
                                    sharetext+= "<h3><b>"+dd1+" "+month_name+" "+yyyy1+" "+requireActivity().getResources().getString(R.string.planetarysharetext) + "</b></h3>\n" + general;
                                }
                                else
                                {
                                    sharetext+= "<h3><b>"+requireActivity().getResources().getString(R.string.planetarysharetext) + " "+dd1+" "+month_name+" "+yyyy1+"</b></h3>\n" + general;
                                }
                                sharetxt[1] = sharetext;
                                sharebtn.setVisibility(View.VISIBLE);

                            }
                            else
                                {
                                sharetxt[1] = "";
                                txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                            }

                            progressBar.setVisibility(View.INVISIBLE);

                        }
                        break;

//      tomorrow
                    case 3:

                        // Tomorrow, planetary: writes slot 2 and caches under the next day's date.
                        progressBar.setVisibility(View.VISIBLE);

                        //check NEW get local data for next day
                        String nfileName = new File(appContext.getFilesDir(), "/" + "daily_planetary_horoscope" + "/" + "." + nextday).getAbsolutePath();

                        String nfileData = null;
                        try
                        {
                            nfileData = otfile.read(nfileName);
                        } catch (Exception e)
                        {
                            Log.e("File", "File not found exception");
                        }

                        String[] separated2 = nextday.split("-");
                        String dd2 = separated2[0];
                        String mm2 = separated2[1];
                        String yyyy2 = separated2[2];

                        if (nfileData == null)
                        {
                            if (isNetworkAvailable())
                            {
                                String url = "https://s3-us-west-2.amazonaws.com/idz-horoscopes/daily-planetary-horoscope/" + yyyy2 + "/" + mm2 + "/" + nextday + ".json";

                                Log.e("dailyplanetory", url);

                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        String response1 = response.toString();
                                        msglist2 = GetDataFromUrl(response1);
                                        Log.e("DailyHoroscoprActivity", "msglist2.size " + msglist2.size() + "\n msglist2 " + msglist2);
                                        if (msglist2.size() > 0)
                                        {
                                            // Only this lookup is guarded. If signno is outside
                                            // the parsed list, the exception is printed, and sign
                                            // and general keep the values last stored by any page.
                                            try
                                            {
                                                sign = msglist2.get(signno).get(TAG_NAME);
                                                general = msglist2.get(signno).get(TAG_GENERAL);
                                            } catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }

                                            String s = "";
                                            // A detached fragment leaves the page text empty here.
                                            // Below, the share buffer stays empty because each
                                            // branch also checks mContext.
                                            if (general != null && mContext != null) {
                                                s += "<h3><b>" + mContext.getResources().getString(R.string.planetarystring )+ "</b></h3>\n" + general;
                                            }

                                            // Caches tomorrow's planetary reply only after a
                                            // non-empty parse, even when the page itself could not
                                            // render it.
                                            otfile.write(response1, nextday, "daily_planetary_horoscope", writeContext);
                                            boolean file=otfile.write(response1, nextday, "daily_planetary_horoscope", writeContext);
                                            if (file == true)
                                            {
                                                Log.e("", "file created " + nextday);
                                            }
                                            else
                                                Log.e("", "I/O error");


                                            txt.setText(Html.fromHtml("" + s));
                                            sharetext = "";
                                            Calendar cal=Calendar.getInstance();
                                            // The month name comes from the clock plus one day, so
                                            // it matches tomorrow even across a month boundary.
                                            // The day and year come from nextday.
                                            cal.add(Calendar.DAY_OF_MONTH,1);
                                            SimpleDateFormat df = new SimpleDateFormat("MMM");
                                            String month_name = df.format(cal.getTime());
                                            Log.e("Tomorrow",""+month_name);
                                            if (v.contains("hi"))
                                            {
                                                if (mContext != null) {
                                                    sharetext+= "<h3><b>"+dd2+" "+month_name+" "+yyyy2+" "+mContext.getResources().getString(R.string.planetarysharetext) + "</b></h3>\n" + general;
                                                }
                                            }
                                            else
                                            {
                                                if (mContext != null) {
                                                    sharetext+= "<h3><b>"+mContext.getResources().getString(R.string.planetarysharetext) + " "+dd2+" "+month_name+" "+yyyy2+"</b></h3>\n" + general;
                                                }
                                            }
                                            sharetxt[2] = sharetext;
                                            sharebtn.setVisibility(View.VISIBLE);

                                        }
                                        else
                                        {
                                            sharetxt[2] = "";
                                            txt.setText(Html.fromHtml("<h3>Check the date</h3>"));
                                        }
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error)
                                    {
                                        sharetxt[2] = "";
                                        txt.setText(Html.fromHtml("<h3>Check the date</h3>"));
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });

                                queue.add(request);
                            }
                            else
                                {
                                // Offline for tomorrow, planetary: a second read of the next day's
                                // path, with null leading to the offline message.
                                String offlineData = null;
                                try {
                                    offlineData = otfile.read(nfileName);
                                } catch (Exception e) {
                                    Log.e("File", "File not found exception");
                                }
                                if (offlineData == null)
                                {
                                    sharetxt[2] = "";
                                    txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                                    progressBar.setVisibility(View.INVISIBLE);
                                    iferror = 0;
                                }
                                else
                                    {
                                    msglist2 = GetDataFromUrl(offlineData);
                                    if (msglist2.size() > 0)
                                    {
                                        sign = msglist2.get(signno).get(TAG_NAME);
                                        general = msglist2.get(signno).get(TAG_GENERAL);

                                        String s = "";
                                        if (general != null)
                                        {
                                            s += "<h3><b>" + getResources().getString(R.string.planetarystring) + "</b></h3>\n" + general;
                                        }
                                        txt.setText(Html.fromHtml("" + s));
                                        sharetext = "";
                                        Calendar cal=Calendar.getInstance();
                                        cal.add(Calendar.DAY_OF_MONTH,1);
                                        SimpleDateFormat df = new SimpleDateFormat("MMM");
                                        String month_name = df.format(cal.getTime());

                                        if (v.contains("hi"))
                                        {
                                            sharetext+= "<h3><b>"+dd2+" "+month_name+" "+yyyy2+" "+requireActivity().getResources().getString(R.string.planetarysharetext) + "</b></h3>\n" + general;
                                        }
                                        else
                                        {
                                            sharetext+= "<h3><b>"+requireActivity().getResources().getString(R.string.planetarysharetext) + " "+dd2+" "+month_name+" "+yyyy2+"</b></h3>\n" + general;
                                        }
                                        sharetxt[2] = sharetext;
                                        sharebtn.setVisibility(View.VISIBLE);

                                    }
                                    else
                                        {
                                        sharetxt[2] = "";
                                        txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                                    }

                                    progressBar.setVisibility(View.INVISIBLE);

                                }

                            }
                        }
                        else
                            {
                            // msglist2 usually refers to dList, so this empties the shared list.
                            // GetDataFromUrl empties it again before parsing.
                            msglist2.clear();
                            msglist2 = GetDataFromUrl(nfileData);

                            if (msglist2.size() > 0)
                            {
                                sign = msglist2.get(signno).get(TAG_NAME);
                                general = msglist2.get(signno).get(TAG_GENERAL);


                                String s = "";
                                if (general != null)
                                {
                                    s += "<h3><b>" + getResources().getString(R.string.planetarystring) + "</b></h3>\n" + general;
                                }
                                txt.setText(Html.fromHtml("" + s));
                                sharetext = "";
                                Calendar cal=Calendar.getInstance();
                                cal.add(Calendar.DAY_OF_MONTH,1);
                                SimpleDateFormat df = new SimpleDateFormat("MMM");
                                String month_name = df.format(cal.getTime());
                                Log.e("Tomorrow",""+month_name);
                                if (v.contains("hi"))
                                {
                                    sharetext+= "<h3><b>"+dd2+" "+month_name+" "+yyyy2+" "+requireActivity().getResources().getString(R.string.planetarysharetext) + "</b></h3>\n" + general;
                                }
                                else
                                {
                                    sharetext+= "<h3><b>"+requireActivity().getResources().getString(R.string.planetarysharetext) + " "+dd2+" "+month_name+" "+yyyy2+"</b></h3>\n" + general;
                                }
                                sharetxt[2] = sharetext;
                                sharebtn.setVisibility(View.VISIBLE);

                            }
                            else
                            {
                                sharetxt[2] = "";
                                txt.setText(Html.fromHtml("<h3>Check Internet Connection</h3>"));
                            }

                            progressBar.setVisibility(View.INVISIBLE);

                        }
                        break;

                }


            }
            else
            {
                // Unknown category: shows the try-again string and touches neither cache nor
                // network.
                txt.setText(getResources().getString(R.string.tryagain));
            }

            Log.e("Category", "category" + category);

            return rootView;

        }

        /**
         * mContext is static, so one field serves all three pages. It holds the context of
         * whichever page attached last.
         */
        @Override
        public void onAttach(Context context1)
        {
            super.onAttach(context1);
            mContext = context1;
        }

        @Override
        public void onDetach()
        {
            super.onDetach();
            // Detaching any page sets the shared field to null for every page, including pages
            // still attached.
            mContext = null;
        }

    }


    /**
     * Parses a reply or cache file into the shared dList and returns it. The array is
     * daily_horoscope with four text fields per entry, or daily_planetary_horoscope with general
     * only. JSONObject.getString throws when a key is absent, so one bad entry sends control to
     * the catch and the whole list comes back empty. An unknown category also returns an empty
     * list. The result is dList itself, so an earlier caller's list changes on the next call.
     */
    private static ArrayList<HashMap<String, String>> GetDataFromUrl(String s)
    {
        try
        {
            // Empties the list first, so entries from a previous date or page never remain.
            dList.removeAll(dList);

            jsonObj = new JSONObject(s);

            if (category.equals("dailyhoroscope"))
            {
                horoscopeArray = jsonObj.getJSONArray(TAG_DH);
                for (int i = 0; i < horoscopeArray.length(); i++)
                {
                    // This local jsonObj hides the static one inside the loop; each pass reads one
                    // array element.
                    JSONObject jsonObj = horoscopeArray.getJSONObject(i);
                    String name = jsonObj.getString(TAG_NAME);
                    if (name == null)
                        break;
                    // The sign object must exist. Its four fields become one map, in JSON order,
                    // so list index i is entry i of the file.
                    JSONObject signobject = jsonObj.getJSONObject(TAG_SIGN);
                    String general = signobject.getString(TAG_GENERAL);
                    String love = signobject.getString(TAG_LOVE);
                    String money = signobject.getString(TAG_MONEY);
                    String work = signobject.getString(TAG_WORK);

                    HashMap<String, String> dailyhoroscope = new HashMap<String, String>();
                    dailyhoroscope.put(TAG_NAME, name);
                    dailyhoroscope.put(TAG_GENERAL, general);
                    dailyhoroscope.put(TAG_LOVE, love);
                    dailyhoroscope.put(TAG_MONEY, money);
                    dailyhoroscope.put(TAG_WORK, work);
                    dList.add(dailyhoroscope);
                }
            }
            else if (category.equals("dailyplanetary"))
                {
                // Planetary entries keep only name and general, so a planetary map has no love,
                // money or work keys.
                horoscopeArray = jsonObj.getJSONArray(TAG_PH);
                for(int i=0 ;i < horoscopeArray.length(); i++)
                {
                    JSONObject jsonObj = horoscopeArray.getJSONObject(i);
                    String name = jsonObj.getString(TAG_NAME);
                    if (name == null)
                        break;
                    JSONObject signobject = jsonObj.getJSONObject(TAG_SIGN);
                    String general = signobject.getString(TAG_GENERAL);

                    HashMap<String, String> dailyplanetery = new HashMap<String, String>();
                    dailyplanetery.put(TAG_NAME, name);
                    dailyplanetery.put(TAG_GENERAL, general);

                    dList.add(dailyplanetery);
                }
            }
            else
            {
                Log.e("Planetory", "catgegory" + category);
            }
        }
        catch (Exception e)
        {
            // A malformed file gives no entries rather than the ones read before the fault.
            dList.removeAll(dList);
        }
        // Returns the shared list even after an exception, at which point it is empty.
        return dList;

    }


    /**
     * Counts shares in the count preference up to 13. From 12, a share stores 13; later shares
     * leave it at 13 until onBackPressed resets it to 0, which happens at the next back press that
     * skips the review branch.
     */
    public void AddRateClicks()
    {
        int count_clicks =sharedPreferences.getInt("count",0);

        if (count_clicks < 13)
        {

            count_clicks++;
            editor.putInt("count", count_clicks);
            editor.commit();

            Log.e("clicks ",""+count_clicks);
        }
    }



    /**
     * Shows the app's own rate dialog, which cannot be cancelled. The first call moves applaunched
     * from 0 to 1, so onBackPressed no longer picks this dialog merely because it was never
     * requested. Both buttons finish the activity; Yes also opens the store page first.
     */
    private void RATE_DIALOG()
    {

        if (sharedPreferences.getInt("applaunched",0)==0)
        {
            int count_appreview =sharedPreferences.getInt("applaunched",0);
            count_appreview++;
            editor.putInt("applaunched", count_appreview);
            editor.commit();
        }

        // Inflated with no parent. The dialog then takes it as content after FEATURE_NO_TITLE,
        // which Android requires to be requested before setContentView.
        View view = View.inflate(this,R.layout.rateus_dialog,null);
        dialogR =new Dialog(this);
        dialogR.getWindow();
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(view);
        // Back presses and taps outside do not dismiss it, so the user must press one of the two
        // buttons.
        dialogR.setCancelable(false);
        TextView ds = (TextView) dialogR.findViewById(R.id.ratedailog_text);
        ds.setTextColor(Color.BLACK);
        String msg = getResources().getString(R.string.rate_us);
        ds.setText(msg);
        ds.setTypeface(typeface);
        Button yesbtn = (Button) dialogR.findViewById(R.id.btn_yes);
        Button laterbtn = (Button) dialogR.findViewById(R.id.btn_later);
        yesbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Yes_I_Will", false, true);
                // Opens the app's store page with a view intent, then finishes the activity and
                // closes the dialog.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.cyvonix.zodiacprofile");
                Intent i1 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i1);
                DailyHoroscopeActivity.this.finish();
                dialogR.cancel();
            }
        });
        laterbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Rate later only records the choice and leaves; the counters are not changed
                // here.
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Rate_Later", false, true);
                DailyHoroscopeActivity.this.finish();
                dialogR.cancel();
            }
        });
        ds.setTypeface(typeface);
        yesbtn.setTypeface(typeface);
        laterbtn.setTypeface(typeface);

        // Dialog text in sp: 30 for xlarge screens, 26 for large, and 18 for every other size.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ds.setTextSize(30);
            yesbtn.setTextSize(30);
            laterbtn.setTextSize(30);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ds.setTextSize(26);
            yesbtn.setTextSize(26);
            laterbtn.setTextSize(26);
        } else {
            ds.setTextSize(18);
            yesbtn.setTextSize(18);
            laterbtn.setTextSize(18);
        }

        // Skips show while the activity is finishing, so no dialog window is attached to an
        // activity that is going away.
        if(!isFinishing())
        {
            Log.d("rate_dialog", "Showing Rate Dialog");
            dialogR.show();
        }

    }


    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
    }


    /**
     * Ignores the configuration passed in and gives the superclass the application's current
     * resource configuration instead.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }


}
