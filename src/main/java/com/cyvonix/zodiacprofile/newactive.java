/*
 * Shows one zodiac sign's text for one chosen section, with the sign icon, a share button, a
 * long-press copy option and ad banners. onCreate reads the sign and section from the intent
 * extras, fills the header, title and body views, and wires the share and copy handlers; both
 * handlers bump a "count" preference that onBackPressed checks later. Preferences decide how
 * leaving the screen goes: "inappreview" grows by one per onCreate and selects the Play in-app
 * review flow, while "count" and "applaunched" select a custom rate dialog, and both paths finish
 * the activity from their own callbacks. onResume polls a MoreappsData parser every 200 ms until
 * it reports ready, then copies its lists into fields read by the random pick and link-opening
 * methods.
 */
package com.cyvonix.zodiacprofile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.cyvonix.zodiacprofile.ironsource.AdaptiveBanner;
import com.cyvonix.zodiacprofile.ironsource.InterAdIron;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Suppresses warnings for deprecated APIs such as getDrawable(int), getDefaultDisplay() and the
 * legacy text ClipboardManager.
 */
@SuppressWarnings("deprecation")
public class newactive extends Activity {

    private static final String AD_UNIT_ID = MyApplication.AD_UNIT_ID_BANNER;
    private static final String NATIVE_AD_UNIT_ID = MyApplication.AD_UNIT_ID_NATIVEBANNER;

    /**
     * Sign icons in the fixed order Aries to Pisces, indexed by the "pos" extra, so pos must lie
     * in 0..11.
     */
    int[] icon = {R.drawable.aries, R.drawable.taurus, R.drawable.gemini, R.drawable.cancer, R.drawable.leo,
            R.drawable.virgo, R.drawable.libra, R.drawable.scorpio, R.drawable.sagittarius, R.drawable.capricorn,
            R.drawable.aquarius, R.drawable.pisces};
    TextView t;
    /**
     * Defaults to 0 (the Aries icon) when the intent has no extras.
     */
    int pos;
    Button share;
    /**
     * menu and menuitem are compared with fixed English names to pick the content; menu1 and
     * menuitem1 are shown in their place for the listed language codes.
     */
    String menu, menuitem, menu1, menuitem1;
    Typeface face, face2;
    /**
     * Static and read by the rate dialog for its text and buttons; it is not assigned anywhere in
     * this class.
     */
    public static Typeface typeface;
    String trans;
    String msg1, msg2;
    static AdLoader adLoader;
    public static AdView adView;
    FrameLayout frameLayout, bannerLayout;
    String link = "https://play.google.com/store/apps/details?id=com.cyvonix.zodiacprofile";
    /**
     * Holds the latest created instance; RateAndReview passes it to launchReviewFlow as the host
     * activity.
     */
    public static Activity activity;
    Dialog dialogR;
    ReviewManager manager;
    ReviewInfo reviewInfo;
    /**
     * Screen size in pixels, written in onCreate; the local width and height used for the rounded
     * image shadow these and do not change them.
     */
    static int width, height;
    /**
     * Shared by every instance; the editor writes back to the same "MYPREFERENCE" store.
     */
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;
    /**
     * When true, the interstitial is held back from onCreate and shown on a plain back press
     * instead.
     */
    boolean justUnlocked = false;
    Context context;
    ImageView gamezopads;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    int appnamenum;
    private MoreappsData parser1;
    /**
     * Runs the polling runnable on the thread that created the activity, so the parser check and
     * the list copies happen on the main thread.
     */
    private Handler mHandlerMoreapps = new Handler();
    /**
     * Guards against starting the poll twice and makes stopRunnableMoreapps a no-op when nothing
     * is scheduled.
     */
    private boolean startboolMoreapps = false;
    /**
     * The eight lists are index-aligned copies of the parser's data; onclick reads app_link_2 and
     * campaign_name_2 at the same index.
     */
    private ArrayList<String> ldesc_2 = new ArrayList<>();
    private ArrayList<String> app_name_2 = new ArrayList<>();
    private ArrayList<String> btn_text_2 = new ArrayList<>();
    private ArrayList<String> bigbanner1_name_2 = new ArrayList<>();
    private ArrayList<String> app_link_2 = new ArrayList<>();
    private ArrayList<String> campaign_name_2 = new ArrayList<>();
    private ArrayList<String> install_btncolor_2 = new ArrayList<>();
    private ArrayList<String> install_textcolor_2 = new ArrayList<>();
    private String source = "Zodiac_Profile";
    private String mediumpopupbanner = "Moreapps_Text";
    /**
     * Static, so it outlives one instance; onCreate resets it to false and the runnable sets it
     * true once the data has been copied.
     */
    private static boolean showPopupAds = false;

    /**
     * Polls the parser until it reports its data ready; each miss reschedules the same runnable
     * 200 ms later.
     */
    private Runnable changeAdBoolMoreapps = new Runnable() {
        @Override
        public void run() {
            // While not ready, the runnable stays queued and showPopupAds stays false, so onResume
            // may start it again only if the start flag was cleared.
            if (!parser1.getVAlBool()) {
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
                showPopupAds = false;
            } else {
                // Stops first so no queued copy of this runnable fires again, then copies the
                // lists out of the parser.
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds = true;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // requestWindowFeature must come before setContentView, or Android throws; the fullscreen
        // flag hides the status bar for this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.newactive);

        // Starts the Mobile Ads SDK; the completion callback does nothing, and the rest of
        // onCreate goes on without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // initialization complete
            }
        });


        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        activity = this;

        // Counts screen opens. Example: the first open writes 1, the seventh writes 7;
        // RateAndReview later resets a value above 6 back to 1.
        editor.putInt("inappreview", sharedPreferences.getInt("inappreview", 0) + 1).apply();
        // Prefetches ReviewInfo on the first open and on every open once the count passes 6, so it
        // may be ready when onBackPressed takes the same branch.
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {
            RateAndReview1(getApplicationContext());
        }

        // Two-letter language code of the device locale; the header and the share text test it
        // with contains().
        trans = Locale.getDefault().getLanguage().toString();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        // Reset per instance because the flag is static and may still be true from an earlier
        // screen.
        showPopupAds = false;

        // The content chain below calls menu.equals(...) and menuitem.equals(...), so the
        // launching intent must supply both strings.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pos = extras.getInt("pos");
            menu = extras.getString("menu");
            menuitem = extras.getString("menuitem");
            menu1 = extras.getString("menu1");
            menuitem1 = extras.getString("menuitem1");
            // Missing key gives false, so a normal launch shows the interstitial from onCreate.
            justUnlocked = extras.getBoolean("just_unlocked", false);
        }

        gamezopads = findViewById(R.id.gamezopads);
        // Builds a rounded-corner copy of the promo image: the source bitmap is used as a shader
        // and painted only inside a rounded rectangle of its own size.
        Bitmap src = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.gamezop2)).getBitmap();
        int width = src.getWidth();
        int height = src.getHeight();
        // Corner radius in bitmap pixels, not dp, so the visible rounding changes with the image's
        // density.
        int radius = 60;
        // Same size and config as the source; pixels outside the rounded rectangle are never
        // drawn, so they keep the new bitmap's initial contents.
        Bitmap outputBitmap = Bitmap.createBitmap(width, height, src.getConfig());
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP on both axes repeats edge pixels, but the rectangle matches the bitmap exactly, so
        // only the source pixels are sampled.
        BitmapShader shader = new BitmapShader(src, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, src.getWidth(), src.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        gamezopads.setImageBitmap(outputBitmap);

        // The click hands the activity context to the helper's adFunction; nothing else in this
        // class uses the helper.
        GamezopAds games = new GamezopAds();
        gamezopads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                games.adFunction(context);
            }
        });

        share = findViewById(R.id.sharebtn);
        face = Typeface.createFromAsset(getAssets(), "fonts/AlmendraSC-Regular.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/Tinos.ttf");
        ImageView iv = findViewById(R.id.img);
        TextView header = findViewById(R.id.header);
        TextView txt = findViewById(R.id.listitem);
        frameLayout = findViewById(R.id.fl_adplaceholder);

        // Uses pos alone, so the icon follows the "pos" extra even if it does not match the "menu"
        // name.
        iv.setImageResource(icon[pos]);
        // For these language codes the header shows the localized menu1; for any other code it
        // shows menu. Concatenating with "" prints "null" if the extra is absent.
        if (trans.contains("fr") || trans.contains("it") || trans.contains("ru") || trans.contains("es")
                || trans.contains("pt") || trans.contains("hi") || trans.contains("in") || trans.contains("de")
                || trans.contains("ar")) {
            header.setText("" + menu1);
        } else {
            header.setText("" + menu);
        }
        header.setTypeface(face);

        t = findViewById(R.id.textview);
        txt.setTypeface(face2);
        t.setTypeface(face2);
        // Lets the body TextView scroll its own text, since long sign texts exceed the visible
        // area.
        t.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Each sign block checks menu against one sign name and menuitem against five section
        // names. txt gets the shared section title and t gets that sign's text. Example: menu
        // "Leo" with menuitem "Traits" sets the traits title and R.string.leo_traits. Any other
        // pair leaves both views with their layout text.
        if (menu.equals("Aries")) {
            if (menuitem.equals("Profile")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.profile));
                t.setText(getApplicationContext().getResources().getString(R.string.aries_profile));
            }
            if (menuitem.equals("Personality")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.personality));
                t.setText(getApplicationContext().getResources().getString(R.string.aries_personality));
            }
            if (menuitem.equals("Traits")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.traits));
                t.setText(getApplicationContext().getResources().getString(R.string.aries_traits));
            }
            if (menuitem.equals("Man")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.man));
                t.setText(getApplicationContext().getResources().getString(R.string.aries_man));
            }
            if (menuitem.equals("Woman")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.woman));
                t.setText(getApplicationContext().getResources().getString(R.string.aries_woman));

            }
        }

        // Same five-section pattern as Aries; the blocks are independent ifs, so each sign's check
        // runs even after an earlier block matched.
        if (menu.equals("Taurus")) {
            if (menuitem.equals("Profile")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.profile));
                t.setText(getApplicationContext().getResources().getString(R.string.taurus_profile));
            }
            if (menuitem.equals("Personality")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.personality));
                t.setText(getApplicationContext().getResources().getString(R.string.taurus_personality));
            }
            if (menuitem.equals("Traits")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.traits));
                t.setText(getApplicationContext().getResources().getString(R.string.taurus_traits));
            }
            if (menuitem.equals("Man")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.man));
                t.setText(getApplicationContext().getResources().getString(R.string.taurus_man));
            }
            if (menuitem.equals("Woman")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.woman));
                t.setText(getApplicationContext().getResources().getString(R.string.taurus_woman));

            }
        }

        if (menu.equals("Gemini")) {
            if (menuitem.equals("Profile")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.profile));
                t.setText(getApplicationContext().getResources().getString(R.string.gemini_profile));
            }
            if (menuitem.equals("Personality")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.personality));
                t.setText(getApplicationContext().getResources().getString(R.string.gemini_personality));
            }
            if (menuitem.equals("Traits")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.traits));
                t.setText(getApplicationContext().getResources().getString(R.string.gemini_traits));
            }
            if (menuitem.equals("Man")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.man));
                t.setText(getApplicationContext().getResources().getString(R.string.gemini_man));
            }
            if (menuitem.equals("Woman")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.woman));
                t.setText(getApplicationContext().getResources().getString(R.string.gemini_woman));

            }
        }

        if (menu.equals("Cancer")) {
            if (menuitem.equals("Profile")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.profile));
                t.setText(getApplicationContext().getResources().getString(R.string.cancer_profile));
            }
            if (menuitem.equals("Personality")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.personality));
                t.setText(getApplicationContext().getResources().getString(R.string.cancer_personality));
            }
            if (menuitem.equals("Traits")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.traits));
                t.setText(getApplicationContext().getResources().getString(R.string.cancer_traits));
            }
            if (menuitem.equals("Man")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.man));
                t.setText(getApplicationContext().getResources().getString(R.string.cancer_man));
            }
            if (menuitem.equals("Woman")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.woman));
                t.setText(getApplicationContext().getResources().getString(R.string.cancer_woman));
            }
        }

        if (menu.equals("Leo")) {
            if (menuitem.equals("Profile")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.profile));
                t.setText(getApplicationContext().getResources().getString(R.string.leo_profile));
            }
            if (menuitem.equals("Personality")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.personality));
                t.setText(getApplicationContext().getResources().getString(R.string.leo_personality));
            }
            if (menuitem.equals("Traits")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.traits));
                t.setText(getApplicationContext().getResources().getString(R.string.leo_traits));
            }
            if (menuitem.equals("Man")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.man));
                t.setText(getApplicationContext().getResources().getString(R.string.leo_man));
            }
            if (menuitem.equals("Woman")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.woman));
                t.setText(getApplicationContext().getResources().getString(R.string.leo_woman));
            }
        }

        if (menu.equals("Virgo")) {
            if (menuitem.equals("Profile")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.profile));
                t.setText(getApplicationContext().getResources().getString(R.string.virgo_profile));
            }
            if (menuitem.equals("Personality")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.personality));
                t.setText(getApplicationContext().getResources().getString(R.string.virgo_personality));
            }
            if (menuitem.equals("Traits")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.traits));
                t.setText(getApplicationContext().getResources().getString(R.string.virgo_traits));
            }
            if (menuitem.equals("Man")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.man));
                t.setText(getApplicationContext().getResources().getString(R.string.virgo_man));
            }
            if (menuitem.equals("Woman")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.woman));
                t.setText(getApplicationContext().getResources().getString(R.string.virgo_woman));
            }
        }

        if (menu.equals("Libra")) {
            if (menuitem.equals("Profile")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.profile));
                t.setText(getApplicationContext().getResources().getString(R.string.libra_profile));
            }
            if (menuitem.equals("Personality")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.personality));
                t.setText(getApplicationContext().getResources().getString(R.string.libra_personality));
            }
            if (menuitem.equals("Traits")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.traits));
                t.setText(getApplicationContext().getResources().getString(R.string.libra_traits));

            }
            if (menuitem.equals("Man")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.man));
                t.setText(getApplicationContext().getResources().getString(R.string.libra_man));

            }
            if (menuitem.equals("Woman")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.woman));
                t.setText(getApplicationContext().getResources().getString(R.string.libra_woman));
            }
        }

        if (menu.equals("Scorpio")) {
            if (menuitem.equals("Profile")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.profile));
                t.setText(getApplicationContext().getResources().getString(R.string.scorpio_profile));
            }
            if (menuitem.equals("Personality")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.personality));
                t.setText(getApplicationContext().getResources().getString(R.string.scorpio_personality));
            }
            if (menuitem.equals("Traits")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.traits));
                t.setText(getApplicationContext().getResources().getString(R.string.scorpio_traits));
            }
            if (menuitem.equals("Man")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.man));
                t.setText(getApplicationContext().getResources().getString(R.string.scorpio_man));
            }
            if (menuitem.equals("Woman")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.woman));
                t.setText(getApplicationContext().getResources().getString(R.string.scorpio_woman));
            }
        }

        if (menu.equals("Sagittarius")) {
            if (menuitem.equals("Profile")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.profile));
                t.setText(getApplicationContext().getResources().getString(R.string.sagittarius_profile));
            }
            if (menuitem.equals("Personality")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.personality));
                t.setText(getApplicationContext().getResources().getString(R.string.sagittarius_personality));
            }
            if (menuitem.equals("Traits")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.traits));
                t.setText(getApplicationContext().getResources().getString(R.string.sagittarius_traits));
            }
            if (menuitem.equals("Man")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.man));
                t.setText(getApplicationContext().getResources().getString(R.string.sagittarius_man));
            }
            if (menuitem.equals("Woman")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.woman));
                t.setText(getApplicationContext().getResources().getString(R.string.sagittarius_woman));
            }
        }

        if (menu.equals("Capricorn")) {
            if (menuitem.equals("Profile")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.profile));
                t.setText(getApplicationContext().getResources().getString(R.string.capricorn_profile));

            }
            if (menuitem.equals("Personality")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.personality));
                t.setText(getApplicationContext().getResources().getString(R.string.capricorn_personality));
            }
            if (menuitem.equals("Traits")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.traits));
                t.setText(getApplicationContext().getResources().getString(R.string.capricorn_traits));
            }
            if (menuitem.equals("Man")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.man));
                t.setText(getApplicationContext().getResources().getString(R.string.capricorn_man));
            }
            if (menuitem.equals("Woman")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.woman));
                t.setText(getApplicationContext().getResources().getString(R.string.capricorn_woman));
            }
        }

        if (menu.equals("Aquarius")) {
            if (menuitem.equals("Profile")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.profile));
                t.setText(getApplicationContext().getResources().getString(R.string.aquarius_profile));
            }
            if (menuitem.equals("Personality")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.personality));
                t.setText(getApplicationContext().getResources().getString(R.string.aquarius_personality));
            }
            if (menuitem.equals("Traits")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.traits));
                t.setText(getApplicationContext().getResources().getString(R.string.aquarius_traits));
            }
            if (menuitem.equals("Man")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.man));
                t.setText(getApplicationContext().getResources().getString(R.string.aquarius_man));
            }
            if (menuitem.equals("Woman")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.woman));
                t.setText(getApplicationContext().getResources().getString(R.string.aquarius_woman));
            }
        }

        // Last sign block; the share and copy handlers below read whatever text t holds after this
        // chain.
        if (menu.equals("Pisces")) {
            if (menuitem.equals("Profile")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.profile));
                t.setText(getApplicationContext().getResources().getString(R.string.pisces_profile));
            }
            if (menuitem.equals("Personality")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.personality));
                t.setText(getApplicationContext().getResources().getString(R.string.pisces_personality));
            }
            if (menuitem.equals("Traits")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.traits));
                t.setText(getApplicationContext().getResources().getString(R.string.pisces_traits));
            }
            if (menuitem.equals("Man")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.man));
                t.setText(getApplicationContext().getResources().getString(R.string.pisces_man));
            }
            if (menuitem.equals("Woman")) {
                txt.setText(getApplicationContext().getResources().getString(R.string.woman));
                t.setText(getApplicationContext().getResources().getString(R.string.pisces_woman));
            }
        }

        // Builds the share text from the current body text and sends it through a chooser, then
        // counts the action toward the rate dialog.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The language list here also has "ms", which the header check lacks, so for "ms"
                // the share text uses menu1 and menuitem1 while the header shows menu.
                if (trans.contains("fr") || trans.contains("hi") || trans.contains("in") || trans.contains("it")
                        || trans.contains("ru") || trans.contains("es") || trans.contains("ms") || trans.contains("pt")
                        || trans.contains("de") || trans.contains("ar")) {
                    msg1 = getApplicationContext().getResources().getString(R.string.msg1)
                            + " " + menu1 + "(" + menuitem1.toString() + "):\n"
                            + t.getText().toString();
                    // Html.fromHtml turns each br into a newline, and string concatenation keeps
                    // only its plain text. Example: msg1, a newline, two blank lines, the share1
                    // string, a newline, then the store link.
                    msg2 = msg1 + "\n" + Html.fromHtml("<br><br>"
                            + getApplicationContext().getResources().getString(R.string.share1)
                            + "<br>" + link);
                } else {
                    msg1 = getApplicationContext().getResources().getString(R.string.msg1)
                            + " " + menu + "(" + menuitem.toString() + "):\n"
                            + t.getText().toString();
                    msg2 = msg1 + "\n" + Html.fromHtml("<br><br>"
                            + getApplicationContext().getResources().getString(R.string.share1)
                            + "<br>" + link);
                }

                // Two analytics events per share: the section name and the device language code.
                MyApplication.eventAnalytics.trackEvent("Share",
                        "category", "" + menuitem, false, true);
                MyApplication.eventAnalytics.trackEvent("Share",
                        "languagecode", "" + trans, false, false);

                Log.e("aa", "tracker - share " + txt.getText());

                // A plain-text ACTION_SEND through createChooser, so the user always picks the
                // target app.
                Intent shareintent = new Intent(Intent.ACTION_SEND);
                shareintent.setType("text/plain");
                shareintent.putExtra(Intent.EXTRA_SUBJECT, "Zodiac Profile");
                shareintent.putExtra(Intent.EXTRA_TEXT, msg2);
                startActivity(Intent.createChooser(shareintent, "Share via..."));
                // Adds one to the "count" preference; at 13 the next back press shows the rate
                // dialog.
                AddRateClicks();
            }
        });

        // A long press opens a one-item dialog whose only option copies the body text and counts a
        // rate click.
        t.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View v) {
                CharSequence options[] = new CharSequence[]{getApplicationContext().getResources().getString(R.string.copytext)};
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(newactive.this);
                builder.setItems(options, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        copyText();
                        AddRateClicks();
                    }
                });


                builder.create().show();

                // Tracked when the dialog opens, before the user picks the copy option, so it
                // counts dismissed dialogs too.
                MyApplication.eventAnalytics.trackEvent("Copy",
                        "category", "" + menuitem, false, true);
                MyApplication.eventAnalytics.trackEvent("Copy",
                        "languagecode", "" + trans, false, false);


                // Returning true consumes the long press, so no other long-click handling runs on
                // t.
                return true;
            }
        });
        bannerLayout = findViewById(R.id.adsLayout);

        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();

        // For a just-unlocked launch the interstitial is deferred to onBackPressed's plain branch.
        if (!justUnlocked) {
            InterAdIron.Companion.getInstance().showInterAd(false);
        }

        Log.i("MyTag", "newactive");
    }

    /**
     * Requests ReviewInfo asynchronously; on success it is stored in reviewInfo for RateAndReview,
     * on failure reviewInfo keeps its previous value.
     */
    void RateAndReview1(Context context) {
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // A failed request (including Play's quota) only logs, so RateAndReview then falls
                // back to the custom dialog.
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                } else {
                    Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                }
            }
        });
    }

    /**
     * Shows the Play review flow when a ReviewInfo was prefetched, otherwise the custom rate
     * dialog; both routes end by finishing the activity.
     */
    public void RateAndReview() {
        // Restarts the open counter: the next onCreate writes 2, and the review branch comes back
        // only after the count passes 6 again.
        if (sharedPreferences.getInt("inappreview", 0) > 6) {
            editor.putInt("inappreview", 1).apply();
        }

        try {
            // Both are needed: manager is set only when RateAndReview1 ran, and reviewInfo only
            // after its request succeeded, which may still be pending.
            if (manager != null && reviewInfo != null) {
                Log.d("rate_dialog", "ratenadreview Else block...will display dialog");
                // Uses the static activity field, which onCreate set to the current instance.
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                        // Runs whether or not the user actually reviewed, since Play does not
                        // report that; the activity closes in either case.
                        finish();
                    }
                });

            } else {
                // Fallback when no ReviewInfo is ready; the dialog's buttons finish the activity.
                RATE_DIALOG();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");
            }
        } catch (Exception e) {
            // Any exception from launching the flow also falls back to the custom dialog.
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            RATE_DIALOG();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        IronSource.onResume(this);

        // Reloads the adaptive banner into the adsLayout container on every resume.
        AdaptiveBanner.INSTANCE.loadAdaptiveBanner(this, bannerLayout);

        ads_bannerAndNativeBanner.adsOnResume();

        // Starts polling only while no data has been copied: showPopupAds is still false and
        // app_link_2 is empty.
        if (!showPopupAds && app_link_2.size() <= 0) {
            startRunnableMoreapps();
        }
    }

    @Override
    public void onPause() {
        // Ad and IronSource pause calls run before super.onPause.
        ads_bannerAndNativeBanner.adsOnPause();
        IronSource.onPause(this);
        super.onPause();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Stops the polling runnable so no 200 ms callback runs after the activity is gone.
        ads_bannerAndNativeBanner.adsOnDestroy();
        stopRunnableMoreapps();
        super.onDestroy();
    }

    /**
     * Builds the Flurry agent with the app key and opens a session on each start; onStop ends it,
     * so sessions pair with start and stop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.Builder mFlurryAgenBuilder = new FlurryAgent.Builder();

        mFlurryAgenBuilder.build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);

        FlurryAgent.logEvent("newactive Activity launched");
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    /**
     * Three outcomes: the Play review path, the custom rate dialog, or a normal back. Only the
     * last calls super, so the first two leave the activity open until their callbacks finish it.
     */
    @Override
    public void onBackPressed() {
        // Same test as the prefetch in onCreate, so this branch runs on the first open and on any
        // open after the sixth.
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {
            RateAndReview();
        } else if (sharedPreferences.getInt("count", 0) > 12 || sharedPreferences.getInt("applaunched", 0) == 0) {
            editor.putInt("count", 0);
            editor.commit();
            RATE_DIALOG();
        } else {
            // Shows the interstitial that onCreate held back for a just-unlocked launch.
            if (justUnlocked) {
                InterAdIron.Companion.getInstance().showInterAd(false);
            }
            super.onBackPressed();
        }

        // Closes the parser on every back press, whichever branch ran.
        if (parser1 != null)
            parser1.CloseParserMA();
    }


    @SuppressWarnings("deprecation")
    public void copyText() {
        // ClipData exists from API 11 (HONEYCOMB); older devices use the text-only
        // ClipboardManager.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("label", t.getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
        } else {
            // On the legacy path the text goes through Html.fromHtml, so any markup in it is
            // dropped and not copied as tags.
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(Html.fromHtml(t.getText().toString()));
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Caps the counter at 13: it grows only while below 13, so repeated actions cannot push it
     * further and the back-press test (> 12) stays true.
     */
    public void AddRateClicks() {
        int i;
        //store the clicks counts
        if (sharedPreferences.getInt("count", 0) < 13) {
            i = sharedPreferences.getInt("count", 0) + 1;
            editor.putInt("count", i);
            editor.commit();
            Log.e("clicks ", i + "");
        }
    }

    /**
     * Builds and shows a non-cancelable rate dialog; both buttons close the parser, stop polling
     * and finish the activity.
     */
    private void RATE_DIALOG() {
        int i;

        // Marks that the dialog has been shown once, which turns off the "applaunched == 0"
        // condition in onBackPressed.
        if (sharedPreferences.getInt("applaunched", 0) == 0) {
            i = sharedPreferences.getInt("applaunched", 0);
            editor.putInt("applaunched", i + 1);
            editor.commit();
        }

        View vw = View.inflate(this, R.layout.rateus_dialog, null);

        dialogR = new Dialog(this);

        @SuppressWarnings("unused")
        Window window = dialogR.getWindow();

        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(vw);
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick one of
        // the two buttons.
        dialogR.setCancelable(false);


        TextView textview = dialogR.findViewById(R.id.ratedailog_text);
        textview.setTextColor(Color.BLACK);
        textview.setText(getResources().getString(R.string.rate_us));

        textview.setTypeface(typeface);

        Button btn_yes = dialogR.findViewById(R.id.btn_yes);
        Button btn_later = dialogR.findViewById(R.id.btn_later);

        // Opens the app's store page with ACTION_VIEW, then finishes the activity and cancels the
        // dialog.
        btn_yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                MyApplication.eventAnalytics.trackEvent("Rate",
                        "rate", "Yes_I_Will", false, true);

                Uri uri = Uri
                        .parse("https://play.google.com/store/apps/details?id=com.cyvonix.zodiacprofile");
                // Closes the parser and stops polling before leaving, as onBackPressed does in its
                // own path.
                if (parser1 != null)
                    parser1.CloseParserMA();
                stopRunnableMoreapps();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                // finish() runs before cancel(), so the dialog is dismissed while the activity is
                // already finishing.
                finish();
                dialogR.cancel();
            }
        });

        // Records the later choice and closes the activity without opening the store.
        btn_later.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                MyApplication.eventAnalytics.trackEvent("Rate",
                        "rate", "Rate_Later", false, true);
                if (parser1 != null)
                    parser1.CloseParserMA();
                stopRunnableMoreapps();
                finish();
                dialogR.cancel();
            }
        });

        textview.setTypeface(typeface);
        btn_yes.setTypeface(typeface);
        btn_later.setTypeface(typeface);


        // Text size in sp by screen size class: 30 on xlarge, 26 on large, 18 on anything smaller.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            textview.setTextSize(30);
            btn_yes.setTextSize(30);
            btn_later.setTextSize(30);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            textview.setTextSize(26);
            btn_yes.setTextSize(26);
            btn_later.setTextSize(26);
        } else {
            textview.setTextSize(18);
            btn_yes.setTextSize(18);
            btn_later.setTextSize(18);
        }

        // Skips showing if the activity is already finishing, since a dialog needs a live window.
        if (!isFinishing()) {
            Log.d("rate_dialog", "Showing Rate Dialog");
            dialogR.show();

        }

    }

    /**
     * Replaces the eight lists with the parser's current lists; called once by the runnable when
     * the parser reports ready.
     */
    private void MoreAppsMethod() {
        ldesc_2 = parser1.getLongDescription();
        app_name_2 = parser1.getAppName();
        btn_text_2 = parser1.getButtonText();
        bigbanner1_name_2 = parser1.getBigBanner1();
        app_link_2 = parser1.getAppLink();
        campaign_name_2 = parser1.getCampaignName();
        install_btncolor_2 = parser1.getInstallButtonColor();
        install_textcolor_2 = parser1.getInstallTextColor();

        Log.e("AAAAAA", "2222222222  " + bigbanner1_name_2
                + "\n" + campaign_name_2);
        Log.e("appname####", "----" + app_name_2);


    }

    /**
     * Picks a random index in 0..size-1 of app_name_2 for onclick; Random.nextInt throws
     * IllegalArgumentException on an empty list.
     */
    private void MoreAppsText() {

        Random rand = new Random();
        appnamenum = rand.nextInt(app_name_2.size());
        Log.e("appname####setetxt", "----" + app_name_2.get(appnamenum));

    }

    // stops polling for the more-apps data
    private void stopRunnableMoreapps() {
        // Only removes callbacks when a poll was started; clearing the flag lets onResume start a
        // new poll later.
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }

    }

    // starts loading the more-apps data and polls until it is ready
    private void startRunnableMoreapps() {
        // Runs once per poll cycle; a second onResume while polling finds the flag set and does
        // nothing.
        if (!startboolMoreapps) {
            // allows network access on the main thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // Set before the first run() so a stop from inside the runnable is not skipped.
            startboolMoreapps = true;
            // A new parser per poll cycle; its data is read from the runnable once getVAlBool()
            // turns true.
            parser1 = new MoreappsData(this);
            parser1.getXMLString(this, "https://moreapps.example/android/popupbanner_xml/zodiacprofile.xml", "popupbanner", 0, 0, 0, 0);


            // The first check runs at once instead of after a delay; if the data is already ready,
            // the lists are copied before this method returns.
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }

    /**
     * Opens the app at appnamenum with a referrer appended; the index must come from MoreAppsText
     * and be valid in both app_link_2 and campaign_name_2. The referrer value is percent-encoded
     * (%3D for =, %26 for &), so it stays one query parameter. Example: campaign "X" appends
     * &referrer=utm_source%3DZodiac_Profile%26utm_medium%3DMoreapps_Text%26utm_content%3DX_PopupBanner%26utm_campaign%3DX_PopupBanner.
     */
    public void onclick() {
        // append referrer tracking parameters before opening the link
        app_link_2.set(appnamenum,
                app_link_2.get(appnamenum)
                        + "&referrer=utm_source%3D"
                        + source
                        + "%26utm_medium%3D"
                        + mediumpopupbanner
                        + "%26utm_content%3D"
                        + campaign_name_2.get(appnamenum)
                        + "_PopupBanner"
                        + "%26utm_campaign%3D"
                        + campaign_name_2.get(appnamenum) + "_PopupBanner");


        // Reads the entry just rewritten above, so the opened link carries the referrer.
        Uri uri = Uri.parse(app_link_2.get(appnamenum));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        MyApplication.eventAnalytics.trackEvent("MoreApps", "textstyle", "" + app_name_2.get(appnamenum),
                false, true);

    }

}
