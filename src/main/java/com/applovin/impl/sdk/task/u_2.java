/*
 * Sends a typed network request and retries it on transient failures. run checks two flags on d(),
 * rejects an unusable endpoint with -900, fills a.b() when empty, then hands the request, options
 * e and wrapping callback b to d().O(). On a retryable error the callback counts down the
 * attempts, may switch to the fallback URL, and requeues this same task on queue c_3; settings d
 * and i are written back when attempts run out.
 */
package com.applovin.impl.sdk.task;

import MapKeyResolver.MessageBuilder;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.StringUtils;

import java.util.concurrent.TimeUnit;

public abstract class u_2<T>
    extends a_2
    implements com.applovin.impl.sdk.network.b_2.c<T>
{
    private final com.applovin.impl.sdk.network.c<T> a;
    public com.applovin.impl.sdk.network.b_2.a_2 e;
    private final com.applovin.impl.sdk.network.b_2.c<T> b;

    /**
     * Queue for self-requeues after a failed attempt; callers change it through a(o_2.a_2).
     */
    private o_2.a_2 c_3 = o_2.a_2.c;
    /**
     * Both settings are optional; c skips null, so with neither set nothing is written.
     */
    private com.applovin.impl.sdk.c.b_2<String> d = null;
    private com.applovin.impl.sdk.c.b_2<String> i = null;

    public u_2(com.applovin.impl.sdk.network.c<T> request, com.applovin.impl.sdk.p_2 sdk) {
        this(request, sdk, false);
    }

    public u_2(final com.applovin.impl.sdk.network.c<T> request, final com.applovin.impl.sdk.p_2 sdk, boolean providesOwnName) {
        super(BarcodeHelper.decode(""), sdk, providesOwnName);

        if (request == null) throw new IllegalArgumentException(BarcodeHelper.decode(""));

        this.a = request;
        this.e = new com.applovin.impl.sdk.network.b_2.a_2();

        this.b = new com.applovin.impl.sdk.network.b_2.c<T>()
        {
            @Override
            public void a(T response, int code) {
                // Success zeroes the remaining attempts before the subclass sees the response.
                request.a(0);
                u_2.this.a(response, code);
            }

            @Override
            public void a(final int errorCode, String errorMessage, T response) {
                // Retry unless the code is -1009; otherwise only codes outside 200-499, 429, or requests that allow it
                final boolean isNetworkErrorRetryable = (errorCode != -1009) && ((errorCode >= 500 || errorCode < 200) || errorCode == 429 || request.m());
                // Example: 404 is passed straight on unless request.m() is true; 503, 429 or -22
                // are retried.
                if (!isNetworkErrorRetryable){
                    u_2.this.a(errorCode, errorMessage, response);
                    return;
                }
                boolean wasFallbackApplied = false;
                String fallbackUrl = request.f();
                if (request.h() > 0) {
                    if (com.applovin.impl.sdk.y.a()) {
                        StringBuilder builder = new StringBuilder();
                        MessageBuilder.append("", builder, errorCode, "");
                        h.d(g_3, builder.append(request.h()).append(BarcodeHelper.decode("")).append(TimeUnit.MILLISECONDS.toSeconds(request.k())).append(BarcodeHelper.decode("")).toString());
                    }

                    // Example: with 3 attempts left, failures take the count to 2, 1, then 0; only
                    // the step reaching 0 writes setting d and may switch URL, and a fourth
                    // failure reports the error.
                    int modifiedAttemptsLeft = request.h() - 1;
                    request.a(modifiedAttemptsLeft);

                    if (modifiedAttemptsLeft == 0) {
                        c(d);

                        if (StringUtils.isValidString(fallbackUrl) && fallbackUrl.length() >= 4) {
                            if (com.applovin.impl.sdk.y.a())
                                h.c(g_3, BarcodeHelper.decode("") + fallbackUrl);

                            request.a(fallbackUrl);
                            wasFallbackApplied = true;
                        }
                    }

                    long delay = 0;

                    // Delay is skipped only when du is on and the fallback was just applied;
                    // otherwise it is 2^request.i() seconds when request.l() holds, e.g. i()=3
                    // gives 8000 ms, else request.k() milliseconds.
                    if (!(sdk.a(com.applovin.impl.sdk.c.b_2.du) && wasFallbackApplied)) {
                        delay = request.l() ? TimeUnit.SECONDS.toMillis((long) Math.pow(2, request.i())) : request.k();
                    }

                    final o_2 taskQueue = sdk.M();
                    // Requeuing this same task makes run resend the request with its updated count
                    // and URL.
                    taskQueue.a(u_2.this, c_3, delay);
                } else {
                    // Attempts exhausted: setting i is written if the current URL is the fallback,
                    // else setting d.
                    if (fallbackUrl != null && fallbackUrl.equals(request.a())) {
                        c(i);
                    } else {
                        c(d);
                    }
                    u_2.this.a(errorCode, errorMessage, response);
                }
            }
        };
    }

    @Override
    public void run() {
        final com.applovin.impl.sdk.network.b_2 network = d().O();

        // With both flags false the request is never sent and the subclass gets -22 with no
        // message or response.
        if (!d().c() && !d().d()) {
            com.applovin.impl.sdk.y.i(BarcodeHelper.decode(""), BarcodeHelper.decode(""));

            a(-22, null, null);
            return;
        }

        if (!StringUtils.isValidString(a.a()) || a.a().length() < 4) {
            if (com.applovin.impl.sdk.y.a())
                h.e(g_3, BarcodeHelper.decode(""));

            a(-900, null, null);
            return;
        }

        if (TextUtils.isEmpty(a.b())) {
            String backupUrl = BarcodeHelper.decode(a.e() != null ? "" : "");
            a.b(backupUrl);
        }

        network.a(a, e, b);
    }

    @Override
    public abstract void a(int errorCode, String errorMessage, T response);

    @Override
    public abstract void a(T response, int code);

    public void a(o_2.a_2 queueType) {
        this.c_3 = queueType;
    }

    public void a(com.applovin.impl.sdk.c.b_2<String> primarySetting) {
        this.d = primarySetting;
    }

    public void b(com.applovin.impl.sdk.c.b_2<String> fallbackSetting) {
        this.i = fallbackSetting;
    }

    private <ST> void c(final com.applovin.impl.sdk.c.b_2<ST> setting) {
        if (setting != null) {
            // Writes the setting's own b() value back under that setting through d().N().
            d().N().a(setting, setting.b());
        }
    }
}
