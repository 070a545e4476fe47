// Stand-in for IronSource's IronSource (not served by any registry): loads answer at once,
// without network, or with the failure a test asked for through standin.StandIn; a shown
// interstitial opens and closes at once.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import standin.StandIn;

public class IronSource {
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    public static void init(Activity activity, String appKey) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placement) {
        if (banner.getBannerListener() == null) {
            return;
        }
        String failure = StandIn.takeLoadFailure();
        if (failure != null) {
            banner.getBannerListener().onBannerAdLoadFailed(new IronSourceError(606, failure));
        } else {
            banner.getBannerListener().onBannerAdLoaded();
        }
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.removeAllViews();
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        String failure = StandIn.takeLoadFailure();
        interstitialReady = failure == null;
        if (interstitialListener == null) {
            return;
        }
        if (failure != null) {
            interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(509, failure));
        } else {
            interstitialListener.onInterstitialAdReady();
        }
    }

    public static void showInterstitial(String placement) {
        InterstitialListener listener = interstitialListener;
        if (listener == null) {
            return;
        }
        if (!interstitialReady) {
            listener.onInterstitialAdShowFailed(new IronSourceError(509, "stand-in: no interstitial ready"));
            return;
        }
        interstitialReady = false;
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdShowSucceeded();
        listener.onInterstitialAdClosed();
    }
}
