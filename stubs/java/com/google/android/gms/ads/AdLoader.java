/* Stand-in for the Google Mobile Ads SDK (not served by Maven Central): called members only. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** Always fills with a native ad. */
    public void loadAd(AdRequest request) {
        MobileAds.MAIN.post(() -> builder.nativeListener.onNativeAdLoaded(new NativeAd()));
    }

    public static class Builder {
        NativeAd.OnNativeAdLoadedListener nativeListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
