/*
 * Shows a settings screen as a RecyclerView list. It always has a privacy-policy row, and a second
 * row that reopens the ad consent form when NewSplashActivity.consent_visible is set. onCreate
 * builds the row labels, picks a font by language and attaches SettingsAdapter. The adapter sizes
 * each row's text by screen size and handles taps by row position. Lifecycle callbacks pass resume
 * and pause to IronSource, and open and close a Flurry session in onStart and onStop.
 */
package com.cyvonix.zodiacprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Row labels. Their order matters, because the click handler maps positions 0 and 1 to fixed
     * actions.
     */
    public ArrayList<String> v;
    private RecyclerView recyclerView;
    private SettingsAdapter mAdapter;
    String trans;
    Activity activity;
    Typeface typeface;
    SharedPreferences.Editor editor;
    int screenWidth;
    int screenHeight;
    String[] publisherIds;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        activity = SettingsActivity.this;
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD)
        {
            // permitAll lifts every StrictMode thread check, so disk or network work on the main
            // thread is no longer flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        v = new ArrayList<>();
        v.add(getString(R.string.privacy_policy));

        // Without the flag the list has a single row, so position 1 never occurs and the consent
        // action cannot be reached.
        if(NewSplashActivity.consent_visible) {
            v.add(getString(R.string.update_status));
        }
        Log.e("AAAAAAAAAAAA", "" + v);
        // The Up arrow shown here is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        trans = getResources().getConfiguration().locale.getLanguage();
        // Russian gets Tinos and every other language gets Roboto. The typeface chosen here is
        // applied to every row in onBindViewHolder.
        if (trans.contains("ru")) {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/Tinos.ttf");
        } else {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        publisherIds =new String[]{"pub-0000000000000000"};

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mAdapter = new SettingsAdapter(this, v);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);

    }

    public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.MyViewHolder> {

        private ArrayList<String> arrlist;
        GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView list;

            public MyViewHolder(View view) {
                super(view);
                list = (TextView) view.findViewById(R.id.textsettings);

            }


        }


        public SettingsAdapter(Context context,ArrayList<String> arr) {
            this.arrlist = arr;
            // The consent manager is fetched once when the adapter is built, through the shared
            // getInstance, and reused for every tap on the consent row.
            googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.Companion.getInstance(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.settings_items, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            holder.list.setText(arrlist.get(position));

            // The mask keeps only the screen-size bits of screenLayout, so the comparisons below
            // test size alone.
            int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                holder.list.setTypeface(typeface);
                // setTextSize with a bare number uses sp. Rows get 34 on xlarge screens, 26 on
                // large, and 18 on every other size, including small and normal.
                holder.list.setTextSize(34);
            } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                holder.list.setTypeface(typeface);
                holder.list.setTextSize(26);
            } else {
                holder.list.setTypeface(typeface);
                holder.list.setTextSize(18);
            }

            holder.list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 is always the privacy row. Position 1 exists only when the
                    // consent row was added in onCreate.
                    if (position == 0) {
                        //privacy policy
                        Uri uri = Uri.parse( "https://www.publisher.example/privacy/" );
                        Intent mIntent = new Intent( Intent.ACTION_VIEW, uri );
                        // The page opens and the event is logged only when some app can handle the
                        // URL. Otherwise the tap does nothing instead of throwing
                        // ActivityNotFoundException.
                        if (mIntent.resolveActivity( getPackageManager() ) != null) {
                            activity.startActivity(mIntent);
                            MyApplication.eventAnalytics.trackEvent("Setting", "clicked","Privacy_Policy", false, true);
                        }

                    } else if(position == 1){
                        UmpUtilKt.showprivacyform(activity,googleMobileAdsConsentManager);
                        MyApplication.eventAnalytics.trackEvent("Setting", "clicked","Update_Consent", false, true);
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            Log.e("AAAAAAAAAAAA", "" + arrlist.size());
            return arrlist.size();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // IronSource is told the activity has resumed here and paused in onPause, keeping its
        // state in step with this activity's lifecycle.
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home is treated as a back press, and the result then still comes from the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    protected void onStart() {
        super.onStart();

        // Configure Flurry.
        new FlurryAgent.Builder()
                .build(this, MyApplication.Flurry_APIKEY);
        // A Flurry session starts on every onStart and is closed by the matching onEndSession in
        // onStop.
        FlurryAgent.onStartSession(this);

    }

    @Override
    protected void onStop() {

        FlurryAgent.onEndSession(this);
        super.onStop();

    }
}
