/*
 * Main activity of the zodiac app. It shows a grid of twelve signs; tapping one opens Second with
 * the tapped position. It also shows a birthday tile that opens directly once a stored unlock flag
 * is set, and otherwise offers a rewarded ad. onCreate derives a language code from the locale,
 * wires the views and listeners, and schedules a daily alarm. Static fields hold a two-step timer:
 * startRunnable starts changeAdBool and stopRunnable cancels it. A second handler polls a
 * MoreappsData parser, and DisplayPopupAds shows a promotional dialog once all campaign banners
 * decode, rotating campaigns in shuffled order.
 */
package com.cyvonix.zodiacprofile;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.cyvonix.zodiacprofile.ironsource.AdaptiveBanner;
import com.cyvonix.zodiacprofile.ironsource.RewardedAdIron;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class ne extends AppCompatActivity {
	
	TextView exittxt;
	public AlarmManager alarmManager;
	AlarmManager manager;
	Intent alarmIntent;
	PendingIntent pendingIntent,
			pendingIntent2;
	/**
	 * Localized sign names from R.array.sign_array, shown as the grid labels; lv_arr below keeps
	 * fixed English names for analytics.
	 */
	String[] lv_arr1;
	static AdLoader adLoader;
	RelativeLayout exitrelative, gridrelative, adsParent, birthday;
	DisplayMetrics displayMetrics;
	
	Button btnn, btny;
	static Activity activity;
	public static String categoryName, v, trans;
	
	static int height;
	static SharedPreferences.Editor editor;
	Typeface face, face2;
	String[] lv_arr = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
	/**
	 * Drawables in the same sign order as lv_arr and sign_array, because one grid position indexes
	 * all three and is also passed to Second as "pos".
	 */
	int[] icon = {R.drawable.aries, R.drawable.taurus, R.drawable.gemini, R.drawable.cancer, R.drawable.leo, R.drawable.virgo, R.drawable.libra, R.drawable.scorpio, R.drawable.sagittarius, R.drawable.capricorn, R.drawable.aquarius, R.drawable.pisces};
	TextView birthdaytext, birthdaytextdate;
	/**
	 * 15 seconds in milliseconds; changeAdBool waits five times this, 75000 ms, while the stored
	 * launch count is three or less.
	 */
	public static int interstitialTimer = 15 * 1000;
	GridView gv;
	GridAdapter ga;
	static SharedPreferences sharedPreferences;
	public static RewardLockAds mAd;
	private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
	public static ImageView myImage_lock;
	public static Boolean exitbool = false;
	/**
	 * Set true when the second step of changeAdBool runs; startRunnable resets it to false.
	 */
	static boolean showbool = false;
	FrameLayout frameLayout, bannerLayout;
	public static Handler mHandler = new Handler();
	/**
	 * Step of changeAdBool, either 0 (not yet scheduled) or 1 (second step pending).
	 */
	static int adStep;
	static final String NOTIFICATION_COUNT = "notificationCount";
	Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The completion callback is empty, so nothing here waits for the ad SDK to finish
		// starting.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		context = this;
		lv_arr1 = getResources().getStringArray(R.array.sign_array);
		
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		height = displayMetrics.heightPixels;
		
		// Language code of the current locale; it drives v, the visibility of the birthday tile
		// and the analytics labels.
		trans = getResources().getConfiguration().locale.getLanguage();
		// showPopupAds is static, so it is reset here to keep a value from an earlier instance
		// from making onResume show the popup before data is polled.
		showPopupAds = false;
		
		// Each test uses contains and the first match wins; for example "de" gives v = "de", and a
		// code matching none of them, such as "ja", gives "en".
		if (trans.contains("fr")) {
			v = "fr";
		} else if (trans.contains("ru")) {
			v = "ru";
		} else if (trans.contains("it")) {
			v = "it";
		} else if (trans.contains("ms")) {
			v = "ms";
		} else if (trans.contains("es")) {
			v = "es";
		} else if (trans.contains("pt")) {
			v = "pt";
		} else if (trans.contains("hi")) {
			v = "hi";
		} else if (trans.contains("in")) {
			v = "in";
		} else if (trans.contains("de")) {
			v = "de";
		} else if (trans.contains("ar")) {
			v = "ar";
		} else {
			v = "en";
		}
		
		mAd = new RewardLockAds();
		
		// mNotificationCount is static; the value saved in onSaveInstanceState overwrites it only
		// when the activity is recreated from a bundle.
		if (savedInstanceState != null) {
			mNotificationCount = savedInstanceState.getInt(NOTIFICATION_COUNT);
		}
		
		setContentView(R.layout.main);
		// Kept in static fields so the static runnable changeAdBool can read "applaunched" without
		// an activity reference.
		sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		activity = this;
		
		
		face = Typeface.createFromAsset(getAssets(), "fonts/AlmendraSC-Regular.ttf");
		face2 = Typeface.createFromAsset(getAssets(), "fonts/Tinos.ttf");
		exitrelative = (RelativeLayout) findViewById(R.id.exitrelative);
		gridrelative = (RelativeLayout) findViewById(R.id.gridrelative);
		
		btny = (Button) findViewById(R.id.yesbtn);
		btnn = (Button) findViewById(R.id.nobtn);
		exittxt = (TextView) findViewById(R.id.exitmsg);
		exittxt.setTypeface(face2);
		btnn.setTypeface(face2);
		btny.setTypeface(face2);
		birthday = (RelativeLayout) findViewById(R.id.birthday);
		birthdaytext = (TextView) findViewById(R.id.birthdaytext);
		birthdaytextdate = (TextView) findViewById(R.id.birthdaytextdate);
		myImage_lock = (ImageView) findViewById(R.id.birthdaylock);
		gridrelative.setVisibility(View.VISIBLE);
		exitrelative.setVisibility(View.INVISIBLE);
		frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
		birthdaytext.setTypeface(face);
		String currentDate = getcurrentdayDateString();
		birthdaytextdate.setText(currentDate);
		birthdaytextdate.setTypeface(face);
		
		// Confirming exit sets stopbool so that stopRunnable really removes the pending callback,
		// and clears startbool so a later startRunnable can start the timer again.
		btny.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stopbool = true;
				startbool = false;
				ne.adStep = 0;
				ne.stopRunnable();
				finish();
				exitbool = false;
			}
		});
		btnn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				exitbool = false;
				gridrelative.setVisibility(View.VISIBLE);
				exitrelative.setVisibility(View.INVISIBLE);
			}
		});
		// The lock icon stays visible until the "birthdaylock" preference is true.
		if (!sharedPreferences.getBoolean("birthdaylock", false)) {
			myImage_lock.setVisibility(View.VISIBLE);
		} else {
			myImage_lock.setVisibility(View.INVISIBLE);
		}
		
		// The tested codes are the same ones mapped at the top of onCreate, so the birthday tile
		// is visible only when v falls back to "en".
		if (trans.contains("fr") || trans.contains("hi") || trans.contains("in") || trans.contains("it") || trans.contains("ru") || trans.contains("es")
				|| trans.contains("ms") || trans.contains("pt") || trans.contains("de") || trans.contains("ar")) {
			birthday.setVisibility(View.GONE);
		} else {
			birthday.setVisibility(View.VISIBLE);
		}
		// If already unlocked, the tile opens DailyBirthdayActivity. Otherwise, with a network
		// connection, it shows a rewarded ad, or a retry toast if mAd is null. Without a network
		// nothing happens.
		birthday.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				categoryName = "birthday";
				MyApplication.eventAnalytics.trackEvent("Category", "category", "" + categoryName, false, true);
				MyApplication.eventAnalytics.trackEvent("Category", "languagecode", "" + trans, false, false);
				if (sharedPreferences.getBoolean("birthdaylock", false)) {
					Intent intent = new Intent(v.getContext(), DailyBirthdayActivity.class);
					startActivityForResult(intent, 0);
				} else {
					if (MyApplication.isNetworkAvailable(activity)) {
						if (mAd != null) {
							// The reward result is not returned here; it arrives through the
							// LiveData observed at the end of onCreate.
							RewardedAdIron.Companion.getInstance().showRewardedAd(ne.this, sharedPreferences, "");
							rewardads_birthday = true;
							MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "ads", categoryName + "_Rewarded", false, true);
							MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "languagecode", "" + trans, false, false);
						} else {
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.tryagain), Toast.LENGTH_LONG).show();
							MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "ads", categoryName + "_Tryagain", false, true);
							MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "languagecode", "" + trans, false, false);
						}
					}
				}
			}
		});
		gv = (GridView) findViewById(R.id.gridview1);
		TextView zt = (TextView) findViewById(R.id.txtview);
		TextView zt1 = (TextView) findViewById(R.id.txtview2);
		zt.setTypeface(face);
		zt1.setTypeface(face2);
		// getCount uses the length of the localized names, so sign_array must not have more
		// entries than icon or getView indexes past the icon array.
		ga = new GridAdapter(this, icon, lv_arr1);
		gv.setAdapter(ga);
		
		// Non-English locales log one extra Flurry event tagged with the language code, in
		// addition to the plain one logged for every tap.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (trans.contains("fr") || trans.contains("hi") || trans.contains("in") || trans.contains("it") || trans.contains("ru") || trans.contains("es")
						|| trans.contains("ms") || trans.contains("pt") || trans.contains("de") || trans.contains("ar")) {
					FlurryAgent.logEvent("Clicked Zodiac Sign - " + lv_arr[position] + "-" + trans);
				}
				FlurryAgent.logEvent("Clicked Zodiac Sign - " + lv_arr[position]);
				Bundle extras = new Bundle();
				extras.putInt("pos", position);
				Log.e("Ne", "position " + position);
				Intent intent = new Intent(v.getContext(), Second.class);
				intent.putExtras(extras);
				startActivityForResult(intent, 0);
			}
		});
		
		bannerLayout = findViewById(R.id.adsLayout);
		
		ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
		
		// When AlarmReceiver2 reports a notified alarm, the grid is forced visible and the exit
		// panel hidden.
		if (AlarmReceiver2.isAlarmNotified) {
			gridrelative.setVisibility(View.VISIBLE);
			exitrelative.setVisibility(View.INVISIBLE);
			exitbool = false;
		}
		
		startAlarm();
		setAlarm();
		
		// The observer is bound to this activity's lifecycle. The LiveData is reset to false after
		// a true value, so the same reward is not handled again, because LiveData hands its last
		// value to any new observer. The birthday screen opens only when birthday_rewarded is
		// true.
		RewardedAdIron.Companion.getInstance().getOnAdRewarded().observe(this, aBoolean -> {
			if (aBoolean) {
				if (birthday_rewarded) {
					Intent intent = new Intent(ne.this, DailyBirthdayActivity.class);
					intent.putExtra("just_unlocked", true);
					startActivityForResult(intent, 0);
					birthday_rewarded = false;
				}
				RewardedAdIron.Companion.getInstance().getOnAdRewarded().setValue(false);
			}
		});
	}
	
	/**
	 * Binds one grid cell per localized name, pairing it with the icon at the same index.
	 */
	public class GridAdapter extends BaseAdapter {
		private final int[] imgicons;
		private final String[] textValues;
		private Context context;
		
		public GridAdapter(Context mainActivity, int[] imgicons, String[] textValues) {
			this.context = mainActivity;
			this.textValues = textValues;
			this.imgicons = imgicons;
		}
		
		/**
		 * Fresh rows are inflated and get the custom typeface; recycled rows keep the typeface
		 * they already have and only get new text and icon.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				View row = new View(context);
				row = inflater.inflate(R.layout.grid_list, null);
				
				TextView textView_name = (TextView) row.findViewById(R.id.gridtext);
				textView_name.setText(textValues[position]);
				textView_name.setTypeface(face);
				ImageView imageView = (ImageView) row.findViewById(R.id.gridicon);
				imageView.setImageResource(imgicons[position]);
				return row;
			}
			((TextView) convertView.findViewById(R.id.gridtext)).setText(textValues[position]);
			((ImageView) convertView.findViewById(R.id.gridicon)).setImageResource(imgicons[position]);
			return convertView;
		}
		
		public int getCount() {
			return textValues.length;
		}
		
		/**
		 * The position itself serves as both item and id, since the data is two parallel arrays.
		 */
		public Object getItem(int position) {
			return position;
		}
		
		public long getItemId(int position) {
			return position;
		}
	}
	
	/**
	 * Day as two digits, full month name and four-digit year, formatted in the default locale.
	 */
	private String getcurrentdayDateString() {
		SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy");
		return df.format(Calendar.getInstance().getTime());
	}
	
	@Override
	public void onPause() {
		// IronSource is paused before the activity and resumed after it in onResume, following the
		// activity lifecycle.
		IronSource.onPause(this);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// On each resume the banner is reloaded and the timer restarted (startRunnable ignores
		// this while startbool is set). The popup is shown directly if data was already ready, and
		// polling starts only while no app links have been loaded.
		super.onResume();
		IronSource.onResume(this);
		AdaptiveBanner.INSTANCE.loadAdaptiveBanner(this, bannerLayout);
		startAlarm();
		startRunnable();
		if (showPopupAds) {
			DisplayPopupAds();
		} else {
			if (!(app_link_2.size() > 0)) {
				startRunnableMoreapps();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// cancelAlarm has no body, so the repeating alarm registered by setAlarm stays scheduled
		// after the activity is destroyed.
		cancelAlarm();
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		// Back closes the shared parser and finishes at once rather than showing the exit panel.
		exitbool = true;
		if (parser1 != null) {
			parser1.CloseParserMA();
		}
		finish();
		super.onBackPressed();
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
	
	@Override
	public void applyOverrideConfiguration(Configuration overrideConfiguration) {
		// The argument is ignored and the application's own configuration is applied instead.
		super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
	}
	
	/**
	 * Static, so it outlives an instance, while shuffleList is per instance; the size check in
	 * DisplayPopupAds refills an empty list when a new instance meets an already-set flag.
	 */
	public static Boolean s_popupads = false;
	
	public void startAlarm() {
	}
	
	public static int mNotificationCount;
	/**
	 * Next index into shuffleList; DisplayPopupAds wraps it to 0 after the last entry.
	 */
	public int cnt = 0;
	int ran = 0;
	ArrayList<Integer> shuffleList = new ArrayList<>();
	public void cancelAlarm() {
	}
	
	/**
	 * The first run (adStep 0) sets startbool and posts itself after a delay. Each later run sets
	 * showbool, resets adStep and cancels pending posts. For example, with "applaunched" at 2 (a
	 * missing key counts as 0) the delay is 75000 ms; at 4 it is 15000 ms.
	 */
	public static Runnable changeAdBool = new Runnable() {
		
		@Override
		public void run() {
			if (adStep == 0) {
				adStep = adStep + 1;
				startbool = true;
				int timerlaunch = 0;
				// shorter interval is multiplied for the first launches
				if (sharedPreferences.getInt("applaunched", 0) <= 3) {
					timerlaunch = interstitialTimer * 5;
				} else {
					timerlaunch = interstitialTimer;
				}
				mHandler.postDelayed(changeAdBool, timerlaunch);
				Log.e("AAAAA", "*****  " + adStep);
			} else {
				showbool = true;
				Log.e("AAAAA", "true");
				adStep = 0;
				
				stopbool = true;
				stopRunnable();
			}
		}
	};
	/**
	 * stopRunnable removes callbacks only while this is true.
	 */
	static boolean stopbool = false;
	/**
	 * Blocks startRunnable from starting a second timer. The completing step leaves it true, so
	 * only the exit confirmation clears it.
	 */
	static boolean startbool = false;
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(NOTIFICATION_COUNT, mNotificationCount);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * The same intent with request code 0 yields a matching PendingIntent each call, so
	 * setRepeating replaces the earlier alarm rather than adding another. From Android 12 a
	 * mutability flag is required, hence FLAG_MUTABLE there.
	 */
	public void setAlarm() {
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmIntent = new Intent(this, AlarmReceiver2.class);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			pendingIntent2 = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_MUTABLE);
		} else {
			pendingIntent2 = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		Calendar calendar = Calendar.getInstance();
		// Only the hour is set; minutes and seconds keep the current time. Called at 14:30, the
		// base is 09:30 today, and adding a day makes the first trigger 09:30 tomorrow; called at
		// 08:10, the first trigger is 09:10 tomorrow.
		calendar.set(Calendar.HOUR_OF_DAY, 9);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, (calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY), AlarmManager.INTERVAL_DAY, pendingIntent2);
	}
	
	public void updateUI() {
		mNotificationCount++;
	}
	
	/**
	 * Does nothing until stopbool is set, either by the yes button or by the final step of
	 * changeAdBool.
	 */
	public static void stopRunnable() {
		if (stopbool) {
			Log.e("AAAAA", "stoprunnable");
			mHandler.removeCallbacks(changeAdBool);
		}
	}
	
	/**
	 * The first step runs at once and posts the second. The flags are cleared after that call, so
	 * the pending step is not cancelled by an early stopRunnable.
	 */
	public static void startRunnable() {
		if (!startbool) {
			changeAdBool.run();
			
			showbool = false;
			stopbool = false;
			Log.e("AAAAA", "startrunnable");
		}
	}
	
	// Moreapps -----
	
	private String URL2 = "https://moreapps.example/android/popupbanner_xml/zodiacprofile.xml";
	private Handler mHandlerMoreapps = new Handler();
	private boolean startboolMoreapps = false;
	/**
	 * Parallel per-campaign lists; one index, ran, selects the same campaign in every list.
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
	private String mediumpopupbanner = "Moreapps_PopupBanner";
	/**
	 * Static, so onBackPressed closes whichever parser the last start created.
	 */
	public static MoreappsData parser1;
	private int tempRun = 0;
	// polls the parser until its data is ready, then shows the popup
	private Runnable changeAdBoolMoreapps = new Runnable() {
		public void run() {
			if (parser1.getVAlBool()) {
				stopRunnableMoreapps();
				MoreAppsMethod();
				showPopupAds = true;
				
			} else {
				mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
				showPopupAds = false;
			}
		}
	};
	
	/**
	 * Replaces every campaign list with the parser's lists, then attempts the popup.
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
		Log.e("AAAAAA", "2222222222  " + bigbanner1_name_2 + "\n" + campaign_name_2);
		Log.e("appname####", "----" + app_name_2);
		DisplayPopupAds();
	}
	
	/**
	 * Removes the polling callback only while a poll is running and clears the flag so a later
	 * start can create a new parser.
	 */
	private void stopRunnableMoreapps() {
		if (startboolMoreapps) {
			Log.e("AAAAA", "Moreapps getData  stoprunnable");
			mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
			startboolMoreapps = false;
		}
	}
	
	private void startRunnableMoreapps() {
		if (!startboolMoreapps) {
			// permitAll lifts all StrictMode checks on the calling thread before the parser is
			// asked for its data.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			
			startboolMoreapps = true;
			// Each start creates a new parser and requests the popup-banner data from URL2.
			parser1 = new MoreappsData(this);
			parser1.getXMLString(this, URL2, "popupbanner", 0, 0, 1, 0);
			changeAdBoolMoreapps.run();
			Log.e("AAAAA", "Moreapps getData startrunnable");
		}
	}
	
	public static boolean rewardads_birthday, birthday_rewarded;
	/**
	 * Cycles 0, 1, 2 on each eligible call; the dialog appears only at 0, so it shows on the first
	 * of every three calls that pass the data and open-dialog checks.
	 */
	public static int showcnt = 0;
	private static boolean showPopupAds = false;
	/**
	 * Prevents stacking dialogs; cleared by the close button and the install button, the only ways
	 * to dismiss the non-cancelable dialog.
	 */
	boolean isDialogOpened = false;
	
	/**
	 * First decodes every campaign banner from app files, counting decodes (dl) and missing files
	 * (count). For example, with three campaigns and one missing file, count is 1 and dl is 2, so
	 * a re-download is requested and the method returns without showing anything.
	 */
	public void DisplayPopupAds() {
		int count = 0;
		int dl = 0;
		for (int dd = 0; dd < app_name_2.size(); dd++) {
			try {
				File dir = getApplicationContext().getFilesDir();
				File file = null;
				try {
					file = new File(dir.getAbsolutePath(), bigbanner1_name_2.get(dd));
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
					return;
				}
				final Bitmap b = BitmapFactory.decodeStream(new FileInputStream(file));
				// A file that exists but does not decode counts in neither total, yet still keeps
				// dl below the campaign count.
				if (b != null) dl++;
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				count++;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				return;
			}
		}
		
		// Any missing file triggers a fresh image download for the popup banners.
		if (count <= app_name_2.size() && count > 0)
			if (parser1 != null) {
				Log.e("AAAAAparser", "parser is null");
				parser1.DownloadImageAgain("popupbanner");
				Log.e("AAAAA", "download image again");
			}
		
		// The popup is shown only when every campaign's banner decoded, and there is one at least.
		// Missing files trigger the re-download above, and the popup waits for a later call.
		if (dl == 0 || dl != app_name_2.size()) {
			Log.e("AAAAA", "Data incomplete");
			return;
		}
		
		if (isDialogOpened) return;
		
		if (showcnt == 0) {
			isDialogOpened = true;
			showcnt = 1;
			if (!s_popupads) {
				for (int i = 0; i < btn_text_2.size(); i++) {
					shuffleList.add(i);
				}
				Collections.shuffle(shuffleList);
				s_popupads = true;
			}
			if ((shuffleList.size() == 0) || (shuffleList == null)) {
				for (int i = 0; i < btn_text_2.size(); i++) {
					shuffleList.add(i);
				}
				Collections.shuffle(shuffleList);
				s_popupads = true;
			}
			
			// Takes the next shuffled campaign and advances the cursor. With shuffleList [2, 0, 1]
			// and cnt 0, ran becomes 2 and cnt 1; with cnt 2, ran becomes 1 and cnt wraps to 0.
			ran = shuffleList.get(cnt);
			if (cnt == (shuffleList.size() - 1)) {
				cnt = 0;
			} else {
				cnt++;
			}
			Log.e("AAAAAA", ran + "   " + shuffleList + "    " + cnt);
			
			Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Tinos.TTF");
			View layout = View.inflate(this, R.layout.fullpage_dialog, null);
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(layout);
			dialog.setCancelable(false);
			ImageView close = (ImageView) dialog.findViewById(R.id.closebtn);
			close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					isDialogOpened = false;
				}
			});
			TextView text = (TextView) dialog.findViewById(R.id.displayads_text);
			String str = ldesc_2.get(ran);
			text.setText(str);
			text.setTypeface(tf);
			text.setTextColor(Color.BLACK);
			
			ImageView img = (ImageView) dialog.findViewById(R.id.displayads_img);
			
			try {
				File dir = getApplicationContext().getFilesDir();
				// The chosen banner is decoded again for display; if the file is gone the image is
				// left empty.
				File file = new File(dir.getAbsolutePath(), bigbanner1_name_2.get(ran));
				final Bitmap b = BitmapFactory.decodeStream(new FileInputStream(file));
				img.setImageBitmap(b);
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				img.setImageBitmap(null);
			}
			
			Button btn = (Button) dialog.findViewById(R.id.displayads_btn);
			btn.setText(btn_text_2.get(ran));
			btn.setTypeface(tf);
			// These color strings must be accepted by Color.parseColor, such as "#RRGGBB", or it
			// throws IllegalArgumentException.
			btn.setBackgroundColor(Color.parseColor(install_btncolor_2.get(ran)));
			btn.setTextColor(Color.parseColor(install_textcolor_2.get(ran)));
			// Copied into a final local because the listener runs later, by which time ran may
			// have moved to another campaign.
			final int finalRan = ran;
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					MyApplication.eventAnalytics.trackEvent("MoreApps", "popupbanner", "" + campaign_name_2.get(finalRan), false, true);
					dialog.dismiss();
					isDialogOpened = false;
					
					// The referrer value is percent-encoded (%3D for '=', %26 for '&') so all utm
					// fields travel as one parameter. It starts with '&', so it joins a query
					// already in the link; for campaign "X", utm_content is "X_PopupBanner".
					Uri uri = Uri.parse(app_link_2.get(finalRan) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name_2.get(finalRan) + "_PopupBanner%26utm_campaign%3D" + campaign_name_2.get(finalRan) + "_PopupBanner");
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(browserIntent);
					
				}
			});
			
			try {
				// Showing a dialog on a finishing activity is skipped, and any exception from show
				// is caught so the activity does not crash.
				if (!isFinishing()) {
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (showcnt < 2) {
			showcnt = showcnt + 1;
		} else {
			showcnt = 0;
		}
		
	}
	
}
