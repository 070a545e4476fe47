/*
 * Follows one wrapper step for an ad. It takes a URI from the ad through m_2.a and fetches it as
 * parsed XML (t_2). On success it queues an r task built from that XML with the same ad and
 * listener. A network error, an invalid URI or an exception while building the request all end in
 * the private a(int), which chooses how the failure is reported.
 */
package com.applovin.impl.sdk.e;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

class x_2 extends a_2 {
    private final com.applovin.impl.c.e_2 a;
    private final AppLovinAdLoadListener b;

    public x_2(com.applovin.impl.c.e_2 ad, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p_2 sdk) {
        super(BarcodeHelper.decode(""), sdk);

        this.b = listener;
        this.a = ad;
    }

    @Override
    public void run() {
        String wrapperUri = com.applovin.impl.c.m_2.a(a);
        if (StringUtils.isValidString(wrapperUri)) {
            if (com.applovin.impl.sdk.y.a()) {
                h.b(g_3, BarcodeHelper.decode("") + a.a() + BarcodeHelper.decode("") + wrapperUri);
            }
            
            try {
                com.applovin.impl.sdk.network.c request = com.applovin.impl.sdk.network.c.a(f)
                        .a(wrapperUri)
                        .b(BarcodeHelper.decode(""))
                        .a(com.applovin.impl.sdk.utils.t_2.a)
                        .a(f.a(com.applovin.impl.sdk.c.b_2.eP).intValue())
                        .b(f.a(com.applovin.impl.sdk.c.b_2.eQ).intValue())
                        .c(false)
                        .a();
                    
                u_2 jsonCallback = new u_2<com.applovin.impl.sdk.utils.t_2>(request, f) {
                        @Override
                        public void a(com.applovin.impl.sdk.utils.t_2 xmlRoot, int statusCode) {
                            // The static accessors below give this anonymous callback the
                            // enclosing task's ad and listener, and they are passed unchanged to
                            // the next task.
                            r adTask = r.a(xmlRoot, x_2.a(x_2.this), x_2.b(x_2.this), x_2.this.f);
                            f.M().a(adTask);
                        }

                        @Override
                        public void a(int code, String errorMsg, com.applovin.impl.sdk.utils.t_2 xmlRoot) {
                            if (com.applovin.impl.sdk.y.a()) {
                                h.e(g_3, BarcodeHelper.decode("") + code);
                            }

                            x_2.a(x_2.this, code);
                        }
                    };
                f.M().a(jsonCallback);
            } catch (Throwable e) {
                if (com.applovin.impl.sdk.y.a()) {
                    h.b(g_3, BarcodeHelper.decode(""), e);
                }
                // A local failure is reported as -1, which a(int) treats as neither -1009 nor
                // -1001, so it becomes f_2.f.
                a( -1 );
            }
        } else {
            if (com.applovin.impl.sdk.y.a()) {
                h.e(g_3, BarcodeHelper.decode(""));
            }
            a( -1 );
        }
    }

    /**
     * These static accessors expose the private fields and the private a(int) to the anonymous
     * callback inside run.
     */
    public static com.applovin.impl.c.e_2 a(x_2 task) {
        return task.a;
    }

    public static AppLovinAdLoadListener b(x_2 task) {
        return task.b;
    }

    public static void a(x_2 task, int errorCode) {
        task.a(errorCode);
    }

    /**
     * Routes by error code. For -1009 the raw code goes straight to the listener, if there is one,
     * and m_2.a is skipped. For -1001 the code maps to f_2.g. Any other code, for example -1 or
     * 500, maps to f_2.f, and m_2.a then reports it with the ad, the listener and the raw code.
     */
    private void a(int errorCode) {
        if (com.applovin.impl.sdk.y.a()) {
            h.e(g_3, BarcodeHelper.decode("") + errorCode);
        }
            
        if (errorCode == -1009) {
            if (b != null) {
                b.failedToReceiveAd(errorCode);
            }
        } else {
            com.applovin.impl.c.f_2 adErrorCode = errorCode == -1001 ? com.applovin.impl.c.f_2.g : com.applovin.impl.c.f_2.f;
            com.applovin.impl.c.m_2.a(a, b, adErrorCode, errorCode, f);
        }
    }
}
