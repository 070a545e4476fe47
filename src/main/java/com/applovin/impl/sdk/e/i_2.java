/*
 * Sends one signal-collection request and hands a single JSON result to the callback given to the
 * constructor. run() may first do a one-time ServiceContext setup, then builds headers with a()
 * and a body with b(), and schedules a fallback b_2 task next to the request task. The success
 * path, the error path and the fallback all go through the private a(JSONObject). That method
 * holds lock c_3 and clears d after the first delivery, so whichever path gets there first wins.
 * The error path and the fallback deliver an empty JSONObject when no response body is available.
 */
package com.applovin.impl.sdk.e;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.ActivityManager;

import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinSdk;

import service.ServiceContext;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class i_2 extends com.applovin.impl.sdk.e.a_2 {

    /**
     * Static, so one flag is shared by every instance: compareAndSet in run() lets only the first
     * qualifying run in the process try ServiceContext.initialize, and a failed try is not
     * repeated.
     */
    private static final AtomicBoolean a = new AtomicBoolean();

    public interface a_2 {
        void a(JSONObject json);
    }

    /**
     * Data version from the constructor, written into the body by b() unchanged.
     */
    private final int b;
    /**
     * Pending callback. It is not final because a(JSONObject) sets it to null after the first
     * delivery, and after construction every read and write of it happens while c_3 is held.
     */
    private a_2 d;
    private final Object c_3 = new Object(); // lock for callback

    public i_2(final int dataVersion, final com.applovin.impl.sdk.p_2 sdk, final a_2 callback) {
        super(StringDecoder.decode(""), sdk, true);
        this.b = dataVersion;
        this.d = callback;
    }

    @Override
    public void run() {
        // One-time initialization on the first run
        if (!com.applovin.impl.sdk.utils.h_2.i() && a.compareAndSet(false, true)) {
            // Any Throwable is caught so a setup failure doesn't stop the request below; it is
            // logged only when y.a() returns true.
            try {
                ServiceContext.initialize(com.applovin.impl.sdk.p_2.y());
            } catch (Throwable th) {
                if (com.applovin.impl.sdk.y.a()) {
                    this.h.b(this.g_3, StringDecoder.decode(""), th);
                }
            }
        }

        final Map<String, String> requestHeaders = a();
        final JSONObject requestBody = b();
        // Settings fh, dp, ds and do_ are read again on every run, so changed settings affect the
        // next request; do_ is reused for the fallback below.
        com.applovin.impl.sdk.network.c request = ((com.applovin.impl.sdk.network.c.a_2) com.applovin.impl.sdk.network.c.a(this.f)
                .a(c())
                .c(h())
                .a(requestHeaders)
                .a(requestBody)
                .d(this.f.a(com.applovin.impl.sdk.c.b_2.fh).booleanValue())
                .b(StringDecoder.decode("")))
                .a((Object) new JSONObject())
                .a(this.f.a(com.applovin.impl.sdk.c.b_2.dp).intValue())
                .c(this.f.a(com.applovin.impl.sdk.c.b_2.ds).intValue())
                .b(this.f.a(com.applovin.impl.sdk.c.b_2.do_).intValue())
                .a();

        // Setup a timeout for signal collection
        b_2 timeoutTask = new b_2(this.f);
        // The fallback uses the do_ value plus 250, which places it just past the value given to
        // the request; for example, a do_ of 5000 gives 5250. If the response is delivered first,
        // the fallback finds d null and does nothing.
        this.f.M().a(timeoutTask,
                o_2.a_2.b,
                this.f.a(com.applovin.impl.sdk.c.b_2.do_).intValue() + 250L);

        final u_2<JSONObject> signalCallback = new u_2<JSONObject>(request, this.f, g()) {
            @Override
            public void a(final JSONObject response, final int responseCode) {
                i_2.this.a(response);
            }

            @Override
            public void a(int errorCode, final String url, final JSONObject response) {
                if (com.applovin.impl.sdk.y.a())
                    h.e(g_3, StringDecoder.decode("") + errorCode);

                // A failed request still completes the callback: with the error body if one came
                // back, or else with an empty object.
                i_2.this.a(response == null ? new JSONObject() : response);
            }
        };
        // bd and be are the same settings that c() and h() read to build the request's a and c
        // values.
        signalCallback.a(com.applovin.impl.sdk.c.b_2.bd);
        signalCallback.b(com.applovin.impl.sdk.c.b_2.be);
        this.f.M().a(signalCallback);
    }

    /**
     * Fills the body one field at a time. A JSONException from any put is logged and skips the
     * remaining puts, but the partly filled object is still returned, never null.
     */
    public JSONObject b() {
        final JSONObject postBody = new JSONObject();
        try {
            postBody.put(StringDecoder.decode(""), AppLovinSdk.VERSION);
            postBody.put(StringDecoder.decode(""), this.f.e());
            postBody.put(StringDecoder.decode(""), this.b);
            postBody.put(StringDecoder.decode(""), this.f.a(com.applovin.impl.sdk.c.b_2.al));
            // Flags are put only when true; a false condition leaves the key out rather than
            // storing false.
            if (this.f.aw()) {
                postBody.put(StringDecoder.decode(""), true);
            }
            if (!this.f.u()) {
                postBody.put(StringDecoder.decode(""), true);
            }

            // Optional identifiers are put only when StringUtils.isValidString accepts them, so a
            // missing value leaves its key out.
            String advertisingId = this.f.a(com.applovin.impl.sdk.c.b_2.dU);
            if (StringUtils.isValidString(advertisingId)) {
                postBody.put(StringDecoder.decode(""), advertisingId);
            }

            String amazonAdvertisingId = this.f.s();
            if (StringUtils.isValidString(amazonAdvertisingId)) {
                postBody.put(StringDecoder.decode(""), amazonAdvertisingId);
            }

            postBody.put(StringDecoder.decode(""), com.applovin.impl.mediation.d.c.a(this.f));

            // Device info comes from S().d() when S() is non-null, else from R().h(), and app info
            // below uses the same choice. A key missing from the map just drops that field, since
            // org.json put with a null value removes the name.
            final Map<String, Object> deviceInfo = this.f.S() != null ?
                    this.f.S().d() : this.f.R().h();

            postBody.put(StringDecoder.decode(""), deviceInfo.get(StringDecoder.decode("")));
            postBody.put(StringDecoder.decode(""), deviceInfo.get(StringDecoder.decode("")));
            postBody.put(StringDecoder.decode(""), deviceInfo.get(StringDecoder.decode("")));
            postBody.put(StringDecoder.decode(""), deviceInfo.get(StringDecoder.decode("")));
            postBody.put(StringDecoder.decode(""), deviceInfo.get(StringDecoder.decode("")));
            postBody.put(StringDecoder.decode(""), deviceInfo.get(StringDecoder.decode("")));
            // Entries that are blank after trimming are removed, then the rest are joined into one
            // value; a null or empty list leaves the key out.
            List<String> adUnitIds = this.f.C().getInitializationAdUnitIds();
            if (adUnitIds != null && adUnitIds.size() > 0) {
                List<String> trimmedAdUnitIds = CollectionUtils.removeTrimmedEmptyStrings(adUnitIds);
                postBody.put(StringDecoder.decode(""), CollectionUtils.implode(trimmedAdUnitIds, trimmedAdUnitIds.size()));
            }
            postBody.put(StringDecoder.decode(""), deviceInfo.get(StringDecoder.decode("")));
            postBody.put(StringDecoder.decode(""), deviceInfo.get(StringDecoder.decode("")));
            postBody.put(StringDecoder.decode(""), this.f.ae().i());

            final Map<String, Object> appInfo = this.f.S() != null ?
                    this.f.S().f() : this.f.R().b();

            postBody.put(StringDecoder.decode(""), appInfo.get(StringDecoder.decode("")));
            postBody.put(StringDecoder.decode(""), appInfo.get(StringDecoder.decode("")));
            postBody.put(StringDecoder.decode(""), appInfo.get(StringDecoder.decode("")));
            postBody.put(StringDecoder.decode(""), appInfo.get(StringDecoder.decode("")));
            postBody.put(StringDecoder.decode(""), appInfo.get(StringDecoder.decode("")));

            postBody.put(StringDecoder.decode(""), appInfo.get(StringDecoder.decode("")));
            postBody.put(StringDecoder.decode(""), appInfo.get(StringDecoder.decode("")));

            postBody.put(StringDecoder.decode(""), appInfo.get(StringDecoder.decode("")));

            postBody.put(StringDecoder.decode(""), appInfo.get(StringDecoder.decode("")));
            postBody.put(StringDecoder.decode(""), appInfo.get(StringDecoder.decode("")));
            if (this.f.a(com.applovin.impl.sdk.c.b_2.ed).booleanValue()) {postBody.put(StringDecoder.decode(""), this.f.Y().getLastTrimMemoryLevel());}
            // This has its own Throwable catch, so a failure while reading memory info, a
            // JSONException included, drops only these four fields instead of ending the body;
            // without an ActivityManager the fields are left out.
            try {
                ActivityManager manager = (ActivityManager) com.applovin.impl.sdk.p_2.y()
                        .getSystemService(StringDecoder.decode(""));
                ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
                if (manager != null) {
                    manager.getMemoryInfo(outInfo);

                    postBody.put(StringDecoder.decode(""), outInfo.availMem);
                    postBody.put(StringDecoder.decode(""), outInfo.totalMem);
                    postBody.put(StringDecoder.decode(""), outInfo.threshold);
                    postBody.put(StringDecoder.decode(""), outInfo.lowMemory);
                }
            } catch (Throwable ignored) {
            }
            Map<String, String> trackingParams = this.f.r().getAllData();
            if (!trackingParams.isEmpty()) {
                postBody.put(StringDecoder.decode(""), new JSONObject(trackingParams));
            }

            // Both branches put the same fields and differ only in their source: Q() when S() is
            // non-null, R() otherwise.
            if (this.f.S() != null) {
                final com.applovin.impl.sdk.utils.d.a_2 userInfo = this.f.Q().d();
                postBody.put(StringDecoder.decode(""), userInfo.a());
                postBody.put(StringDecoder.decode(""), userInfo.c().a());

                // The optional ids below are put only when their setting (dQ or dJ) is on, the
                // value is present, and this consent value is not Boolean.TRUE. A null result
                // counts as not TRUE, so it does not block them; a() sends the same value as a
                // header.
                final Boolean doNotSellActual = com.applovin.impl.b.a_2.a().a(f());
                if (this.f.a(com.applovin.impl.sdk.c.b_2.dQ).booleanValue() && StringUtils.isValidString(userInfo.b())
                        && !Boolean.TRUE.equals(doNotSellActual)) {
                    postBody.put(StringDecoder.decode(""), userInfo.b());
                }

                final com.applovin.impl.sdk.s_2.b_2 appSetIdInfo = this.f.Q().a();
                if (this.f.a(com.applovin.impl.sdk.c.b_2.dJ).booleanValue() && appSetIdInfo != null
                        && !Boolean.TRUE.equals(doNotSellActual)) {
                    postBody.put(StringDecoder.decode(""), appSetIdInfo.a());
                    postBody.put(StringDecoder.decode(""), appSetIdInfo.b());
                }
            } else {
                final com.applovin.impl.sdk.utils.d.a_2 userInfo = this.f.R().k();
                postBody.put(StringDecoder.decode(""), userInfo.a());
                postBody.put(StringDecoder.decode(""), userInfo.c().a());

                final Boolean doNotSellActual = com.applovin.impl.b.a_2.a().a(f());
                if (this.f.a(com.applovin.impl.sdk.c.b_2.dQ).booleanValue() && StringUtils.isValidString(userInfo.b())
                        && !Boolean.TRUE.equals(doNotSellActual)) {
                    postBody.put(StringDecoder.decode(""), userInfo.b());
                }

                final com.applovin.impl.sdk.q.a_2 appSetIdInfo = this.f.R().l();
                if (this.f.a(com.applovin.impl.sdk.c.b_2.dJ).booleanValue() && appSetIdInfo != null
                        && !Boolean.TRUE.equals(doNotSellActual)) {
                    postBody.put(StringDecoder.decode(""), appSetIdInfo.a);
                    postBody.put(StringDecoder.decode(""), appSetIdInfo.b);
                }
            }

            // The name is URI-encoded before it is stored; an invalid name leaves the key out.
            final String packageIdName = this.f.D().getName();
            if (StringUtils.isValidString(packageIdName)) {
                postBody.put(StringDecoder.decode(""), StringUtils.encodeUriString(packageIdName));
            }
            if (this.f.a(com.applovin.impl.sdk.c.b_2.dM).booleanValue()) {
                postBody.put(StringDecoder.decode(""), this.f.p());
            }
            if (this.f.a(com.applovin.impl.sdk.c.b_2.dO).booleanValue()) {
                postBody.put(StringDecoder.decode(""), this.f.q());
            }

            // The flag is put only when av().a() is true, and the string from av().c() only when
            // it is valid.
            if (this.f.av().a()) {
                postBody.put(StringDecoder.decode(""), true);
            }

            final String debugValue = this.f.av().c();
            if (StringUtils.isValidString(debugValue)) {
                postBody.put(StringDecoder.decode(""), debugValue);
            }

            // Extra parameters are always put, as a nested object built from the map, even when
            // that map is empty.
            JSONObject jsonObject = new JSONObject(this.f.C().getExtraParameters());
            postBody.put(StringDecoder.decode(""), jsonObject);
        } catch (JSONException exception) {
            if (com.applovin.impl.sdk.y.a())
                this.h.b(this.g_3, StringDecoder.decode(""), exception);
        }

        return postBody;
    }

    /**
     * Builds the headers again on every call, with a new random UUID each time so each request
     * carries its own.
     */
    public Map<String, String> a() {
        final Map<String, String> headers = CollectionUtils.map();

        headers.put(StringDecoder.decode(""), UUID.randomUUID().toString());

        // The B() value is sent only while setting fb is false.
        if (!this.f.a(com.applovin.impl.sdk.c.b_2.fb).booleanValue()) {
            headers.put(StringDecoder.decode(""), this.f.B());
        }

        // Each of the three Boolean values is sent as the string "true" or "false", and its header
        // is left out when the value is null, so an unknown value can be told apart from false.
        final Boolean hasUserConsent = com.applovin.impl.b.a_2.b().a(f());
        if (hasUserConsent != null) {
            headers.put(StringDecoder.decode(""), hasUserConsent.toString());
        }

        final Boolean isAgeRestricted = com.applovin.impl.b.a_2.a().a(f());
        if (isAgeRestricted != null) {
            headers.put(StringDecoder.decode(""), isAgeRestricted.toString());
        }

        final Boolean isDoNotSell = com.applovin.impl.b.a_2.c().a(f());
        if (isDoNotSell != null) {
            headers.put(StringDecoder.decode(""), isDoNotSell.toString());
        }

        return headers;
    }

    /**
     * Fallback task scheduled by run(): if no result has been delivered by the time it runs, it
     * delivers an empty JSONObject.
     */
    public class b_2 extends com.applovin.impl.sdk.e.a_2 {

        public b_2(com.applovin.impl.sdk.p_2 sdk) {
            super(StringDecoder.decode(""), sdk, true);
        }

        @Override
        public void run() {
            // Uses the same c_3 lock as a(JSONObject), so checking d and delivering can't
            // interleave with a late response; the nested lock taken in a() is reentrant on this
            // thread.
            synchronized (i_2.this.c_3) {
                if (i_2.this.d != null) {
                    if (com.applovin.impl.sdk.y.a()) {
                        this.h.e(this.g_3, StringDecoder.decode(""));
                    }

                    i_2.this.a(new JSONObject());
                }
            }
        }
    }

    /**
     * Single delivery point for all three paths: the first call invokes the callback and clears d,
     * and any later call finds d null and returns.
     */
    private void a(final JSONObject signalData) {
        synchronized (this.c_3) {
            if (this.d != null) {
                this.d.a(signalData);

                // Null this out so we don't call the callback more than once
                this.d = null;
            }
        }
    }

    /**
     * Combines setting bd with a fixed string and d() through utils.i_2.a; h() does the same with
     * setting be.
     */
    private String c() {
        return com.applovin.impl.sdk.utils.i_2.a(this.f.a(com.applovin.impl.sdk.c.b_2.bd), StringDecoder.decode(""), d());
    }

    private String h() {
        return com.applovin.impl.sdk.utils.i_2.a(this.f.a(com.applovin.impl.sdk.c.b_2.be), StringDecoder.decode(""), d());
    }
}
