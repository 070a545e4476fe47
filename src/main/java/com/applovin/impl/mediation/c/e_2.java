/*
 * Runs a mediation waterfall for one ad unit and format. The constructor turns the response's JSON
 * array into an ordered list of a_2 ads, and run either schedules the inner task for index 0 or
 * reports no fill. Each inner a_2 task loads one ad: on failure it schedules a new task for the
 * next index, and on success it marks the remaining ads as not attempted. Every step appends to
 * the shared list l, which the success path a(a_2) or the failure path a(MaxError) attaches as
 * waterfall info before notifying the listener. The start time k is set in run, so run must come
 * before any callback.
 */
package com.applovin.impl.mediation.c;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.MaxAdWaterfallInfoImpl;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.mediation.MaxMediatedNetworkInfoImpl;
import com.applovin.impl.mediation.MaxNetworkResponseInfoImpl;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.k_2;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class e_2 extends com.applovin.impl.sdk.e.a_2
{
    /**
     * Static, so the alert in run is shown at most once per loaded class, however many instances
     * exist.
     */
    private static final AtomicBoolean a;
    private final JSONObject d;
    private final WeakReference<Context> j;
    private final String b;
    private final MaxAdFormat c_3;
    private final List<com.applovin.impl.mediation.a.a_2> e;
    private final com.applovin.impl.mediation.ads.a_2.a_3 i;
    /**
     * Filled in attempt order by the inner tasks; both outcome paths pass it to
     * MaxAdWaterfallInfoImpl.
     */
    private final List<MaxNetworkResponseInfo> l;
    private long k;

    public e_2(final String adUnitId, final MaxAdFormat adFormat, final Map<String, Object> map, final JSONObject adResponse, final Context context, final p_2 sdk, final com.applovin.impl.mediation.ads.a_2.a_3 listener) {
        super(BarcodeHelper.decode("") + adUnitId + BarcodeHelper.decode("") + adFormat.getLabel(), sdk);
        this.b = adUnitId;
        this.c_3 = adFormat;
        this.d = adResponse;
        this.i = listener;
        this.j = new WeakReference<Context>(context);
        // A missing array gives an empty list, which sends run down the no-fill branch.
        final JSONArray jsonArray = JsonUtils.getJSONArray(adResponse, BarcodeHelper.decode(""), new JSONArray());
        this.e = new ArrayList<com.applovin.impl.mediation.a.a_2>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            this.e.add(com.applovin.impl.mediation.a.a_2.a(i, map, JsonUtils.getJSONObject(jsonArray, i, null), adResponse, sdk));
        }
        this.l = new ArrayList<MaxNetworkResponseInfo>(this.e.size());
    }

    @Override
    public void run() {
        // Start time for the elapsed values reported by both outcome paths.
        this.k = SystemClock.elapsedRealtime();
        // compareAndSet is evaluated last, so the one-time flag is consumed only when the response
        // flag is set and f.av().a() is false.
        if (this.d.optBoolean(BarcodeHelper.decode(""), false) && !this.f.av().a() && e_2.a.compareAndSet(false, true)) {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                public void run() {
                    Utils.showAlert(BarcodeHelper.decode(""), BarcodeHelper.decode(""), e_2.this.f.x());
                }
            });
        }
        if (this.e.size() > 0) {
            if (y.a()) {
                this.h.b(this.g_3, BarcodeHelper.decode("") + this.e.size() + BarcodeHelper.decode(""));
            }
            // Only index 0 is scheduled here; each later index is scheduled by the failure
            // callback of the entry before it.
            this.f.M().a(new a_2(0, this.e));
        }
        else {
            if (y.a()) {
                this.h.d(this.g_3, BarcodeHelper.decode(""));
            }
            Utils.maybeHandleNoFillResponseForPublisher(this.b, this.c_3, this.d, this.f);
            final JSONObject jsonObject = JsonUtils.getJSONObject(this.d, BarcodeHelper.decode(""), new JSONObject());
            final long delaySeconds = JsonUtils.getLong(jsonObject, BarcodeHelper.decode(""), 0L);
            // Code 204 makes a(MaxError) record event r.
            final MaxErrorImpl maxErrorImpl = new MaxErrorImpl(204, BarcodeHelper.decode(""));
            // A positive delay from the nested object postpones the failure, so 3 seconds becomes
            // 3000 ms. A zero, negative or missing delay reports the failure at once.
            if (delaySeconds > 0L) {
                final long millis = TimeUnit.SECONDS.toMillis(delaySeconds);
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        e_2.this.a(maxErrorImpl);
                    }
                };
                // The nested flag chooses f_2.a with the SDK over a delayed post to the UI thread.
                if (JsonUtils.getBoolean(jsonObject, BarcodeHelper.decode(""), false)) {
                    com.applovin.impl.sdk.utils.f_2.a(millis, this.f, runnable);
                }
                else {
                    AppLovinSdkUtils.runOnUiThreadDelayed(runnable, millis);
                }
            }
            else {
                this.a(maxErrorImpl);
            }
        }
    }

    /**
     * Passes the ad to f.at().a, attaches waterfall info with the time elapsed since k and the
     * collected list l, and then notifies the listener.
     */
    private void a(final com.applovin.impl.mediation.a.a_2 mediationAdResult) {
        this.f.at().a(mediationAdResult);
        final long elapsed = SystemClock.elapsedRealtime() - this.k;
        if (y.a()) {
            this.h.c(this.g_3, BarcodeHelper.decode("") + elapsed + BarcodeHelper.decode("") + mediationAdResult.Y());
        }
        mediationAdResult.a(new MaxAdWaterfallInfoImpl(mediationAdResult, elapsed, this.l));
        k_2.a((MaxAdListener)this.i, (MaxAd)mediationAdResult);
    }

    private void a(final MaxError maxError) {
        // 204 is the no-fill code from run, and -5001 is the code used once every waterfall entry
        // has failed. Any other code records event t.
        if (maxError.getCode() == 204) {
            this.f.P().a(com.applovin.impl.sdk.d.f_2.r);
        }
        else if (maxError.getCode() == -5001) {
            this.f.P().a(com.applovin.impl.sdk.d.f_2.s);
        }
        else {
            this.f.P().a(com.applovin.impl.sdk.d.f_2.t);
        }
        // Only entries that failed to load are listed. For example, two failures produce lines
        // numbered 1 and 2, each with the network name, error code and message.
        final ArrayList list = new ArrayList(this.l.size());
        for (final MaxNetworkResponseInfo info : this.l) {
            if (info.getAdLoadState() == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD) {
                list.add(info);
            }
        }
        // The failure text is set only when at least one network failed, so a plain no fill
        // carries none. The casts rely on every caller passing a MaxErrorImpl, as both callers
        // here do.
        if (list.size() > 0) {
            final StringBuilder sb = new StringBuilder(BarcodeHelper.decode(""));
            sb.append("\n");
            for (int i = 0; i < list.size(); ++i) {
                final MaxNetworkResponseInfo maxNetworkResponseInfo = (MaxNetworkResponseInfo)list.get(i);
                sb.append(i + 1);
                sb.append(BarcodeHelper.decode(""));
                sb.append(maxNetworkResponseInfo.getMediatedNetwork().getName());
                sb.append("\n");
                sb.append(BarcodeHelper.decode(""));
                sb.append(maxNetworkResponseInfo.getError().getCode());
                sb.append("\n");
                sb.append(BarcodeHelper.decode(""));
                sb.append(maxNetworkResponseInfo.getError().getMessage());
                sb.append("\n");
            }
            ((MaxErrorImpl)maxError).setAdLoadFailureInfo(sb.toString());
        }
        // The waterfall attached to the error has no ad and two strings read from the response
        // (empty when absent), plus this elapsed time and the list l.
        final long elapsed = SystemClock.elapsedRealtime() - this.k;
        if (y.a()) {
            this.h.c(this.g_3, BarcodeHelper.decode("") + elapsed + BarcodeHelper.decode("") + maxError);
        }
        ((MaxErrorImpl)maxError).setWaterfall(new MaxAdWaterfallInfoImpl(null, JsonUtils.getString(this.d, BarcodeHelper.decode(""), ""), JsonUtils.getString(this.d, BarcodeHelper.decode(""), ""), elapsed, this.l));
        k_2.a(this.i, this.b, maxError);
    }

    static {
        a = new AtomicBoolean();
    }

    /**
     * Loads a single waterfall entry. Its index c_3 selects the ad d from the shared list e, and b
     * holds the construction time.
     */
    public class a_2 extends com.applovin.impl.sdk.e.a_2
    {
        private final List<com.applovin.impl.mediation.a.a_2> e;
        private final com.applovin.impl.mediation.a.a_2 d;
        private final int c_3;
        private final long b;

        public a_2(final int adIndex, final List<com.applovin.impl.mediation.a.a_2> ads) {
            super(e_2.this.g_3, e_2.this.f);
            // Set at construction, which happens before the task is submitted, so elapsed values
            // measured from it include any time spent waiting in the queue.
            this.b = SystemClock.elapsedRealtime();
            this.c_3 = adIndex;
            this.d = ads.get(adIndex);
            this.e = ads;
        }

        @Override
        public void run() {
            if (y.a()) {
                this.h.b(this.g_3, BarcodeHelper.decode("") + (this.c_3 + 1) + BarcodeHelper.decode("") + this.e.size() + BarcodeHelper.decode("") + this.d.Y());
            }
            this.a(BarcodeHelper.decode(""));
            // If the weak reference was cleared or the context is not an Activity, the activity
            // comes from f.x().
            final Context context = e_2.this.j.get();
            Activity activity;
            if (context instanceof Activity) {
                activity = (Activity)context;
            }
            else {
                activity = this.f.x();
            }
            this.f.ap().loadThirdPartyMediatedAd(e_2.this.b, this.d, activity, new com.applovin.impl.mediation.d.a_2(e_2.this.i) {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    a_2.this.a(BarcodeHelper.decode(""));
                    final long elapsed = SystemClock.elapsedRealtime() - a_2.this.b;
                    if (y.a()) {
                        a_2.this.h.b(a_2.this.g_3, BarcodeHelper.decode("") + elapsed + BarcodeHelper.decode(""));
                    }
                    // Records the loaded ad, then every later entry as not attempted with -1
                    // latency. With four ads and index 1 loaded, indices 2 and 3 are marked.
                    a_2.this.a((com.applovin.impl.mediation.a.a_2)ad, MaxNetworkResponseInfo.AdLoadState.AD_LOADED, elapsed, null);
                    for (int i = a_2.this.c_3 + 1; i < a_2.this.e.size(); ++i) {
                        a_2.this.a(a_2.this.e.get(i), MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED, -1L, null);
                    }
                    e_2.this.a((com.applovin.impl.mediation.a.a_2)ad);
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError maxError) {
                    final long elapsed = SystemClock.elapsedRealtime() - a_2.this.b;
                    if (y.a()) {
                        a_2.this.h.b(a_2.this.g_3, BarcodeHelper.decode("") + elapsed + BarcodeHelper.decode("") + maxError);
                    }
                    a_2.this.a(BarcodeHelper.decode("") + maxError.getCode());
                    // The failure is recorded before the next step is scheduled, which keeps l in
                    // attempt order.
                    a_2.this.a(a_2.this.d, MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD, elapsed, maxError);
                    // Move on to the next network in the waterfall, or fail once all have been tried
                    if (a_2.this.c_3 < a_2.this.e.size() - 1) {
                        // A new inner instance bound to the outer task is built for the next index
                        // and reuses the same list.
                        e_2.this.f.M().a(e_2.this.new a_2(a_2.this.c_3 + 1, a_2.this.e), com.applovin.impl.mediation.d.c.a(e_2.this.c_3));
                    }
                    else {
                        // Code -5001 here selects event s in a(MaxError).
                        final MaxErrorImpl error = new MaxErrorImpl(-5001, BarcodeHelper.decode(""));
                        e_2.this.a(error);
                    }
                }
            });
        }

        /**
         * Builds one response entry and appends it to the outer list. The entry holds adapter info
         * from com.applovin.impl.mediation.d.c.a, the ad's k() value, the m() flag, the latency,
         * and the error, which is null on success.
         */
        private void a(final com.applovin.impl.mediation.a.a_2 mediationAdResult, final MaxNetworkResponseInfo.AdLoadState adLoadState, final long elapsed, @Nullable final MaxError maxError) {
            final boolean m = mediationAdResult.m();
            final JSONObject adapterInfo = com.applovin.impl.mediation.d.c.a(mediationAdResult.X(), this.f);
            final MaxMediatedNetworkInfoImpl maxMediatedNetworkInfoImpl = new MaxMediatedNetworkInfoImpl(adapterInfo);
            e_2.this.l.add(new MaxNetworkResponseInfoImpl(adLoadState, maxMediatedNetworkInfoImpl, mediationAdResult.k(), m, elapsed, maxError));
        }

        private void a(final String text) {
        }
    }
}
