/*
 * Shows today's birthday prediction. onCreate builds a full-screen view and fetches a per-month
 * JSON document with Volley, then finds the entry whose date equals today's two-digit day and
 * renders its reading as HTML in a scrolling text view, keeping the same text for sharing and
 * copying. Counters in the "MYPREFERENCE" preferences (inappreview, count, applaunched) decide
 * whether back-press opens the Play in-app review flow, a custom rate dialog, or simply leaves.
 * Separately, onResume starts a 200 ms polling loop that waits for the more-apps parser, then
 * shows a random app name whose tap opens that app's link with referrer parameters.
 */
package com.cyvonix.zodiacprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyBirthdayActivity extends AppCompatActivity {

	Typeface face, face2;
	String trans;
	Button share;
	String msg1, msg2, menu1, menu;
	/**
	 * Keys of the month document: the birthday_today array holds objects with a date string and a
	 * prediction object carrying the reading.
	 */
	String TAG_BH = "birthday_today";
	String TAG_NAME = "date";
	static String TAG_SIGN = "prediction";
	static String TAG_READING = "reading";
	Context context;
	static AdLoader adLoader;
	private static final String AD_UNIT_ID = MyApplication.AD_UNIT_ID_BANNER;
	private static final String NATIVE_AD_UNIT_ID = MyApplication.AD_UNIT_ID_NATIVEBANNER;
	static RequestQueue queue;
	static ObjectToFileUtil otfile;
	String menuitem, menuitem1;
	static SharedPreferences sharedPreferences;
	static SharedPreferences.Editor editor;
	public static Activity activity;
	Dialog dialogR;
	public static Typeface typeface;
	/**
	 * Static and empty until a matching entry arrives, so sharing before then sends only the
	 * trailing share text and link.
	 */
	static String sharetxt = "";
	ReviewInfo reviewInfo;
	ReviewManager manager;
	String link = "https://play.google.com/store/apps/details?id=com.cyvonix.zodiacprofile";
	/**
	 * One-element holder for the latest shown text, either the built prediction or one of the
	 * error strings.
	 */
	static String[] dailybirthdayresult = new String[1];

	FrameLayout bannerLayout, frameLayout;
	public static AdView adView;
	static int width, height;
	//popup ad
	boolean isbackpressed = false;
	/**
	 * Read from the just_unlocked intent extra; it moves the interstitial from screen open to
	 * back-press.
	 */
	boolean justUnlocked = false;
	/**
	 * Becomes true once the more-apps data is loaded, so later resumes reuse the lists instead of
	 * polling again.
	 */
	private static boolean showPopupAds = false;
	private MoreappsData parser1;
	private Handler mHandlerMoreapps = new Handler();
	/**
	 * Guards the polling loop so it is started and stopped at most once each.
	 */
	private boolean startboolMoreapps = false;
	TextView t, moreappstxt;
	RelativeLayout moreapps;
	/**
	 * Parallel lists filled from the more-apps parser; a single index (appnamenum) picks the name,
	 * link and campaign of one app.
	 */
	private ArrayList<String> ldesc_2 = new ArrayList<String>();
	private ArrayList<String> app_name_2 = new ArrayList<String>();
	private ArrayList<String> btn_text_2 = new ArrayList<String>();
	private ArrayList<String> bigbanner1_name_2 = new ArrayList<String>();
	private ArrayList<String> app_link_2 = new ArrayList<String>();
	private ArrayList<String> campaign_name_2 = new ArrayList<String>();
	private ArrayList<String> install_btncolor_2 = new ArrayList<String>();
	private ArrayList<String> install_textcolor_2 = new ArrayList<String>();
	private String source = "Zodiac_Profile";
	private String mediumpopupbanner = "Moreapps_Text";
	int appnamenum;

	//ads_banner
	 private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;


	@SuppressLint("SetTextI18n")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = DailyBirthdayActivity.this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.daily_birthday);
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		sharedPreferences = this.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Counts screen openings. With the check below, the review info is prefetched on the first
		// opening (value 1) or once the value passes 6; RateAndReview resets it to 1, so the next
		// opening makes it 2 and prefetching waits until it reaches 7 again.
		editor.putInt("inappreview", sharedPreferences.getInt("inappreview", 0) + 1).apply();
		if (sharedPreferences.getInt("inappreview",0) > 6|| sharedPreferences.getInt("inappreview",0) == 1) {
			RateAndReview1(getApplicationContext());
		}
		// Language code, sent only with the share and copy analytics events.
		trans = getResources().getConfiguration().locale.getLanguage();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;

		// Two-digit day in the default locale, for example "07"; it must equal the entry's date
		// string exactly for the reading to be shown.
		final String currentday = getcurrentdayDateString();
		// Full month name in the default locale, lowercased for the cache path and the URL, for
		// example "march".
		String monthname = getmonth();
		showPopupAds = false;
		Intent intent = getIntent();
		justUnlocked = intent.getBooleanExtra("just_unlocked", false);
		menuitem = "Profile";
		menu = "Aries";

		moreappstxt = (TextView) findViewById(R.id.moreappstxt);
		moreapps = (RelativeLayout) findViewById(R.id.moreapps);
		// Hidden until a more-apps name has been picked, because onclick needs a loaded link list.
		moreapps.setVisibility(View.GONE);

		moreapps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onclick();
			}
		});

		share = (Button) findViewById(R.id.sharebtn);
		face = Typeface.createFromAsset(getAssets(), "fonts/AlmendraSC-Regular.ttf");
		face2 = Typeface.createFromAsset(getAssets(), "fonts/Tinos.ttf");
		moreappstxt.setTypeface(face);
		ImageView img = (ImageView) findViewById(R.id.img);
		TextView tvhead = (TextView) findViewById(R.id.header);
		TextView tvlistitem = (TextView) findViewById(R.id.listitem);
		frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
		tvhead.setTypeface(face);
		t = (TextView) findViewById(R.id.textview);
		tvlistitem.setTypeface(face2);
		tvlistitem.setText(currentday + " " + monthname);
		t.setTypeface(face2);
		t.setMovementMethod(ScrollingMovementMethod.getInstance());
		t.setVerticalScrollBarEnabled(false);

		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		// Path such as files/birthday_today/.march, one cache file per month.
		File cacheFile = new File(getApplicationContext().getFilesDir(), "/" + TAG_BH + "/." + monthname.toLowerCase());

		String path = cacheFile.getAbsolutePath();
		try {
			otfile.read(path);
		}
		catch (Exception e) {
			Log.e("File", "File not found exception");
		}

		// One JSON document per month; the day is chosen on the client.
		String url = "https://horoscopes.example/daily-birthday/" + monthname.toLowerCase() + ".json";
		Log.e("url", url);
		JsonObjectRequest jsArrayRequest = new JsonObjectRequest
				(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("response", response.toString());
						try {
							JSONArray dailybirthday = response.getJSONArray(TAG_BH);
							Log.e("res", "" + dailybirthday);
							// Every entry is scanned; only the one whose date matches today's day
							// fills the text view and the share text.
							for (int i = 0; i < dailybirthday.length(); i++) {
								JSONObject c = dailybirthday.getJSONObject(i);
								Log.e("response c","" +c);
								String DATE = c.getString(TAG_NAME);
								// getString returns a string or throws, so any failure here falls
								// into the JSONException branch below.
								if (DATE == null) return;
								if (DATE.equals(currentday)) {
									JSONObject pre = c.getJSONObject(TAG_SIGN);
									Log.e("response name", pre.toString());
									String reading = pre.getString(TAG_READING);
									Log.e("response reading", reading.toString());
									// The br tags become blank lines once the text passes through
									// Html.fromHtml; the newline characters are dropped in that
									// conversion.
									dailybirthdayresult[0] = getApplicationContext().getResources().getString(R.string.birthdayprediction) + " \n " + currentday + " " + monthname + ": \n<br><br>" + reading;
									t.setText(Html.fromHtml(reading));
									sharetxt = getApplicationContext().getResources().getString(R.string.birthdayprediction) + " \n " + currentday + " " + monthname + ": \n<br><br>" + reading;
								}
								// After back has been pressed the handler stops before touching
								// the progress bar.
								if (isbackpressed) return;
								progressBar.setVisibility(View.INVISIBLE);
							}
						}
						catch (JSONException e) {
							progressBar.setVisibility(View.INVISIBLE);
							if (MyApplication.isNetworkAvailable(DailyBirthdayActivity.this)) {
								dailybirthdayresult[0] = getResources().getString(R.string.msg4);
								t.setText(Html.fromHtml(dailybirthdayresult[0]));
							} else {
								dailybirthdayresult[0] = getResources().getString(R.string.msg2);
								Log.e("JSONException", e.getMessage());
								t.setText(Html.fromHtml(dailybirthdayresult[0]));
							}
						}
					}
				}, new Response.ErrorListener() {
					// Same choice as the JSON branch: msg4 with a network, msg2 without, then the
					// spinner is hidden.
					@Override public void onErrorResponse(VolleyError error) {
						if (MyApplication.isNetworkAvailable(DailyBirthdayActivity.this)) {
							dailybirthdayresult[0] = getResources().getString(R.string.msg4);
							t.setText(Html.fromHtml(dailybirthdayresult[0]));
						}
						else {
							dailybirthdayresult[0] = getResources().getString(R.string.msg2);
							t.setText(Html.fromHtml(dailybirthdayresult[0]));
							Log.e("Respone", "volley error");
						}
						progressBar.setVisibility(View.INVISIBLE);
					}
				});
		// Kept in a static field so onDestroy can stop it.
		queue = Volley.newRequestQueue(this);
		queue.add(jsArrayRequest);
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Html.fromHtml turns the stored HTML into plain text; the share1 string and the
				// store link are appended after two line breaks.
				msg1 = Html.fromHtml(sharetxt) + " ";
				msg2 = msg1 + "\n" + Html.fromHtml("<br><br>" + getApplicationContext().getResources().getString(R.string.share1) + "<br>" + link);
				MyApplication.eventAnalytics.trackEvent("Share", "category", "" + TAG_BH, false, true);
				MyApplication.eventAnalytics.trackEvent("Share", "languagecode", "" + trans, false, false);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Zodiac Profile");
				intent.putExtra(Intent.EXTRA_TEXT, msg2);
				startActivity(Intent.createChooser(intent, "Share via..."));
				// Each share counts toward the rate prompt threshold checked on back-press.
				AddRateClicks();
			}
		});

		t.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Long press opens a one-item chooser; picking it copies the shown text and counts
				// as a rate click.
				CharSequence textcopy[] = new CharSequence[]{getApplicationContext().getResources().getString(R.string.copytext)};

				AlertDialog.Builder builder = new AlertDialog.Builder(DailyBirthdayActivity.this);
				builder.setItems(textcopy, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						copyText();
						AddRateClicks();
					}
				});
				builder.create().show();
				MyApplication.eventAnalytics.trackEvent("Copy", "category", "" + TAG_BH, false, true);
				MyApplication.eventAnalytics.trackEvent("Copy", "languagecode", "" + trans, false, false);
				return true;
			}
		});

		bannerLayout = (FrameLayout)findViewById(R.id.adsLayout);
		ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();

		// The interstitial shows on opening unless the screen was just unlocked, in which case
		// onBackPressed shows it instead.
		if (!justUnlocked) {
			InterAdIron.Companion.getInstance().showInterAd(false);
		}
		Log.i("MyTag","daily_birthday_act");
	}

	/**
	 * Asks Play for review info asynchronously; reviewInfo stays null on failure, which later
	 * makes RateAndReview fall back to the custom dialog.
	 */
	void RateAndReview1(Context context) {
		manager = ReviewManagerFactory.create(context);
		Task<ReviewInfo> request = manager.requestReviewFlow();
		request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
			@Override
			public void onComplete(@NonNull Task<ReviewInfo> task) {
				if (task.isSuccessful()) {
					reviewInfo = task.getResult();
					Log.e("inapp reivew","In-app REVIEW SUCCESSFUL");
				} else {
					Log.e("inapp reivew","In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
				}
			}
		});
	}

	/**
	 * Resets the opening counter once it has passed 6 so the review cadence restarts, then
	 * launches the Play review flow when info was prefetched and finishes the screen when that
	 * flow completes. Missing info or any exception shows the custom rate dialog instead.
	 */
	public void RateAndReview() {
		if (sharedPreferences.getInt("inappreview",0) > 6) {
			editor.putInt("inappreview", 1).apply();
		}
		try {
			if (manager != null && reviewInfo != null) {
				Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
				flow.addOnCompleteListener(new OnCompleteListener<Void>() {
					@Override
					public void onComplete(@NonNull Task<Void> task) {
						Log.e("inapp reivew","In-app REVIEW SUCCESSFUL");
						finish();
					}
				});
			} else {
				RATE_DIALOG();
				Log.e("inapp reivew","In-app REVIEW SUCCESSFUL NULL");
			}
		} catch (Exception e) {
			Log.e("inapp reivew","In-app REVIEW SUCCESSFUL ERROR");
			RATE_DIALOG();
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

	/**
	 * Ignores the passed configuration and applies the application's current configuration to this
	 * activity.
	 */
	public void applyOverrideConfiguration(Configuration overrideConfiguration) {
		Context context = getApplicationContext();
		super.applyOverrideConfiguration(context.getResources().getConfiguration());
	}

	@Override
	public void onResume() {
		super.onResume();
		IronSource.onResume(this);
		// The adaptive banner is reloaded on every resume.
		AdaptiveBanner.INSTANCE.loadAdaptiveBanner(this, bannerLayout);
		// When data is already loaded, a new random app name is picked on each resume; otherwise
		// polling starts only if no links have been loaded yet.
		if (showPopupAds) {
			MoreAppsText();
		} else {
			if (app_link_2.size() <= 0) {
				startRunnableMoreapps();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		IronSource.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Banner and native ads, the more-apps polling, the request queue and the static reference
		// to this screen are released before the activity is torn down.
		ads_bannerAndNativeBanner.adsOnDestroy();
		stopRunnableMoreapps();
		queue.stop();
		// The static reference is cleared only while it still points at this instance, because a
		// newer instance may already have replaced it.
		if (activity == this) activity = null;
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("newactive Activity launched");
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	/**
	 * Back-press tries three steps in order: the review flow when the opening counter is 1 or
	 * above 6, the rate dialog after more than 12 rate clicks or if it was never shown, and
	 * otherwise a normal exit. For example, inappreview 3 with count 13 resets count to 0 and
	 * shows the dialog. The first two steps do not call super; the review completion or the dialog
	 * buttons finish the screen.
	 */
	@Override
	public void onBackPressed() {
		isbackpressed = true;
		if (sharedPreferences.getInt("inappreview",0) > 6 || sharedPreferences.getInt("inappreview",0) == 1) {
			RateAndReview();
		}
		else if (sharedPreferences.getInt("count", 0) > 12 || sharedPreferences.getInt("applaunched", 0) == 0) {
			editor.putInt("count", 0);
			editor.commit();
			RATE_DIALOG();
		}
		else {
			if (justUnlocked) {
				InterAdIron.Companion.getInstance().showInterAd(false);
			}
			super.onBackPressed();
		}
		// The more-apps parser is closed on every back-press, whichever step ran.
		if (parser1!=null)
			parser1.CloseParserMA();
	}


	public void copyText() {
		// From API 11 the content clipboard stores the text as a ClipData; older devices use the
		// text-only clipboard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 			{
			ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService
					(getApplicationContext().CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("label", t.getText());
			clipboard.setPrimaryClip(clip);
			Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
		}
		else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getApplicationContext().getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
			clipboard.setText(Html.fromHtml(t.getText().toString()));
			Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Full month name in the default locale, for example "March".
	 */
	private String getmonth() {
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
		return sdf.format(Calendar.getInstance().getTime());
	}

	/**
	 * Day of month padded to two digits, for example "07" on the seventh.
	 */
	private String getcurrentdayDateString() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		return sdf.format(Calendar.getInstance().getTime());
	}

	/**
	 * Counts share and copy actions up to 13 and then stops, so the "above 12" check in
	 * onBackPressed becomes true after the thirteenth action and stays true until the counter is
	 * reset.
	 */
	public void AddRateClicks() {
		if (sharedPreferences.getInt("count",0) < 13) {
			int count = (sharedPreferences.getInt("count", 0) + 1);
			editor.putInt("count", count);
			editor.commit();
			Log.e("clicks ", "" + count);
		}
	}
	private void RATE_DIALOG() {
		// Marks the dialog as shown once, so the applaunched == 0 trigger in onBackPressed fires
		// only for the first dialog.
		if (sharedPreferences.getInt("applaunched", 0) == 0) {
			int launches = (sharedPreferences.getInt("applaunched", 0) + 1);
			editor.putInt("applaunched", launches);
			editor.commit();
		}
		LayoutInflater layoutInflater = LayoutInflater.from(DailyBirthdayActivity.this);
		@SuppressLint("InflateParams")
		View view = layoutInflater.inflate(R.layout.rateus_dialog, null);
		dialogR = new Dialog(DailyBirthdayActivity.this);
		dialogR.getWindow();
		dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogR.setContentView(view);
		// Not cancelable, so the user must pick Yes or Later; both stop the more-apps polling and
		// finish the screen.
		dialogR.setCancelable(false);

		TextView txt = (TextView) dialogR.findViewById(R.id.ratedailog_text);
		txt.setTextColor(Color.BLACK);
		txt.setText(getResources().getString(R.string.rate_us));
		txt.setTypeface(DailyBirthdayActivity.typeface);
		Button yes = (Button) dialogR.findViewById(R.id.btn_yes);
		Button later = (Button) dialogR.findViewById(R.id.btn_later);
		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Yes_I_Will", false, true);
				// Yes opens the store page through an ACTION_VIEW intent before finishing.
				Uri yesRating = Uri.parse("https://play.google.com/store/apps/details?id=com.cyvonix.zodiacprofile");
				if (parser1!=null)
					parser1.CloseParserMA();
				stopRunnableMoreapps();
				Intent intent = new Intent(Intent.ACTION_VIEW, yesRating);
				startActivity(intent);
				finish();
				dialogR.cancel();
			}
		});
		later.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Rate_Later", false, true);
				if (parser1!=null)
					parser1.CloseParserMA();
				stopRunnableMoreapps();
				finish();
				dialogR.cancel();
			}
		});

		txt.setTypeface(DailyBirthdayActivity.typeface);
		yes.setTypeface(DailyBirthdayActivity.typeface);
		later.setTypeface(DailyBirthdayActivity.typeface);

		// Text size follows the screen size class: 30 on xlarge, 26 on large, 18 otherwise.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			txt.setTextSize(30);
			yes.setTextSize(30);
			later.setTextSize(30);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			txt.setTextSize(26);
			yes.setTextSize(26);
			later.setTextSize(26);
		} else {
			txt.setTextSize(18);
			yes.setTextSize(18);
			later.setTextSize(18);
		}

		// The dialog is skipped if the activity is already finishing, since it would have no
		// window to attach to.
		if (!isFinishing()) {
			Log.d("rate_dialog", "Showing Rate Dialog");
			dialogR.show();
		}
	}

	//popup ad
	private void MoreAppsMethod() {
		ldesc_2 = parser1.getLongDescription();
		app_name_2 = parser1.getAppName();
		btn_text_2 = parser1.getButtonText();
		bigbanner1_name_2 = parser1.getBigBanner1();
		app_link_2 = parser1.getAppLink();
		campaign_name_2 = parser1.getCampaignName();
		install_btncolor_2 = parser1.getInstallButtonColor();
		install_textcolor_2 = parser1.getInstallTextColor();

		Log.e("AAAAAA",  "2222222222  " + bigbanner1_name_2+"\n"+campaign_name_2);
		Log.e("appname####", "----" + app_name_2);
		MoreAppsText();
	}

	// Shows a randomly chosen app name from the more-apps list
	private void MoreAppsText () {
		// nextInt needs a non-empty list, so an empty one shows no link. This method runs only
		// after MoreAppsMethod has loaded app_name_2, or when showPopupAds says it has.
		if (app_name_2.isEmpty()) return;
		// For five names this yields an index from 0 to 4, which onclick reuses so the link
		// matches the name shown.
		appnamenum = new Random().nextInt(app_name_2.size());
		moreappstxt.setText(app_name_2.get(appnamenum));
		Log.e("appname####setetxt", "----" + app_name_2.get(appnamenum));
		moreapps.setVisibility(View.VISIBLE);
	}
	/**
	 * Removes any pending poll; it does nothing when polling is not running.
	 */
	private void stopRunnableMoreapps(){
		if (startboolMoreapps != false) {
			Log.e("AAAAA", "Moreapps getData  stoprunnable");
			mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
			startboolMoreapps = false;
		}
	}
	/**
	 * Starts polling once: it lifts StrictMode thread checks for this thread, creates the parser,
	 * asks it to load the popupbanner data, then runs the first check at once.
	 */
	private void startRunnableMoreapps(){
		if (startboolMoreapps == false) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			startboolMoreapps = true;
			parser1 = new MoreappsData(this);
			parser1.getXMLString(this,"https://moreapps.example/android/popupbanner_xml/zodiacprofile.xml","popupbanner",0,0,0,0);
			changeAdBoolMoreapps.run();
			Log.e("AAAAA", "Moreapps getData startrunnable");
		}
	}

	/**
	 * Polls the parser every 200 ms until it reports its data ready, then stops, loads the lists
	 * and sets showPopupAds.
	 */
	private Runnable changeAdBoolMoreapps=new Runnable(){
		@Override
		public void run() {
			if (parser1.getVAlBool()){
				stopRunnableMoreapps();
				MoreAppsMethod();
				showPopupAds =true;
			} else {
				mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
				showPopupAds = false;
			}
		}
	};

	/**
	 * Builds the tapped app's link with a percent-encoded referrer: %3D is "=" and %26 is "&". For
	 * campaign "X" it appends
	 * referrer=utm_source%3DZodiac_Profile%26utm_medium%3DMoreapps_Text%26utm_content%3DX_PopupBanner%26utm_campaign%3DX_PopupBanner.
	 */
	public void onclick() {
		Uri randomapps = Uri.parse(app_link_2.get(appnamenum)+"&referrer=utm_source%3D"+source+"%26utm_medium%3D"+mediumpopupbanner+"%26utm_content%3D"+campaign_name_2.get(appnamenum)+
				"_PopupBanner%26utm_campaign%3D"+campaign_name_2.get(appnamenum)+"_PopupBanner");
		Intent intent = new Intent(Intent.ACTION_VIEW, randomapps);
		startActivity(intent);
		// The analytics event records the app name that was tapped.
		MyApplication.eventAnalytics.trackEvent("MoreApps", "textstyle", "" + app_name_2.get(appnamenum), false, true);
	}
}
