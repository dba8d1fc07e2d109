/*
 * Fills a screen's ad slot with a native ad when one loads, and falls back to an adaptive banner
 * only when the native request fails. LoadNativeANDBannerAds sets up a fresh banner view and its
 * listener, builds the native loader, and then calls Req_Admob, which stores a request in
 * adRequest and starts the native load. The native failure listener reuses that stored request to
 * load the banner, so the banner is never requested on its own. Whichever ad arrives hides the
 * other container.
 */
package com.cyvonix.zodiacprofile;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

class Ads_BannerAndNativeBanner {
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    private static String TAG = "Ads_BannerAndNativeBanner";

    /**
     * Current banner view, rebuilt on each LoadNativeANDBannerAds call and the object the
     * lifecycle methods act on.
     */
    private AdView adView;
    private AdLoader adLoader;
    /**
     * Native ad now on screen, held so it can be destroyed when a newer one replaces it or in
     * adsOnDestroy.
     */
    private NativeAd nativeAd;

    /**
     * Static, so one request is shared by every instance; it stays null until Req_Admob first
     * runs.
     */
    private static AdRequest adRequest;

    void LoadNativeANDBannerAds(final Activity activity, final FrameLayout bannerAdFl, final FrameLayout nativeAdFl) {
        // A repeat call destroys the previous banner view before replacing it, so the old one's
        // resources are released.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(activity);
        AdSize adSize = getAdSize(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        bannerAdFl.removeAllViews();
        // The banner view is attached only when a network is reported; the container is set
        // visible either way.
        if (MyApplication.isNetworkAvailable(activity)) {
            bannerAdFl.addView(adView);
        }
        bannerAdFl.setVisibility(View.VISIBLE);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // INVISIBLE, unlike GONE, keeps the container's space in the layout.
                bannerAdFl.setVisibility(View.INVISIBLE);

                Log.e(TAG, "Banner - Failed to load");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                bannerAdFl.setVisibility(View.VISIBLE);

                Log.e(TAG, "Banner - loaded");
            }
        });

        AdLoader.Builder builder1 = new AdLoader.Builder(activity, MyApplication.AD_UNIT_ID_NATIVEBANNER);
        builder1.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // Each loaded native ad replaces the held one, so the earlier ad is destroyed
                // first.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                // Inflated without a parent; it gets one when added to nativeAdFl below, after
                // removeAllViews clears any earlier ad.
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);
                populateNativeAdView_Banner(unifiedNativeAd, adView);
                nativeAdFl.setVisibility(View.VISIBLE);
                nativeAdFl.removeAllViews();
                nativeAdFl.addView(adView);
                bannerAdFl.setVisibility(View.INVISIBLE);
                Log.e(TAG, "NativeBanner - loaded");
            }
        });
        adLoader = builder1.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                bannerAdFl.setVisibility(View.VISIBLE);
                nativeAdFl.setVisibility(View.INVISIBLE);
                // The banner loads only here, as the fallback; Req_Admob assigns adRequest before
                // starting the native load, so it is set by the time this fires.
                Ads_BannerAndNativeBanner.this.adView.loadAd(adRequest);
                Log.e(TAG, "NativeBanner - Failed to load native ads: " + loadAdError);
            }
        }).build();

        Req_Admob();
    }

    private com.google.android.gms.ads.AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp, truncated by the cast: 1080 px at density 2.625 is
        // 411.4, so the width is 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Return the adaptive banner size.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Registers each asset view from the ad_app_install layout with the NativeAdView and writes
     * the headline. For call to action, icon, price and star rating, it hides the view when the ad
     * lacks that asset, and fills and shows it otherwise. setNativeAd runs last, after every asset
     * view is registered and filled.
     */
    private void populateNativeAdView_Banner(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                Button mBtnCalToAction = (Button) adView.getCallToActionView();
                mBtnCalToAction.setText(nativeAd.getCallToAction());
            }
        }

        if (nativeAd.getIcon() == null) {
            // The icon uses GONE, so its space collapses; the other optional views use INVISIBLE
            // and keep theirs.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            if (adView.getIconView() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getPriceView() != null) {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getStarRatingView() != null) {
                ((RatingBar) adView.getStarRatingView()).setRating(
                        nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Must run after adLoader is built, which is why it comes last in LoadNativeANDBannerAds.
     */
    private void Req_Admob() {
        adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Only the banner AdView is forwarded to these lifecycle calls; destroy also frees the native
     * ad. Each one does nothing until LoadNativeANDBannerAds has run.
     */
    void adsOnResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    void adsOnPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    void adsOnDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
