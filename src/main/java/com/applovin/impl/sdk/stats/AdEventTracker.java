/*
 * Receives ad lifecycle callbacks, each as a plain call, plus a variant taking a millisecond value
 * for start, end, pause and resume, along with static helpers that take the ad and sdk directly.
 * Construction checks both arguments and keeps the sdk and the CounterStore returned by its P()
 * call; the ad is only checked, not stored.
 */
package com.applovin.impl.sdk.stats;

import app.datamatrix.BarcodeHelper;

import android.annotation.TargetApi;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.sdk.p_2;

public class AdEventTracker {
    private final p_2 sdk;
    private final CounterStore counters;

    /**
     * A null ad is rejected before the sdk is looked at, so when both are null the ad's exception
     * is the one thrown.
     */
    public AdEventTracker(final AppLovinAdImpl ad, final p_2 sdk) {
        if (ad == null) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        if (sdk == null) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        this.sdk = sdk;
        this.counters = sdk.P();
    }

    @TargetApi(24)
    public void onAdStart() {}

    public void onStartAt(final long endTimeMs) {}

    public void onEnd() {}

    public void onEndAt(final long endTimeMs) {}

    public void onPause() {}

    public void onPauseAt(final long totalElapsedTimeMs) {}

    public void onResume() {}

    public void onResumeAt(final long totalElapsedTimeMs) {}

    public void onDismiss() {}

    public void onClick() {}

    public void onVideoComplete() {}

    public static void trackAdStats(final AdStats stats, final AppLovinAdBase ad, final p_2 sdk) {}

    public static void trackAdEvent(final AppLovinAdBase ad, final p_2 sdk) {}

    public static void trackAdTime(final long timeMs, final AppLovinAdBase ad, final p_2 sdk) {}
}
