/*
 * Adds VAST event tracking to the video controller e_2. Each lifecycle override fires the trackers
 * that I.a(state, event) returns and also calls a matching method on I.g(). Trackers of state d
 * with l_2.a are fetched once into J. A once-per-second job started in a(ViewGroup) fires and
 * removes each one whose a(seconds, percent) returns true, and G() hands over whatever is left
 * once r() reports the video finished. Every tracker set goes through a(Set, f_2), which adds the
 * playback position in seconds and the URI from I.aP() before passing them to m_2.a.
 */
package com.applovin.impl.adview.activity.b;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.graphics.PointF;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.impl.adview.j_2;
import com.applovin.impl.vast.k_2;
import com.applovin.impl.vast.l_2;
import com.applovin.impl.vast.m_2;
import com.applovin.impl.vast.n_2;
import com.applovin.impl.vast.o_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class c extends e_2 {

    /**
     * The constructor's ad cast to a_2; the cast throws if the ad is of another type.
     */
    private final com.applovin.impl.c.a_2 I;
    /**
     * Pending trackers. The periodic job removes each tracker it fires.
     */
    private final Set<k_2> J = new HashSet<>();

    public c(com.applovin.impl.sdk.ad.e_2 ad, Activity activity, @Nullable Map<String, Object> fullscreenAdViewObjectMap,
             p_2 sdk, AppLovinAdClickListener adClickListener, AppLovinAdDisplayListener adDisplayListener,
             AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, fullscreenAdViewObjectMap, sdk, adClickListener, adDisplayListener, videoPlaybackListener);

        I = (com.applovin.impl.c.a_2) ad;

        // Fetch and keep these trackers for the entire lifecycle.
        J.addAll(I.a(com.applovin.impl.c.a_2.c.d, l_2.a));

        a(com.applovin.impl.c.a_2.c.a);
        a(com.applovin.impl.c.a_2.c.d, BarcodeHelper.decode(""));

        I.g().d();
    }

    // Fires the trackers still pending once the video has finished
    private void G() {
        // The r() check means leftovers fire only after playback is finished. J is passed as is.
        if (r() && !J.isEmpty()) {
            if (y.a()) {
                c_3.d(BarcodeHelper.decode(""), BarcodeHelper.decode("") + J.size() + BarcodeHelper.decode(""));
            }
            a(J);
        }
    }

    @Override
    public void A() {

        // Fire all the remaining pending trackers
        G();

        // When m_2.c(I) holds and G is false, state e trackers fire and super.A() runs. When G is
        // already true, nothing further happens. When m_2.c(I) fails, h() runs instead.
        if (m_2.c(I)) {
            if (!G) {
                a(com.applovin.impl.c.a_2.c.e, BarcodeHelper.decode(""));
                I.g().i();

                super.A();
            }
        } else {
            if (y.a()) {
                c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            h();
        }
    }

    @Override
    public void c(long durationMillis) {
        super.c(durationMillis);
        // Truncates to whole seconds, so 15999 ms becomes 15.
        I.g().a(TimeUnit.MILLISECONDS.toSeconds(durationMillis), Utils.isVideoMutedInitially(b));
    }

    @Override
    public void e() {
        C.c();

        super.e();
    }

    @Override
    public void f() {
        super.f();

        // Picks state e once G is true and state d otherwise. g() makes the same choice.
        a(G ? com.applovin.impl.c.a_2.c.e : com.applovin.impl.c.a_2.c.d, BarcodeHelper.decode(""));
        I.g().k();
    }

    @Override
    public void g() {
        super.g();

        a(G ? com.applovin.impl.c.a_2.c.e : com.applovin.impl.c.a_2.c.d, BarcodeHelper.decode(""));
        I.g().j();
    }

    @Override
    public void h() {
        if (I != null) {
            a(com.applovin.impl.c.a_2.c.d, BarcodeHelper.decode(""));
            a(com.applovin.impl.c.a_2.c.e, BarcodeHelper.decode(""));
        }

        super.h();
    }

    @Override
    public void u() {
        // Same rule as the static controller's u(), with a different base. The base is the VAST
        // video's b() seconds when positive, else E_4 ms, plus t() seconds only when af() holds.
        // Example: b()=30, af() true, t()=5, ae()=50 gives (30000 + 5000) * 0.5 = 17500 ms.
        if (I.ad() >= 0 || I.ae() >= 0) {
            long autoDismissMillis = I.ad();
            if (I.ad() < 0) {
                long commonTime = 0;

                n_2 video = I.aO();
                if (video != null && video.b() > 0) {
                    commonTime += TimeUnit.SECONDS.toMillis(video.b());
                } else if (E_4 > 0) {
                    commonTime += E_4;
                }

                if (I.af()) {
                    int rewardedDismissDelaySecs = (int) I.t();
                    if (rewardedDismissDelaySecs > 0)
                        commonTime += TimeUnit.SECONDS.toMillis(rewardedDismissDelaySecs);
                }

                autoDismissMillis = (long) (commonTime * (I.ae() / 100.0d));
            }

            b(autoDismissMillis);
        }
    }

    @Override
    public void x() {
        super.x();

        if (I != null) I.g().l();
    }

    @Override
    public void y() {
        super.y();

        if (I != null) I.g().m();
    }

    @Override
    public void z() {
        super.z();

        // Sends one of two event names depending on D, and D is also passed to I.g().a.
        a(com.applovin.impl.c.a_2.c.d, BarcodeHelper.decode(D ? "" : ""));
        I.g().a(D);
    }

    @Override
    public void a(@Nullable ViewGroup parentViewGroup) {
        super.a(parentViewGroup);

        // Start quartile tracking, checked every second
        C.a(BarcodeHelper.decode(""), TimeUnit.SECONDS.toMillis(1), new j_2.a_2() {
            @Override
            public boolean b() {
                // b() returns true only while G is false.
                return !c.this.G;
            }

            @Override
            public void a() {
                // videoLength is E_4 minus (w.H() - w.I()). Example: E_4=20000, H()=20000,
                // I()=5000 gives 15000 remaining, so videoLength is 5000 ms, or 5 seconds.
                final long remainingMillis = c.this.w.H() - c.this.w.I();
                final long videoLength = c.this.E_4 - remainingMillis;

                final long videoLengthSeconds = TimeUnit.MILLISECONDS.toSeconds(videoLength);
                final int percentViewed = c.this.F();

                Set<k_2> fireTrackers = new HashSet<>();
                // Iterates over a copy of J, so removing from J inside the loop cannot throw
                // ConcurrentModificationException.
                for (k_2 tracker : new HashSet<>(c.this.J)) {
                    if (tracker.a(videoLengthSeconds, percentViewed)) {
                        fireTrackers.add(tracker);
                        c.this.J.remove(tracker);
                    }
                }

                // a(Set) returns early on an empty set, so ticks with no due tracker send nothing.
                c.this.a(fireTrackers);

                // Only one of f(), g() or h() is called per tick, chosen by the percent band. The
                // call repeats on every tick while in that band, so at 60 percent g() runs each
                // second.
                if (percentViewed >= 25 && percentViewed < 50)
                    c.this.I.g().f();
                else if (percentViewed >= 50 && percentViewed < 75)
                    c.this.I.g().g();
                else if (percentViewed >= 75)
                    c.this.I.g().h();
            }
        });

        // Report the overlay views to OMSDK as friendly obstructions
        ArrayList<com.applovin.impl.sdk.a.d> friendlyViews = new ArrayList<>();

        // Only views that exist are listed, and g_3 only when g_3.b() holds. Unlike the static
        // controller, this list is built immediately rather than in a delayed task.
        if (x != null) {
            friendlyViews.add(new com.applovin.impl.sdk.a.d(x, FriendlyObstructionPurpose.OTHER, BarcodeHelper.decode("")));
        }

        if (y_3 != null) {
            friendlyViews.add(new com.applovin.impl.sdk.a.d(y_3, FriendlyObstructionPurpose.CLOSE_AD, BarcodeHelper.decode("")));
        }

        if (B != null) {
            friendlyViews.add(new com.applovin.impl.sdk.a.d(B, FriendlyObstructionPurpose.OTHER, BarcodeHelper.decode("")));
        }

        if (z != null) {
            friendlyViews.add(new com.applovin.impl.sdk.a.d(z, FriendlyObstructionPurpose.VIDEO_CONTROLS, BarcodeHelper.decode("")));
        }

        if (A != null) {
            friendlyViews.add(new com.applovin.impl.sdk.a.d(A, FriendlyObstructionPurpose.VIDEO_CONTROLS, BarcodeHelper.decode("")));
        }

        if (g_3 != null && g_3.b()) {
            friendlyViews.add(new com.applovin.impl.sdk.a.d(g_3, FriendlyObstructionPurpose.NOT_VISIBLE, g_3.getIdentifier()));
        }

        I.g().a(v, friendlyViews);
    }

    @Override
    public void c() {
        a(com.applovin.impl.c.a_2.c.d, BarcodeHelper.decode(""));
        I.g().n();
        super.c();
    }

    @Override
    public void c(String errorMessage) {
        // Errors fire state h trackers with error code f_2.m instead of the default f_2.a.
        a(com.applovin.impl.c.a_2.c.h, com.applovin.impl.c.f_2.m);
        I.g().a(errorMessage);
        super.c(errorMessage);
    }

    @Override
    public void a(PointF point, boolean flag) {
        // State b trackers and I.g().o() run before super.a(point, flag).
        a(com.applovin.impl.c.a_2.c.b);
        I.g().o();
        super.a(point, flag);
    }

    /**
     * Each private overload below ends in a(Set, f_2). They default the error code to f_2.a and
     * supply no event when none is given.
     */
    private void a(Set<k_2> trackers) {
        a(trackers, com.applovin.impl.c.f_2.a);
    }

    private void a(com.applovin.impl.c.a_2.c state) {
        a(state, com.applovin.impl.c.f_2.a);
    }

    private void a(com.applovin.impl.c.a_2.c state, String event) {
        a(state, event, com.applovin.impl.c.f_2.a);
    }

    private void a(com.applovin.impl.c.a_2.c state, com.applovin.impl.c.f_2 errorCode) {
        a(state, "", errorCode);
    }

    private void a(com.applovin.impl.c.a_2.c state, String event, com.applovin.impl.c.f_2 errorCode) {
        a(I.a(state, event), errorCode);
    }

    private void a(Set<k_2> trackers, com.applovin.impl.c.f_2 errorCode) {
        // A null or empty set returns early, so nothing is logged or sent.
        if (trackers != null && !trackers.isEmpty()) {
            // w.I() is taken as milliseconds and truncated to seconds. The URI is null when I.aP()
            // is null.
            long positionSeconds = TimeUnit.MILLISECONDS.toSeconds(w.I());
            o_2 resource = I.aP();
            Uri uri = resource != null ? resource.a() : null;
            if (y.a()) {
                c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode("") + trackers.size() + BarcodeHelper.decode("") + trackers);
            }
            m_2.a(trackers, positionSeconds, uri, errorCode, b);
        }
    }

    @Override
    public void d() {
        a((ViewGroup) null);
    }
}
