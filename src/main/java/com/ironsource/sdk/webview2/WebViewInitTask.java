/*
 * Creates and loads the controller's WebView for one ad request, then sends eventName with the ad
 * id to the message handler. Any exception is reported as a failure with adId as the callback id,
 * and is logged as an SDK event with its message.
 */
package com.ironsource.sdk.webview2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.ironsource.sdk.event.f_2;

import org.json.JSONObject;

public final class WebViewInitTask implements Runnable {

    public String adId;
    public JSONObject request;
    public String eventName;
    public AdWebViewController controller;

    public WebViewInitTask(AdWebViewController controller, String adId, JSONObject request, String eventName) {
        this.controller = controller;
        this.adId = adId;
        this.request = request;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        // An existing WebView only triggers a logged event; a new one still replaces it below.
        if (controller.webView != null) {
            com.ironsource.sdk.a.d.a(f_2.p, new com.ironsource.sdk.a.a_2().a(StringDecoder.decode(""), StringDecoder.decode("")).a);
        }

        try {
            // The ad id doubles as the load listener's id.
            AdWebViewController.initWebView(controller, adId);
            String url = AdWebViewController.resolveUrl(controller, request.getString(StringDecoder.decode("")));

            controller.webView.loadUrl(url);

            JSONObject metadata = new JSONObject();
            metadata.put(StringDecoder.decode(""), controller.adId);
            controller.messageHandler.a(eventName, metadata);

        } catch (Exception e) {
            controller.reportFailure(adId, e.getMessage());
            com.ironsource.sdk.a.d.a(f_2.p, new com.ironsource.sdk.a.a_2().a(StringDecoder.decode(""), e.getMessage()).a);
        }
    }
}
