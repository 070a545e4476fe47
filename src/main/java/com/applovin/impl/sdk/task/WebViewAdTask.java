/*
 * Loads one ad into a web view and waits for a signal that decides the outcome. The constructor
 * builds the ad object from the JSON and registers this task with sdk.ar(); run() then creates the
 * view on the UI thread and loads the ad's markup. Success comes either from the registered
 * callback a(...) matching this ad's identifier or from the web view client seeing an allowed URL;
 * failure comes from view creation throwing or from a URL whose host is on the failure list. Each
 * reporting site nulls loadListener after use, so the caller hears at most one outcome.
 */
package com.applovin.impl.sdk.task;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;

import org.json.JSONObject;

public class WebViewAdTask extends com.applovin.impl.sdk.e.a_2 implements com.applovin.impl.mediation.j_2.a_2 {

    private final com.applovin.impl.sdk.ad.a_2 ad;
    private com.applovin.impl.adview.d adView;
    private AppLovinAdLoadListener loadListener;

    public WebViewAdTask(JSONObject adData, JSONObject fullResponse, com.applovin.impl.sdk.ad.b_2 targeting,
                         AppLovinAdLoadListener loadListener, com.applovin.impl.sdk.p_2 sdk) {
        super(BarcodeHelper.decode(""), sdk);

        this.ad = new com.applovin.impl.sdk.ad.a_2(adData, fullResponse, targeting, sdk);
        this.loadListener = loadListener;

        // Registration happens at construction, before run(); the catch in run() and the matching
        // callback both undo it with ar().b(this).
        sdk.ar().a(this);
    }

    public void run() {
        if (com.applovin.impl.sdk.y.a()) {
            this.h.b(this.g_3, BarcodeHelper.decode("") + this.ad.getAdIdNumber());
        }

        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Created inside the UI-thread Runnable; if construction throws, the task
                    // unregisters and reports -1 without loading anything.
                    adView = new com.applovin.impl.adview.d(new AdWebViewClient(f), f, f());
                } catch (Throwable throwable) {
                    f.ar().b(WebViewAdTask.this);
                    if (com.applovin.impl.sdk.y.a()) {
                        h.b(g_3, BarcodeHelper.decode(""), throwable);
                    }

                    if (loadListener != null) {
                        loadListener.failedToReceiveAd(-1);
                        loadListener = null;
                    }

                    return;
                }

                // Loads ad.b() as the page content with ad.aw() as the base URL, so relative
                // references in the markup resolve against that URL.
                adView.loadDataWithBaseURL(ad.aw(), ad.b(), BarcodeHelper.decode(""), (String) null, "");
            }
        });
    }

    @Override
    public void a(com.applovin.impl.mediation.a.a_2 result) {
        String adIdentifier = result.h();
        // Identifiers are compared ignoring case; callbacks for other ads leave this task
        // registered and do nothing.
        if (adIdentifier.equalsIgnoreCase(this.ad.N())) {
            this.f.ar().b(this);
            if (this.loadListener != null) {
                this.loadListener.adReceived(this.ad);
                this.loadListener = null;
            }
        }
    }

    public class AdWebViewClient extends com.applovin.impl.adview.e_2 {

        private AdWebViewClient(com.applovin.impl.sdk.p_2 sdk) {
            super(null, sdk);
        }

        @Override
        public boolean a(WebView view, String url) {
            if (com.applovin.impl.sdk.y.a()) {
                WebViewAdTask.this.h.c(WebViewAdTask.this.g_3,
                        BarcodeHelper.decode("") + url + BarcodeHelper.decode(""));
            }

            // A null URL or a view of another type skips every check, and the method returns true
            // in every case.
            if (url != null && view instanceof com.applovin.impl.adview.d) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                if (this.isAllowedByList(scheme, com.applovin.impl.sdk.c.b_2.cp)) {
                    if (this.isAllowedByList(host, com.applovin.impl.sdk.c.b_2.cq)) {
                        if (com.applovin.impl.sdk.y.a()) {
                            WebViewAdTask.this.h.b(WebViewAdTask.this.g_3,
                                    BarcodeHelper.decode(""));
                        }

                        if (WebViewAdTask.this.loadListener != null) {
                            WebViewAdTask.this.loadListener.adReceived(WebViewAdTask.this.ad);
                            WebViewAdTask.this.loadListener = null;
                        }
                    } else if (this.isAllowedByList(host, com.applovin.impl.sdk.c.b_2.cr)) {
                        if (com.applovin.impl.sdk.y.a()) {
                            WebViewAdTask.this.h.b(WebViewAdTask.this.g_3,
                                    BarcodeHelper.decode(""));
                        }

                        if (WebViewAdTask.this.loadListener != null) {
                            WebViewAdTask.this.loadListener.failedToReceiveAd(204);
                            WebViewAdTask.this.loadListener = null;
                        }
                    } else {
                        if (com.applovin.impl.sdk.y.a()) {
                            WebViewAdTask.this.h.e(WebViewAdTask.this.g_3, BarcodeHelper.decode(""));
                        }
                    }
                }
            }

            return true;
        }

        /**
         * Case-insensitive membership test over the strings read from the setting; an empty list
         * or a null value returns false, since equalsIgnoreCase(null) is false.
         */
        private boolean isAllowedByList(String value, com.applovin.impl.sdk.c.b_2<String> setting) {
            for (String allowed : WebViewAdTask.this.f.b(setting)) {
                if (allowed.equalsIgnoreCase(value)) {
                    return true;
                }
            }

            return false;
        }
    }
}
