/*
 * Shows the menu of readings for one zodiac sign, picked by the "pos" extra, and sends each row
 * tap to a detail screen, a rewarded-ad unlock, or a one-time social follow popup. onCreate
 * derives a language code from the device locale and builds preference keys that end in that code,
 * so each lock flag and unlock date is stored separately per language. The daily planetary, Man
 * and Woman rows stay locked while their flag is false, and tapping them then asks for a rewarded
 * ad. Man and Woman can also unlock after eight tries with no ad loaded, and onResume relocks them
 * through change() once five whole days have passed. A LiveData observer on the rewarded-ad
 * singleton opens whichever screen a static show flag marks, and the static adapter reads the same
 * static preferences and keys to draw its lock and new badges.
 */
package com.cyvonix.zodiacprofile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.cyvonix.zodiacprofile.ironsource.AdaptiveBanner;
import com.cyvonix.zodiacprofile.ironsource.RewardedAdIron;
import com.ironsource.mediationsdk.IronSource;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Second extends AppCompatActivity {

    /**
     * Loaded in onCreate and static so the static adapter can apply it to every row it inflates;
     * any adapter built before the first onCreate would get null.
     */
    static Typeface face;

    /**
     * English sign names indexed by pos. They are always sent as the "signname" or "menu" extra,
     * whatever the device language.
     */
    String[] lv_arr = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius",
            "Capricorn", "Aquarius", "Pisces"};

    /**
     * English row labels, and the source of the list's row count. They also serve as analytics
     * labels and as the values compared with "Man" (index 5) and "Woman" (index 6), so those
     * checks do not depend on the locale.
     */
    static final String[] listitems = {"Daily   Horoscope", "Daily  planetary\nhoroscope","Profile", "Personality", "Traits", "Man", "Woman"};
    /**
     * Localized row labels from R.array.listitems, loaded only when v is not "en". The adapter
     * reads them by the same index as listitems.
     */
    static String[] listitems1;
    /**
     * Language code picked from a fixed set in onCreate, falling back to "en". The adapter uses it
     * to choose English or localized labels.
     */
    public static String v;
    /**
     * Sign icons in the same order as lv_arr, so pos 0 shows the aries drawable and pos 11 the
     * pisces one.
     */
    int[] icon = {R.drawable.aries, R.drawable.taurus, R.drawable.gemini, R.drawable.cancer, R.drawable.leo,
            R.drawable.virgo, R.drawable.libra, R.drawable.scorpio, R.drawable.sagittarius, R.drawable.capricorn, R.drawable.aquarius, R.drawable.pisces};

    /**
     * Per-sign number sent as "signno" when opening the daily horoscope. For example, pos 1 sends
     * 10 and pos 10 sends 0; the daily planetary row sends splanetnos instead, which equals pos.
     */
    int[] snos = {1, 10, 4, 2, 5, 11, 6, 9, 8, 3, 0, 7};

    //localized sign names
    String[] lv_arr1;
    //Signno
    int[] splanetnos = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    /**
     * Category string for the daily screens, set just before use in the click handler and in the
     * reward observer.
     */
    String category;

    /**
     * Localized sign name and row label, set only for non-English languages. Because they are
     * static, values from an earlier tap or screen stay in place and are sent as
     * "menu1"/"menuitem1" when English skips setting them.
     */
    public static String menu1, menuitem1;

    /**
     * Static so the static setAdapter() and this class can rebuild the list. onDestroy clears it
     * only when this instance is still the one stored in activity.
     */
    public static ListView lv;
    private static final String AD_UNIT_ID = MyApplication.AD_UNIT_ID_BANNER;
    private static final String NATIVE_AD_UNIT_ID = MyApplication.AD_UNIT_ID_NATIVEBANNER;
    /**
     * Sign index 0..11 taken from the launching intent. It indexes icon, lv_arr, lv_arr1, snos and
     * splanetnos.
     */
    int pos;

    FrameLayout frameLayout;

    /**
     * Set to false when an unlocked Man or Woman screen opens, and back to true in change() when
     * five days have passed.
     */
    public static boolean isFirst = true;
    /**
     * Most recently created instance, used by setAdapter() as the inflater context.
     */
    static Activity activity;
    /**
     * Static handle to the "MYPREFERENCE" file, so the static adapter can read unlock flags. The
     * editor is taken once in onCreate and reused by man(), woman() and change().
     */
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;

    public static AdView adView;
    static AdRequest adRequest;

    /**
     * Count taps on a locked Man or Woman row made while no rewarded ad is loaded. Reset in
     * onCreate and again after the eighth tap unlocks.
     */
    public static int countman=0, countwoman=0;
    Context context;

    /**
     * Preference keys filled in onCreate, each ending in the raw language code. For example, "fr"
     * gives "unlockedman_fr" and "mandate_fr".
     */
    public static String dailyplanetary = "",man="",woman="",
            mandate="",womandate="";

    /**
     * Read by the reward observer to decide which screen to open. Each is reset to false after it
     * is used.
     */
    public static Boolean showMan=false, showWoman=false, showDailyplanetary=false;

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    FrameLayout bannerLayout;
    public static String menuitem;
    /**
     * Raw language from the resource configuration locale, such as "fr". Used in preference keys
     * and analytics, and tested with contains() to pick v.
     */
    public static String trans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        // Both the no-title feature and the fullscreen flags are set before setContentView,
        // because window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_second);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();


        activity = Second.this;

        // Each branch tests contains() on the language string, so any code that holds one of these
        // two-letter pieces maps to it. For example, "ar" gives v = "ar", while a language outside
        // the list, such as "ja", falls to "en".
        trans = getResources().getConfiguration().locale.getLanguage();
        if (trans.contains("fr") == true) {
            v = "fr";
        } else if (trans.contains("ru") == true) {
            v = "ru";
        } else if (trans.contains("it") == true) {
            v = "it";
        } else if (trans.contains("ms") == true) {
            v = "ms";
        } else if (trans.contains("es") == true) {
            v = "es";
        } else if (trans.contains("pt") == true) {
            v = "pt";
        } else if (trans.contains("hi") == true) {
            v = "hi";
        } else if (trans.contains("in") == true) {
            v = "in";
        } else if (trans.contains("de") == true) {
            v = "de";
        } else if (trans.contains("ar") == true) {
            v = "ar";
        } else {
            v = "en";
        }

        // New screens start their no-ad attempt counts from zero, even though the fields are
        // static.
        countman=0;
        countwoman=0;

        // Keys are per language, so an unlock saved under English does not carry over to another
        // language, and the reverse.
        dailyplanetary = "unlockeddailyplanetary_" + trans;
        sharedPreferences.getBoolean(dailyplanetary, false);

        man = "unlockedman_" + trans;
        sharedPreferences.getBoolean(man, false);

        woman = "unlockedwoman_" + trans;
        sharedPreferences.getBoolean(woman, false);

        mandate = "mandate_" + trans;
        womandate = "womandate_" + trans;


        // Matches every v except "en". The last test reads trans, but v is "ar" only when trans
        // contains "ar", so the two agree.
        if (v.contains("fr") == true || v.contains("es") == true ||
                v.contains("it") == true || v.contains("ru") == true
                || v.contains("ms") == true || v.contains("pt") == true
                || v.contains("hi") == true|| v.contains("in") == true
                || v.contains("de") == true || trans.contains("ar") == true) {
            listitems1 = getResources().getStringArray(R.array.listitems);
        }

        // localized sign names
        lv_arr1 = getResources().getStringArray(R.array.sign_array);

        Bundle b = getIntent().getExtras();
        // getExtras() returns null when the launching intent has no extras, and this line then
        // throws. Callers must therefore always pass "pos".
        pos = b.getInt("pos");

        face = Typeface.createFromAsset(getAssets(),
                "fonts/AlmendraSC-Regular.ttf");


        ImageView img = findViewById(R.id.img);
        final TextView header = findViewById(R.id.header);
        img.setImageResource(icon[pos]);
        // The header shows the localized name, while the extras below carry the English one.
        header.setText("" + lv_arr1[pos]);
        header.setTypeface(face);

        lv = findViewById(R.id.listview);
        frameLayout = findViewById(R.id.fl_adplaceholder);

        // A fresh adapter reads the current unlock flags. The same call is repeated after unlocks
        // so the lock badges redraw.
        lv.setAdapter(new EfficientAdapter(Second.this));

        //item click adapter in listview
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                // Reads the header's TextView, which is final so this anonymous listener can reach
                // it.
                Log.e("Errorcheck", "*******"+header.getText().toString());

                // For non-English languages a second event with the language suffix is logged; the
                // line after this block logs the plain event for every language.
                if (trans.contains("fr") == true   || trans.contains("it") == true
                        || trans.contains("ru") == true || trans.contains("es") == true
                        || trans.contains("ms") == true ||trans.contains("pt") == true
                        ||trans.contains("hi") == true ||trans.contains("in") == true
                        ||trans.contains("de") == true || trans.contains("ar") == true) {

                    FlurryAgent.logEvent("Option selected - " + "" + listitems[position] + "- " + trans);
                    Log.e("aa", "tracker - " + header.getText() + " - " + listitems[position]);
                }
                FlurryAgent.logEvent("Option selected - " + "" + listitems[position]);
                Log.e("aa", "tracker - " + header.getText() + " - " + listitems[position]);


                // Positions match listitems indexes. In non-English layouts rows 0 and 1 have
                // their text hidden but still take taps.
                if (position == 0)
                {
                    category = "dailyhoroscope";
                    MyApplication.eventAnalytics.trackEvent("Category", "category", "" + category,
                            false, true);
                    MyApplication.eventAnalytics.trackEvent("Category", "languagecode", "" + trans,
                            false, false);

                    // Until the follow button in the popup has stored "first_run_insta", each tap
                    // on this row shows the popup instead of the daily horoscope.
                    if(sharedPreferences.getBoolean("first_run_insta",false) == false){
                        showInstaPopup(Second.this, true);
                    }else {

                        Intent intent = new Intent(getApplicationContext(), DailyHoroscopeActivity.class);
                        intent.putExtra("signname", lv_arr[pos]);
                        intent.putExtra("signno", snos[pos]);
                        intent.putExtra("signdate", pos);
                        intent.putExtra("category", category);
                        startActivity(intent);
                    }

                } else if (position == 1)
                {
                    category = "dailyplanetary";
                    MyApplication.eventAnalytics.trackEvent("Category", "category", "" + category,
                            false, true);
                    MyApplication.eventAnalytics.trackEvent("Category", "languagecode", "" + trans,
                            false, false);
                    // The bundle is built before the lock check but is only used to start the
                    // activity on the unlocked path.
                    Bundle bundle = new Bundle();
                    bundle.putString("signname", lv_arr[pos]);
                    bundle.putInt("signno", splanetnos[pos]);
                    bundle.putInt("signdate", pos);
                    bundle.putString("category", category);
                    // A locked row asks for a rewarded ad. When the reward arrives, the observer
                    // opens the screen with showDailyplanetary.
                    if(sharedPreferences.getBoolean(dailyplanetary,false) == false){
                        //unlock using ads
                        dailyplanetary(bundle);

                    }else {
                        // Rebuilding the adapter first makes the row badges match the saved flag
                        // when this screen is shown again.
                        lv.setAdapter(new EfficientAdapter(getApplicationContext()));
                        Intent intent = new Intent(getApplicationContext(), DailyHoroscopeActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                    }

                } else {
                    // The rows from position 2 on share one bundle layout: the English sign name
                    // and label, the localized pair, and pos.
                    String strName = lv_arr[pos];
                    if (v.contains("fr") == true || v.contains("es") == true ||
                            v.contains("it") == true || v.contains("ru") == true
                            || v.contains("ms") == true || v.contains("pt") == true
                            || v.contains("hi") == true|| v.contains("in") == true
                            || v.contains("de") == true || trans.contains("ar") == true) {
                        menu1 = lv_arr1[pos];
                        menuitem1 = listitems1[position];
                    }
                    // Always English, so the "Man" and "Woman" checks below work in every
                    // language.
                    menuitem = listitems[position];

                    Bundle bundle = new Bundle();
                    bundle.putString("menu", strName);
                    bundle.putString("menuitem", menuitem);
                    bundle.putString("menu1", Second.menu1);
                    bundle.putString("menuitem1", Second.menuitem1);
                    bundle.putInt("pos", pos);
                    MyApplication.eventAnalytics.trackEvent("Category", "category", "" + menuitem,
                            false, true);
                    MyApplication.eventAnalytics.trackEvent("Category", "languagecode", "" + trans,
                            false, false);
                    // Man row: locked means ask for an ad, unlocked means open it only while the
                    // unlock is under five days old.
                    if (menuitem.equals("Man")) {
                        //compare the saved unlock date with now
                        try {

                            Date currentTime = Calendar.getInstance().getTime();
                            String dateobjnew = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(currentTime);
                            // With no saved date the default is the current time, so the
                            // difference works out to 0 days.
                            String savedDate = sharedPreferences.getString(mandate, dateobjnew);

                            Date currentTime1 = Calendar.getInstance().getTime();
                            Log.e("kkkk", "" + currentTime1.toString());
                            // Both strings use this pattern, so parsing gives whole-second times.
                            // The default and the current value are formatted within the same
                            // call, so they agree to the second.
                            DateFormat format1 = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH);
                            String dateobj = format1.format(currentTime1);

                            Log.e("kkkk", "111    " + savedDate);
                            Log.e("kkkk", "222     " + dateobj);


                            Date date1 = format1.parse(savedDate);
                            Date date2 = format1.parse(dateobj);

                            int diffday = (printDifference(date1, date2));
                            Log.e("kkkk", "diff  = " + diffday);
                            // The lock check comes after the date math. An unlocked row whose date
                            // is five or more days old opens nothing on this tap, and onResume's
                            // change() clears its flag later.
                            if (sharedPreferences.getBoolean(man, false) == false) {
                                //unlock using ads
                                man(bundle);

                            }
                             else {

                                if (diffday < 5) {

                                    if (isFirst) {
                                        isFirst = false;
                                    }
                                    // Rebuilding the list before leaving refreshes the lock badge
                                    // for when this screen returns.
                                    lv.setAdapter(new EfficientAdapter(getApplicationContext()));
                                    Intent intent = new Intent(view.getContext(), newactive.class);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 0);
                                }
                            }
                        } catch (ParseException e) {

                            // A saved date that cannot be parsed only logs here, so the tap does
                            // nothing.
                            Log.e("kkkk", "" + e);

                        }

                    }
                    else if (menuitem.equals("Woman")) {
                            //compare the saved unlock date with now
                            try {

                                Date currentTime = Calendar.getInstance().getTime();
                                String dateobjnew = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(currentTime);
                                // A missing date defaults to now, giving 0 days.
                                String savedDate = sharedPreferences.getString(womandate, dateobjnew);

                                Date currentTime1 = Calendar.getInstance().getTime();
                                Log.e("kkkk", "" + currentTime1.toString());
                                DateFormat format1 = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH);
                                String dateobj = format1.format(currentTime1);

                                Log.e("kkkk", "111    " + savedDate);
                                Log.e("kkkk", "222     " + dateobj);


                                Date date1 = format1.parse(savedDate);
                                Date date2 = format1.parse(dateobj);

                                int diffday = (printDifference(date1, date2));
                                Log.e("kkkk", "diff  = " + diffday);
                                // Locked means ask for an ad; unlocked opens only while under five
                                // days old.
                                if (sharedPreferences.getBoolean(woman, false) == false) {
                                    //unlock using ads
                                    woman(bundle);

                                }
                                 else {

                                    if (diffday < 5) {

                                        if (isFirst) {
                                            isFirst = false;
                                        }
                                        // Refreshes the badges before opening the reading.
                                        lv.setAdapter(new EfficientAdapter(getApplicationContext()));
                                        Intent intent = new Intent(view.getContext(), newactive.class);
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent, 0);
                                    }
                                }
                            } catch (ParseException e) {

                                // A parse failure leaves the tap without effect.
                                Log.e("kkkk", "" + e);

                            }

                    }  else {

                        // These two flags decide whether a follow popup replaces the reading for
                        // the Profile or Personality rows.
                        Boolean showInsta = sharedPreferences.getBoolean("first_run_insta", false);
                        Boolean showTiktok = sharedPreferences.getBoolean("first_run_tiktok", false);
                        // Non-English layouts hide rows 0 and 1, so position 2 is their first
                        // visible row. It shows the first popup until "first_run_insta" is stored.
                        // Position 3 shows the second popup while "first_run_tiktok" is true, and
                        // in English that popup is on position 2.
                        if(showInsta == false && v.contains("en") == false && position==2){
                            showInstaPopup(Second.this, true);
                        }else if(showTiktok == true && v.contains("en") == false && position==3){
                            showInstaPopup(Second.this, false);
                        }else if(showTiktok == true && position==2 && v.contains("en")==true){
                            showInstaPopup(Second.this, false);
                        }else {
                            // Every other case, including rows 2 to 4 in English when no popup
                            // applies, opens the reading screen directly.
                            Intent intent = new Intent(view.getContext(), newactive.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0);
                        }
                    }
                }

            }

        });
        // The banner container is filled in onResume, not here.
        bannerLayout = findViewById(R.id.adsLayout);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();

        Log.i("MyTag", "Second");

        // The observer is tied to this activity's lifecycle, so rewards are handled only while it
        // is started. A value already set true is delivered when observing begins.
        RewardedAdIron.Companion.getInstance().getOnAdRewarded().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRewarded) {
                if(isRewarded){
                    Log.d("IronSourceAds", "Observing onRewarded");
                    // More than one flag can be true; each one found opens its own screen in this
                    // order: planetary, then Man, then Woman.
                    if(showDailyplanetary) {
                        lv.setAdapter(new EfficientAdapter(getApplicationContext()));
                        category = "dailyplanetary";
                        Bundle bundle = new Bundle();
                        bundle.putString("signname", lv_arr[pos]);
                        bundle.putInt("signno", splanetnos[pos]);
                        bundle.putInt("signdate", pos);
                        bundle.putString("category", category);
                        // Tells the opened screen that its content was just unlocked.
                        bundle.putBoolean("just_unlocked", true);

                        Intent intent = new Intent(getApplicationContext(), DailyHoroscopeActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                        showDailyplanetary = false;
                    }
                    if(showMan){
                        lv.setAdapter(new EfficientAdapter(getApplicationContext()));
                        String strName = lv_arr[pos];
                        if (v.contains("fr") == true || v.contains("es") == true ||
                                v.contains("it") == true || v.contains("ru") == true
                                || v.contains("ms") == true || v.contains("pt") == true
                                || v.contains("hi") == true|| v.contains("in") == true
                                || v.contains("de") == true || trans.contains("ar") == true) {
                            menu1 = lv_arr1[pos];
                            // Index 5 is the Man row in both label arrays.
                            menuitem1 = listitems1[5];
                        }
                        // The bundle is rebuilt here because the tap handler's bundle is not kept.
                        menuitem = listitems[5];

                        Bundle bundle = new Bundle();
                        bundle.putString("menu", strName);
                        bundle.putString("menuitem", menuitem);
                        bundle.putString("menu1", menu1);
                        bundle.putString("menuitem1", menuitem1);
                        bundle.putInt("pos", pos);

                        bundle.putBoolean("just_unlocked", true);

                        Intent intent = new Intent(getApplicationContext(), newactive.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                        showMan = false;
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.unlocked), Toast.LENGTH_LONG).show();

                    }
                    if(showWoman){
                        lv.setAdapter(new EfficientAdapter(getApplicationContext()));
                        String strName = lv_arr[pos];
                        if (v.contains("fr") == true || v.contains("es") == true ||
                                v.contains("it") == true || v.contains("ru") == true
                                || v.contains("ms") == true || v.contains("pt") == true
                                || v.contains("hi") == true|| v.contains("in") == true
                                || v.contains("de") == true || trans.contains("ar") == true) {
                            menu1 = lv_arr1[pos];
                            // Index 6 is the Woman row in both label arrays.
                            menuitem1 = listitems1[6];
                        }
                        menuitem = listitems[6];

                        Bundle bundle = new Bundle();
                        bundle.putString("menu", strName);
                        bundle.putString("menuitem", menuitem);
                        bundle.putString("menu1", menu1);
                        bundle.putString("menuitem1", menuitem1);
                        bundle.putInt("pos", pos);

                        bundle.putBoolean("just_unlocked", true);

                        Intent intent = new Intent(getApplicationContext(), newactive.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                        showWoman = false;
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.unlocked), Toast.LENGTH_LONG).show();

                    }

                    // Clearing the value stops a later re-delivery, such as when observing starts
                    // again, from opening the same screens twice.
                    RewardedAdIron.Companion.getInstance().getOnAdRewarded().setValue(false);
                }
            }
        });

    }

    //this shows insta popup and logic for second run insta popup
    public void showInstaPopup(Context acContext, Boolean insta) {

        // Builds a title-less dialog for either social profile. insta picks which saved handle,
        // texts and preference key are used.
        final Dialog dialog = new Dialog(acContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.insta_popup);
        // This local preferences handle hides the static field of the same name. Both open the
        // same "MYPREFERENCE" file.
        SharedPreferences sharedPreferences = acContext.getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        ImageView close_btn = dialog.findViewById(R.id.close_btn);
        Button follow_btn = dialog.findViewById(R.id.follow_btn);
        TextView popup_text = dialog.findViewById(R.id.popup_text);

        String url_encoded;
        String url;
        String insta_id;
        String update_key;

        if(insta) {
            // An empty default gives a link to the bare profile root when no handle is saved.
            insta_id = sharedPreferences.getString("saved_insta", "");
            popup_text.setText(acContext.getString(R.string.instapopuptext));
            url_encoded = "instagram://user?username=" + insta_id;
            url = "https://www.instagram.com/" + insta_id;
            update_key = "first_run_insta";

        } else {
            insta_id = sharedPreferences.getString("saved_tiktok", "");
            url_encoded = "tiktok://user/" + insta_id;
            url = "https://www.tiktok.com/" + insta_id;

            popup_text.setText(acContext.getString(R.string.tiktokpopuptext));
            update_key = "first_run_tiktok";

        }

        // Both variants use the same button label.
        follow_btn.setText(acContext.getString(R.string.instapopupbtn));

        // Closing stores nothing, so the popup can appear again on a later tap.
        close_btn.setOnClickListener(view -> dialog.dismiss());

        follow_btn.setOnClickListener(view -> {
            dialog.dismiss();

            // Marks this popup as followed.
            sharedPreferences.edit().putBoolean(update_key, true).apply();
            if(!insta) {
                // For the second popup, this later apply overwrites the same key with false, so
                // "first_run_tiktok" ends false and the click handler stops showing that popup.
                // "run_tiktok" is set true.
                sharedPreferences.edit().putBoolean("first_run_tiktok", false).apply();
                sharedPreferences.edit().putBoolean("run_tiktok", true).apply();
            }
            // First tries the app link. If no installed activity resolves it, the web address
            // opens instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_encoded));
            if(intent.resolveActivity(getPackageManager())!=null) {
                startActivity(intent);
            }else{
                Intent httpintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(httpintent);
            }

        });

        dialog.show();

        // Window size and transparent background are applied after show(), once the dialog window
        // is set up.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Turns the locale's country code into a display name and checks it against fixed English
     * names. getDisplayCountry() uses the default locale, so a match needs that locale to render
     * the names in English.
     */
    private Boolean checkUserCountry(Context mcoContext) {
            String countryCode = mcoContext.getResources().getConfiguration().locale.getCountry();

            Locale loc = new Locale("", countryCode);
            String countryName = loc.getDisplayCountry();

            String[] mArray = {"Afghanistan", "India", "Iran", "Kyrgyzstan", "Nepal", "Somalia"};

            List<String> mList = Arrays.asList(mArray);

            if(mList.contains(countryName)) {
                return true;
            }
            return false;
    }

    /**
     * Draws one row per entry in listitems, reading the outer class's static v, face,
     * sharedPreferences and keys. Second.onCreate must therefore have run before this adapter
     * draws rows.
     */
    public static class EfficientAdapter extends BaseAdapter {
        /**
         * Static, so each new adapter replaces the inflater that every adapter instance uses.
         */
        static LayoutInflater mInflater;

        public EfficientAdapter(Context context) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(context);
        }

        /**
         * The number of items in the list is the number of menu entries.
         */
        @Override
        public int getCount() {
            return listitems.length;
        }

        /**
         * Since the data comes from an array, just returning the index is
         * sufficent to get at the data.
         */
        @Override
        public Object getItem(int position) {
            // Rows carry no data object. The position itself is the item, and the labels come from
            // listitems or listitems1.
            return position;
        }

        /**
         * Use the array index as a unique id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Make a view to hold each row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // findViewById() on each row.
            ViewHolder holder;

            if (convertView == null) {
                // Inflated with a null parent, so the layout's root layout parameters are not
                // applied from the list.
                convertView = mInflater.inflate(R.layout.listview_item, null);

                holder = new ViewHolder();

                holder.text2 = (TextView) convertView.findViewById(R.id.dtext);
                // The font is set once when a row is inflated, and recycled rows keep it.
                holder.text2.setTypeface(face);
                holder.listlock = (ImageView) convertView.findViewById(R.id.listlock);
                holder.listnew = (ImageView) convertView.findViewById(R.id.listnew);
                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the children views
                holder = (ViewHolder) convertView.getTag();
            }

            // translated languages hide the first two entries
            if (v.contains("en") == true) {
                // English shows every label from listitems. A non-English language that reuses a
                // row hidden below would still have its text hidden here, since this branch never
                // resets visibility.
                holder.text2.setText(listitems[position]);

            } else if (v.contains("en") != true && position == 0) {
                holder.text2.setVisibility(View.GONE);

            } else if (v.contains("en") != true && position == 1) {
                holder.text2.setVisibility(View.GONE);
            } else {
                // VISIBLE undoes the GONE a recycled row 0 or 1 may carry.
                holder.text2.setVisibility(View.VISIBLE);
                holder.text2.setText(listitems1[position]);
            }

            // The daily-planetary lock and "new" badge only show for English. Other languages hide
            // rows 0 and 1 anyway. A recycled row starts without badges.
            holder.listlock.setVisibility(View.GONE);
            holder.listnew.setVisibility(View.GONE);
            // Row 1 gets both badges while its flag is false. Rows 5 and 6 get only the lock, in
            // any language, while their flag is false.
            if (v.contains("en") == true && position == 1) {

                if(sharedPreferences.getBoolean(dailyplanetary,false) == false){
                    holder.listlock.setVisibility(View.VISIBLE);
                    holder.listnew.setVisibility(View.VISIBLE);
                }else{
                    holder.listlock.setVisibility(View.GONE);
                    holder.listnew.setVisibility(View.GONE);
                }

            } else if (position == 5) {
                if(sharedPreferences.getBoolean(man,false) == false){
                    holder.listlock.setVisibility(View.VISIBLE);
                }
            } else if (position == 6) {
                if(sharedPreferences.getBoolean(woman,false) == false){
                    holder.listlock.setVisibility(View.VISIBLE);
                }
            }
            else {
                    holder.listlock.setVisibility(View.GONE);
                    holder.listnew.setVisibility(View.GONE);
            }
            return convertView;
        }

        static class ViewHolder {
            TextView text2;
            ImageView listlock;
            ImageView listnew;
        }
    }


    public static void setAdapter() {
        try {

            // Lets other code rebuild the list through the static fields. If lv is null after
            // onDestroy, the exception is swallowed and nothing happens.
            lv.setAdapter(new EfficientAdapter(activity));

        } catch (Exception e) {
        }
    }

    /**
     * Needs a connection first. Then the ad is shown only when ne.mAd is non-null; otherwise a
     * try-again toast is shown and the event logged.
     */
    public void dailyplanetary(Bundle bundle) {
        if (isNetworkAvailable()) {

            if (ne.mAd != null) {
                // The preference key string is passed along with the shared preferences; the
                // reward itself reaches onCreate's observer.
                RewardedAdIron.Companion.getInstance().showRewardedAd(this, sharedPreferences, "unlocked_dailyplanetary");

                MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "ads", "planetory_Rewarded",
                        false, true);
                MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "languagecode", "" + trans,
                        false, false);
            } else {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.tryagain), Toast.LENGTH_SHORT).show();
                MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "ads", "planetary_Tryagain",
                        false, true);
                MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "languagecode", "" + trans,
                        false, false);
            }
        }else{
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.interneterror), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same checks as dailyplanetary, plus a fallback: each tap with no ad counts up, and the
     * eighth unlocks Man directly.
     */
    public void man(Bundle bundle) {

        if (isNetworkAvailable()) {

            if (ne.mAd != null) {
                RewardedAdIron.Companion.getInstance().showRewardedAd(this,sharedPreferences,"unlocked_man");

                MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "ads", "man_Rewarded",
                        false, true);
                MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "languagecode ", ""
                                + trans,
                        false, false);

            } else if(++countman >= 8){
                // no ad available: unlock after 8 attempts
                Date currentTime = Calendar.getInstance().getTime();
                String dateobjnew = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(currentTime);
                Log.e("ZZZZZ", "" + dateobjnew);

                // commit() writes synchronously, so the adapter rebuilt below already reads man as
                // true. The saved date starts the five-day window checked in change().
                editor.putBoolean(man, true);
                editor.putString(mandate, dateobjnew);
                editor.commit();
                countman=0;
                lv.setAdapter(new EfficientAdapter(getApplicationContext()));

                Intent intent = new Intent(getApplicationContext(), newactive.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);

                HashMap params = new HashMap();
                params.put("Unlocked after 8 clicks", "Man");
            }else {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.tryagain), Toast.LENGTH_SHORT).show();
                MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "ads", "man_Tryagain",
                        false, true);
            }
        }
        else{
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.interneterror), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Mirror of man() for the Woman row, using countwoman, woman and womandate.
     */
    public void woman(Bundle bundle) {

        if (isNetworkAvailable()) {

            if (ne.mAd != null) {
                RewardedAdIron.Companion.getInstance().showRewardedAd(this,sharedPreferences,"unlocked_woman");

                MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "ads", "woman_Rewarded",
                        false, true);
                MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "languagecode", "" + trans,
                        false, false);

            } else  if(++countwoman >= 8){

                //set date and time when unlock pressed
                Date currentTime = Calendar.getInstance().getTime();
                String dateobjnew = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(currentTime);
                Log.e("ZZZZZ", "" + dateobjnew);
                // Stored before the adapter refresh so the Woman lock badge disappears at once.
                editor.putBoolean(woman, true);
                editor.putString(womandate, dateobjnew);
                editor.commit();
                countwoman = 0;
                lv.setAdapter(new EfficientAdapter(getApplicationContext()));

                Intent intent = new Intent(getApplicationContext(), newactive.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                HashMap params = new HashMap();
                params.put("Unlocked after 8 clicks", "Woman");
            } else {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.tryagain), Toast.LENGTH_SHORT).show();
                MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "ads", "woman_Tryagain",
                        false, true);
            }
        }
        else{
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.interneterror), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("IronSourceAds", "Second On Resume");
        // IronSource is told about resume and pause so it can follow this activity's lifecycle.
        IronSource.onResume(this);
        // The banner is loaded on every resume into the container found in onCreate.
        AdaptiveBanner.INSTANCE.loadAdaptiveBanner(this, bannerLayout);
        ads_bannerAndNativeBanner.adsOnResume();
        // Runs the relock check each time the screen comes back, so an expired unlock is locked
        // again before the next tap.
        change();
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onDestroy() {
        // The static references to this screen and its list are dropped unless a newer one
        // holds them.
        if (activity == this) {
            activity = null;
            lv = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The agent is built with the API key on every start, before the session opens.
        new FlurryAgent.Builder()
                .build(Second.this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(Second.this);
        FlurryAgent.logEvent("ZodiacProfile launched");
    }

    @Override
    protected void onStop() {
        // The session ends before super.onStop(), pairing with onStartSession in onStart.
        FlurryAgent.onEndSession(Second.this);
        super.onStop();
    }

    // relocks man / woman once 5 days have passed since unlocking
    public void change() {

        // A missing date defaults to now, giving 0 days, so rows that were never unlocked are left
        // alone.
        try {
            Date currentTime = Calendar.getInstance().getTime();
            String dateobjnew = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(currentTime);

            String savedManDate = sharedPreferences.getString(mandate, dateobjnew);

            String savedWomanDate = sharedPreferences.getString(womandate, dateobjnew);

            Date currentTime1 = Calendar.getInstance().getTime();
            Log.e("kkkk",""+currentTime1.toString());
            DateFormat format1 = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH);
            String dateobj = format1.format(currentTime1);

            Log.e("kkkk",  "222     " + dateobj);


            Date date1 = format1.parse(savedManDate);
            Date date3 = format1.parse(savedWomanDate);
            Date date2 = format1.parse(dateobj);

            int diffday= (printDifference(date1, date2));
            int diffdayw= (printDifference(date3, date2));
            // For example, an unlock saved 5 days and 1 hour ago gives 5 and relocks, while one
            // saved 4 days 23 hours ago gives 4 and stays open. The saved date is kept, so later
            // checks still count from it.
            if(diffday >= 5) {

                isFirst = true;

                if (sharedPreferences.getBoolean(man, false) == true) {
                    editor.putBoolean(man, false);
                }
                // commit() runs even when nothing changed. The adapter is not rebuilt here, so
                // badges update on the next adapter refresh.
                editor.commit();
            }
            if(diffdayw >= 5) {

                isFirst = true;

                if (sharedPreferences.getBoolean(woman, false) == true) {
                    editor.putBoolean(woman, false);
                }
                // The woman flag is relocked on its own five-day window, independent of man.
                editor.commit();
            }

        } catch (ParseException e) {
        }

    }

    /**
     * Returns whole days from startDate to endDate. Long division truncates toward zero:
     * 431,999,000 ms (4 days 23:59:59) gives 4, and 432,000,000 ms gives 5.
     */
    public int printDifference(Date startDate, Date endDate) {

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Each step divides by a unit and keeps the remainder for the next, smaller unit. Only
        // elapsedDays is returned; hours, minutes and seconds are just logged.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;
        // The format placeholders are not filled in. The values are simply appended to the text.
        Log.e("ZZZZZZZZZ", "  %d days, %d hours, %d minutes, %d seconds%n  " +
                elapsedDays + "  " + elapsedHours + "  " + elapsedMinutes + "  " + elapsedSeconds);

        return (int) elapsedDays;

    }

    /**
     * True only when there is an active network and it reports connected; no network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.second, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The passed override is ignored, and the application context's current configuration is
        // applied in its place, so this activity uses the app-level resources configuration.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }
}
