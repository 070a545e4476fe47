// Stand-in for play-services-ads' AdLoader (not served by any registry): a load answers at once,
// without network, with a plain native ad whose texts say it is a stand-in, or with the failure a
// test asked for through standin.StandIn.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import standin.StandIn;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        String failure = StandIn.takeLoadFailure();
        if (failure != null) {
            if (builder.listener != null) {
                builder.listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, failure));
            }
            return;
        }
        NativeAd ad = new NativeAd(builder.listener);
        if (builder.nativeListener != null) {
            builder.nativeListener.onNativeAdLoaded(ad);
        }
        if (builder.listener != null) {
            builder.listener.onAdLoaded();
        }
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
