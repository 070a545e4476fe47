// Stand-in for play-services-ads' NativeAd (not served by any registry): a plain ad whose texts
// say it is a stand-in. NativeAdView reports its impression, paid event and clicks.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    final AdListener listener;
    OnPaidEventListener paidListener;
    boolean destroyed;

    public NativeAd(AdListener listener) {
        this.listener = listener;
    }

    public String getHeadline() {
        return "Stand-in ad";
    }

    public String getBody() {
        return "A stand-in for the ad SDK: no network, no real ad.";
    }

    public String getCallToAction() {
        return "Stand-in";
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    void recordImpression() {
        if (listener != null) {
            listener.onAdImpression();
        }
        if (paidListener != null) {
            paidListener.onPaidEvent(new AdValue(1, "USD", 1000L));
        }
    }

    void recordClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
