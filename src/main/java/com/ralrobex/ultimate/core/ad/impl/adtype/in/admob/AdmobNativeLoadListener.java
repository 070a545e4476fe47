/*
 * Receives a loaded AdMob native ad for an AdmobNativeInterstitialAd. It wraps the ad in an
 * AdmobNativeView stored on that holder, attaches a paid-event listener that carries the ad unit
 * id and the load start time, and then caches the holder.
 */
package com.ralrobex.ultimate.core.ad.impl.adtype.in.admob;

import ads.interstitial3.NativePaidEventListener;

import android.app.Activity;

import com.ralrobex.ultimate.core.ad.impl.adtype.view.admob.AdmobNativeView;
import com.google.android.gms.ads.nativead.NativeAd;

public final class AdmobNativeLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final Activity activity;

    public final String adUnitId;
    public final AdmobNativeInterstitialAd interstitialAd;

    public final long startTime;

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdmobNativeInterstitialAd admobNativeInterstitialAd = this.interstitialAd;

        // The view is built from the application context rather than the activity, and the lambda
        // gives the view a way back to the holder.
        admobNativeInterstitialAd.nativeView = new AdmobNativeView(this.activity.getApplicationContext(), nativeAd, admobNativeInterstitialAd.getConfig(), new AdmobNativeInterstitialLoadLambda(admobNativeInterstitialAd));

        nativeAd.setOnPaidEventListener(new NativePaidEventListener(this.interstitialAd, nativeAd, this.adUnitId, this.startTime));

        // Caching happens only after nativeView and the paid listener are set.
        this.interstitialAd.cacheAd();
    }

    public AdmobNativeLoadListener(AdmobNativeInterstitialAd admobNativeInterstitialAd, Activity activity, String str, long j) {
        this.interstitialAd = admobNativeInterstitialAd;
        this.activity = activity;
        this.adUnitId = str;
        this.startTime = j;
    }
}
