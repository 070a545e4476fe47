/*
 * Receives the WebView client's callbacks. a reports errorMessage as a failure under the ad id. b
 * detaches the WebView from its parent and then asks the controller to tear down.
 */
package com.ironsource.sdk.webview2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.view.ViewGroup;

import com.ironsource.sdk.webview2.e_2;
import com.ironsource.sdk.utils.Logger;

/**
 * Reports failures of the controller's WebView, and detaches and destroys the WebView on request.
 */
public final class WebViewLoadListener implements e_2.a_2 {

    public AdWebViewController controller;
    public String adId;

    public WebViewLoadListener(AdWebViewController controller, String adId) {
        this.controller = controller;
        this.adId = adId;
    }

    @Override
    public final void a(String errorMessage) {
        Logger.i("", new StringBuilder(StringDecoder.decode("")).append(errorMessage).toString());
        controller.reportFailure(adId, errorMessage);
    }

    @Override
    public final void b(String errorMessage) {
        Logger.i("", new StringBuilder(StringDecoder.decode("")).append(errorMessage).toString());
        // A WebView with no parent throws here; the exception is printed so teardown still runs.
        try {
            ((ViewGroup) controller.webView.getParent()).removeView(controller.webView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // controller.a is itself synchronized on the controller, so this takes the same monitor.
        synchronized (controller) {
            controller.a("", "");
        }
    }
}
