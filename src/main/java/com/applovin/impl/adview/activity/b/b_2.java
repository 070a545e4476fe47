/*
 * Runs a fullscreen ad without a real video player. When t() holds, a timer of c() milliseconds
 * stands in for playback, and completion is recorded in y_3, either by that timer or at once in
 * w(). a(ViewGroup) does the setup: view wiring, rendering, the close-view delay, the completion
 * timer, auto-dismiss through u(), and a delayed OMSDK obstruction report. m() turns the timer
 * state into a percent viewed, and h() calls m() before cancelling the timer so the timer is still
 * live when it is read.
 */
package com.applovin.impl.adview.activity.b;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.task.z_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class b_2 extends a_2 {

    /**
     * Delay in ms from c(), set in a(ViewGroup) and used as the divisor in m(). m() only divides
     * while w is non-null, and w is only created when x > 0, so it never divides by zero.
     */
    private long x;
    /**
     * Completion flag read by r(). It is set by the timer callback or by w() and is never cleared.
     */
    private final AtomicBoolean y_3 = new AtomicBoolean();
    /**
     * Timer handle. It stays null until a(ViewGroup) schedules it, and h() cancels and clears it.
     */
    private com.applovin.impl.sdk.utils.f_2 w;

    private final com.applovin.impl.adview.activity.a.b_2 v = new com.applovin.impl.adview.activity.a.b_2(a, e, b);

    public b_2(com.applovin.impl.sdk.ad.e_2 ad, Activity activity, @Nullable Map<String, Object> fullscreenAdViewObjectMap,
               p_2 sdk, AppLovinAdClickListener adClickListener, AppLovinAdDisplayListener adDisplayListener,
               AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, fullscreenAdViewObjectMap, sdk, adClickListener, adDisplayListener, videoPlaybackListener);
    }

    // Skip delay: R() percent of the watch time, in milliseconds
    private long c() {
        // Watch time is l() seconds when positive, else t() seconds. Example: l()=0, t()=30,
        // R()=50 gives 30000 * 0.5 = 15000 ms. Ads that are not a_2 keep 0, so no timer starts.
        long skipDelayMillis = 0;

        if (a instanceof com.applovin.impl.sdk.ad.a_2) {
            final com.applovin.impl.sdk.ad.a_2 appLovinAd = (com.applovin.impl.sdk.ad.a_2) this.a;
            final float watchSeconds = appLovinAd.l();
            final float skipSeconds = watchSeconds > 0 ? watchSeconds : a.t();
            final long totalWatchMillis = Utils.secondsToMillisLong(skipSeconds);
            skipDelayMillis = (long) (totalWatchMillis * (a.R() / 100.0));
        }

        return skipDelayMillis;
    }

    @Override
    public void h() {
        // m() must run before w is cleared, because it reads w to work out the percent viewed.
        m();

        if (w != null) {
            w.a();
            w = null;
        }

        super.h();
    }

    @Override
    public void m() {
        int newPercentViewed = 100;

        final boolean videoFinished = r();

        if (t()) {
            // Example: x=15000 and w.b()=6000 gives 9000 / 15000 * 100 = 60 percent, and Math.min
            // caps the value at 100. A finished video or a missing timer keeps 100.
            if (!videoFinished && w != null) {
                final long playedDurationMs = x - w.b();
                newPercentViewed = (int) Math.min(100, (playedDurationMs / (double) x) * 100.0);
            }

            if (y.a()) {
                c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode("") + newPercentViewed + BarcodeHelper.decode(""));
            }
        }

        super.a(newPercentViewed, false, videoFinished, -2L);
    }

    @Override
    public boolean s() {
        return false;
    }

    @Override
    public void w() {
        super.w();
        v.a(i);

        // Stamps k with elapsed realtime, just as the close-view callback in a(ViewGroup) does.
        k = SystemClock.elapsedRealtime();

        y_3.set(true); // Instantly complete video
    }

    @Override
    public void a(@Nullable ViewGroup parentViewGroup) {
        v.a(h, g_3, f, parentViewGroup);

        a(false);

        if (g_3 != null) {
            g_3.a();
        }

        f.renderAd(a);

        a(BarcodeHelper.decode(""), a.S());

        // The completion timer exists only when t() holds and c() is positive. Otherwise r()
        // depends on t() being false or on w() setting the flag.
        if (t()) {
            x = c();
            if (x > 0) {
                if (y.a()) {
                    c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode("") + x + BarcodeHelper.decode(""));
                }
                w = com.applovin.impl.sdk.utils.f_2.a(x, b, new Runnable() {
                    @Override
                    public void run() {
                        if (y.a()) {
                            c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                        }
                        // From here on r() reports true.
                        y_3.set(true);
                    }
                });
            }
        }

        if (h != null) {
            // A non-negative t() is passed with h to a(...), whose callback stamps k. A negative
            // t() shows h at once.
            if (a.t() >= 0) {
                a(h, a.t(), new Runnable() {
                    @Override
                    public void run() {
                        k = SystemClock.elapsedRealtime();
                    }
                });
            } else {
                h.setVisibility(View.VISIBLE);
            }
        }

        u();

        // Report friendly obstructions to OMSDK after one second
        b.M().a(new z_2(b, new Runnable() {
            public void run() {
                // The list is built when the task runs, so h and g_3 are null-checked then rather
                // than at scheduling. g_3 is only added when g_3.b() holds.
                ArrayList<com.applovin.impl.sdk.a.d> friendlyViews = new ArrayList<>();

                if (h != null) {
                    friendlyViews.add(new com.applovin.impl.sdk.a.d(h, FriendlyObstructionPurpose.CLOSE_AD, BarcodeHelper.decode("")));
                }

                if (g_3 != null && g_3.b()) {
                    friendlyViews.add(new com.applovin.impl.sdk.a.d(g_3, FriendlyObstructionPurpose.NOT_VISIBLE, g_3.getIdentifier()));
                }

                a.o().a(f, friendlyViews);
            }
        }), o_2.a_2.a, TimeUnit.SECONDS.toMillis(1));

        v();
        super.b(Utils.isVideoMutedInitially(b));
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void e() {

    }

    @Override
    public boolean r() {
        // True whenever t() is false, so such ads count as finished with no timer.
        return !t() || y_3.get();
    }

    @Override
    public void u() {
        // Nothing is scheduled when both ad() and ae() are negative. A non-negative ad() is the
        // delay itself. Otherwise the delay is ae() percent of a base, which is l() seconds (else
        // t() seconds) only when af() holds, and 0 otherwise. Example: af() true, l()=0, t()=20,
        // ae()=50 gives 20000 * 0.5 = 10000 ms.
        if (a.ad() < 0 && a.ae() < 0) return;

        long autoDismissMilliseconds = a.ad();
        if (a.ad() < 0) {
            long commonTime = 0L;

            if (a.af()) {
                // The (int) cast drops fractions, so 2.9 seconds counts as 2.
                int preSkipPlaybackDurationSeconds = (int) ((com.applovin.impl.sdk.ad.a_2) a).l();
                if (preSkipPlaybackDurationSeconds > 0) {
                    commonTime += TimeUnit.SECONDS.toMillis(preSkipPlaybackDurationSeconds);
                } else {
                    int videoDurationSeconds = (int) a.t();
                    if (videoDurationSeconds > 0)
                        commonTime += TimeUnit.SECONDS.toMillis(videoDurationSeconds);
                }
            }

            autoDismissMilliseconds = (long) (commonTime * (a.ae() / 100.0d));
        }

        b(autoDismissMilliseconds);
    }

    @Override
    public void d() {
        // Reruns the full setup with no parent view group.
        a((ViewGroup) null);
    }

    @Override
    public void a(long fakePlayerMilliseconds) {
        // Do nothing
    }
}
