/*
 * Runs a fixed start-up sequence against the SDK object passed in, then logs a summary of app, SDK
 * and consent details. run() calls the steps in order inside one try block, so a throw at any step
 * skips every later step, logs the throwable and passes false to sdk3.a(boolean); reaching the end
 * passes true instead. The finally block runs on both paths and ends with a log line giving the
 * elapsed time. logAppInfo and displayPendingAd are steps called from run(), and the static getSdk
 * accessor lets their anonymous Runnables reach the same SDK field.
 */
package com.applovin.impl.sdk.task;

import app.datamatrix.BarcodeHelper;

import textutil.StringBuilders;

import android.app.Activity;

import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.l_2;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SignalBase extends com.applovin.impl.sdk.e.a_2 {

    private final com.applovin.impl.sdk.p_2 sdk3;

    public SignalBase(com.applovin.impl.sdk.p_2 sdk) {
        super(BarcodeHelper.decode(""), sdk);
        this.sdk3 = sdk;
    }

    /**
     * Static so the anonymous Runnables below can fetch sdk3 through their outer instance,
     * SignalBase.this.
     */
    public static com.applovin.impl.sdk.p_2 getSdk(SignalBase signal) {
        return signal.sdk3;
    }

    @Override
    public void run() {
        // Captured before any step so the final log reports the whole duration, e.g. a start of
        // 1000 and an end of 1250 logs 250.
        final long startTimeMillis = System.currentTimeMillis();

        if (com.applovin.impl.sdk.y.a()) {
            this.h.b(this.g_3, BarcodeHelper.decode("") + AppLovinSdk.VERSION + BarcodeHelper.decode(""));
        }

        try {
            this.sdk3.P().d();
            this.sdk3.P().c(com.applovin.impl.sdk.d.f_2.e);
            this.sdk3.P().c(com.applovin.impl.sdk.d.f_2.f);

            this.sdk3.W().a(this.f());

            this.sdk3.W().b(this.f());

            // Submitted with o_2.a_2.a as the second argument, the same one displayPendingAd uses
            // for its delayed task.
            this.sdk3.M().a(new com.applovin.impl.sdk.e.b_2(this.sdk3), com.applovin.impl.sdk.e.o_2.a_2.a);

            // Whether S() is null decides which of two objects is used here; logAppInfo makes the
            // same choice when it reads its text and maps.
            if (this.sdk3.S() != null) {
                this.sdk3.S().c();
            } else {
                this.sdk3.R().e();
            }

            this.sdk3.ac().a();

            this.sdk3.af().a();

            if (Utils.isPubInDebugMode(this.f(), this.sdk3)) {
                this.sdk3.i();
            }

            this.sdk3.ai().collectAppHubData();

            this.logAppInfo();

            // Gated by setting ep, and posted through runOnUiThread so the af call runs on the UI
            // thread rather than inline here.
            if (this.sdk3.a(com.applovin.impl.sdk.c.b_2.ep)) {
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        com.applovin.impl.sdk.af.a(getSdk(SignalBase.this));
                    }
                });
            }

            this.displayPendingAd();

            // Reached only when every step above completed without throwing; the catch passes
            // false instead.
            this.sdk3.a(true);

            this.sdk3.al().c();

            this.sdk3.G().maybeTrackAppOpenEvent();

            // True when as().b() holds and e() does not, or when setting a_2.h is on, debug mode
            // holds for p_2.y(), and f() holds; in either case as().a() is called once.
            if ((this.sdk3.as().b() && !this.sdk3.e())
                    || (this.sdk3.a(com.applovin.impl.sdk.c.a_2.h) &&
                    Utils.isPubInDebugMode(com.applovin.impl.sdk.p_2.y(), this.sdk3) && this.sdk3.f())) {
                this.sdk3.as().a();
            }
        } catch (Throwable throwable) {
            com.applovin.impl.sdk.y.c(BarcodeHelper.decode(""), BarcodeHelper.decode(""), throwable);
            this.sdk3.a(false);
        } finally {
            // Runs whether or not the sequence threw; the call with delaySeconds happens only when
            // setting aM is on, using the value of setting aN.
            this.sdk3.ag().a();
            if (this.sdk3.a(com.applovin.impl.sdk.c.b_2.aM)) {
                long delaySeconds = this.sdk3.a(com.applovin.impl.sdk.c.b_2.aN);
                this.sdk3.a(delaySeconds);
            }

            if (com.applovin.impl.sdk.y.a()) {
                StringBuilder builder = new StringBuilder();
                builder.append(BarcodeHelper.decode(""));
                StringBuilders.appendPair(builder, AppLovinSdk.VERSION, "");
                // The wording in the middle depends on sdk3.d(), and the number appended is the
                // elapsed milliseconds since startTimeMillis.
                this.h.b(this.g_3, builder.append(this.sdk3.d() ?
                        BarcodeHelper.decode("") : BarcodeHelper.decode(""))
                        .append(BarcodeHelper.decode("")).append(System.currentTimeMillis() - startTimeMillis)
                        .append(BarcodeHelper.decode("")).toString());
            }
        }
    }

    /**
     * Skipped entirely when sdk3.e() is true. Builds a nested l_2 structure, one section per
     * global.a(key) call, fills it from SDK state, and writes it out through y.f as a single
     * string; the S()-versus-R() choice decides which object supplies infoText and the two maps.
     */
    private void logAppInfo() {
        if (!this.sdk3.e()) {
            final boolean enabled = this.sdk3.N().d();
            String infoText;
            Map<String, Object> infoMap;
            Map<String, Object> extraInfoMap;
            if (this.sdk3.S() != null) {
                // When enabled is false a fixed text is used, so d().b() is not called at all.
                infoText = enabled ? this.sdk3.Q().d().b() + BarcodeHelper.decode("") : BarcodeHelper.decode("");
                infoMap = this.sdk3.S().b();
                extraInfoMap = this.sdk3.S().g();
            } else {
                infoText = enabled ? this.sdk3.R().k().b() + BarcodeHelper.decode("") : BarcodeHelper.decode("");
                infoMap = this.sdk3.R().d();
                extraInfoMap = this.sdk3.R().c();
            }

            final l_2 global = new l_2();
            global.a().a(BarcodeHelper.decode(""));

            global.a(BarcodeHelper.decode(""))
                    .a(BarcodeHelper.decode(""), AppLovinSdk.VERSION)
                    .a(BarcodeHelper.decode(""), this.sdk3.a(com.applovin.impl.sdk.c.b_2.dU))
                    .a(BarcodeHelper.decode(""), com.applovin.impl.sdk.g.a())
                    .a(BarcodeHelper.decode(""), this.sdk3.ag().c());

            final l_2 json8 = global.a(BarcodeHelper.decode(""));

            // Each map lookup passes the result of get straight in, which is null for an absent
            // key.
            json8.a(BarcodeHelper.decode(""), Utils.getAndroidOSInfo())
                    .a(BarcodeHelper.decode(""), infoText)
                    .a(BarcodeHelper.decode(""), infoMap.get(BarcodeHelper.decode("")))
                    .a(BarcodeHelper.decode(""), infoMap.get(BarcodeHelper.decode("")))
                    .a(BarcodeHelper.decode(""), infoMap.get(BarcodeHelper.decode("")))
                    .a(BarcodeHelper.decode(""), infoMap.get(BarcodeHelper.decode("")));

            final l_2 device = global.a(BarcodeHelper.decode(""));

            device.a(BarcodeHelper.decode(""), extraInfoMap.get(BarcodeHelper.decode("")))
                    .a(BarcodeHelper.decode(""), extraInfoMap.get(BarcodeHelper.decode("")))
                    .a(BarcodeHelper.decode(""), Utils.getExoPlayerVersionCode());

            final l_2 appData = global.a(BarcodeHelper.decode(""));
            appData.a(BarcodeHelper.decode(""), this.sdk3.B())
                    .a(BarcodeHelper.decode(""), this.sdk3.s())
                    .a(BarcodeHelper.decode(""), com.applovin.impl.sdk.utils.q.a(this.sdk3))
                    .a(BarcodeHelper.decode(""), this.sdk3.a(com.applovin.impl.sdk.c.b_2.ax))
                    .a(BarcodeHelper.decode(""), this.sdk3.a(com.applovin.impl.sdk.c.b_2.ay))
                    .a(BarcodeHelper.decode(""), this.sdk3.av().a())
                    .a(BarcodeHelper.decode(""), enabled);

            l_2 applicableConsentFlows = global.a(BarcodeHelper.decode(""));
            applicableConsentFlows.a(com.applovin.impl.b.a_2.a(this.f()));

            final l_2 consent = global.a(BarcodeHelper.decode(""));
            final com.applovin.impl.b.a.b_2 consentState = this.sdk3.ae();
            consent.a(BarcodeHelper.decode(""), consentState.b())
                    .a(BarcodeHelper.decode(""), consentState.d())
                    .a(BarcodeHelper.decode(""), consentState.e());

            global.a();

            com.applovin.impl.sdk.y.f(BarcodeHelper.decode(""), global.toString());
        }
    }

    /**
     * Does nothing when ao().a() returns true. With a current activity the call is made
     * immediately; otherwise the deferred Runnable fetches its argument from w().a() when it runs,
     * so it receives whatever that returns a second later rather than the null from x().
     */
    private void displayPendingAd() {
        if (this.sdk3.ao().a()) {
            return;
        }

        Activity activity = this.sdk3.x();
        if (activity != null) {
            this.sdk3.ao().a(activity);
        } else {
            // No current activity: schedule the call with a one-second delay
            Runnable runnable = new Runnable() {
                public void run() {
                    getSdk(SignalBase.this).ao().a(getSdk(SignalBase.this).w().a());
                }
            };
            this.sdk3.M().a(
                    new com.applovin.impl.sdk.e.z_2(this.sdk3, true, runnable),
                    com.applovin.impl.sdk.e.o_2.a_2.a,
                    TimeUnit.SECONDS.toMillis(1L)
            );
        }
    }
}
