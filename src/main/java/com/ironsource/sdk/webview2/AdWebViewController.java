/*
 * Builds, drives and tears down one ad's WebView. The constructor creates the message handler and
 * gives it the ad id and event sink. initWebView then creates the WebView, exposes a
 * JavascriptBridge that calls handleMessageFromAd, installs the load listener and hands the
 * WebView to the handler. Commands pause or resume the WebView or forward scripts, and the
 * two-string a destroys everything inside a Runnable handed to a helper. Failures go back by
 * callback id through reportFailure, which does nothing once the handler is cleared.
 */
package com.ironsource.sdk.webview2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ironsource.sdk.event.f_2;
import com.ironsource.sdk.webview.b_2;
import com.ironsource.sdk.webview2.e_2;
import com.ironsource.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns an ad's WebView and relays commands and messages between the ad content and its message handler.
 */
public class AdWebViewController implements e_2 {
    public final String adId;
    public com.ironsource.sdk.a_2 adSize;
    public Activity activity;
    public WebView webView;
    public b_2 messageHandler;
    public String baseUrl;

    public AdWebViewController(com.ironsource.sdk.b.a_2 eventSink, Activity activity, String adId, com.ironsource.sdk.a_2 adSize) {
        this.activity = activity;
        this.messageHandler = new b_2();
        this.messageHandler.d = adId;
        this.adId = adId;
        this.messageHandler.a = eventSink;
        this.adSize = adSize;
    }

    // Rebuilds a matching URL so that it starts with the base URL.
    public static String resolveUrl(AdWebViewController self, String messageUrl) {
        String url = messageUrl;
        // Example: with the first marker at index 4, the remainder starts at index 5. If the
        // second marker sits at index 6 of that remainder, the result is the prefix, then the base
        // URL, then the message URL from index 11 on.
        if (messageUrl.startsWith(StringDecoder.decode(""))) {
            String baseUrl = self.baseUrl;
            int protocolIndex = messageUrl.indexOf(StringDecoder.decode(""));
            // If the second marker is absent, substring(-1) throws, which WebViewInitTask turns
            // into a reported failure.
            int slashIndex = messageUrl.substring(protocolIndex + 1).indexOf(StringDecoder.decode(""));
            url = new StringBuilder(StringDecoder.decode("")).append(baseUrl).append(messageUrl.substring(protocolIndex + 1).substring(slashIndex)).toString();
        }

        return url;
    }

    public static void initWebView(AdWebViewController self, String sessionId) {
        Logger.i("", StringDecoder.decode(""));
        self.webView = new WebView(self.activity);
        self.webView.addJavascriptInterface(new JavascriptBridge(self), StringDecoder.decode(""));
        // The listener receives sessionId as its id; WebViewInitTask passes the ad id here, so
        // load failures are reported under that id.
        self.webView.setWebViewClient(new com.ironsource.sdk.b.c(new WebViewLoadListener(self, sessionId)));
        com.ironsource.sdk.utils.d.a(self.webView);
        self.messageHandler.c = self.webView;
    }

    @Override
    public final WebView a() {
        return this.webView;
    }

    @Override
    public final synchronized void a(String eventName, String callbackId) {
        // A null activity means teardown has already run, so repeat calls stop here, although the
        // nulling itself happens later inside the Runnable.
        if (this.activity == null)
            return;

        Logger.i("", StringDecoder.decode(""));
        com.ironsource.environment.e.a_2.a.a(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (webView != null) {
                        webView.destroy();
                    }
                    JSONObject metadata = new JSONObject();
                    metadata.put(StringDecoder.decode(""), adId);
                    if (messageHandler != null) {
                        messageHandler.a(eventName, metadata);
                        messageHandler.a = null;
                        messageHandler.b = null;
                    }
                    messageHandler = null;
                    activity = null;
                } catch (Exception e) {
                    StringDecoder.decode("");
                    String str = adId;
                    String message = e.getMessage();
                    String sdkErrorText = StringDecoder.decode("");

                    // On failure, an SDK event carrying the exception message is logged and the
                    // failure is reported to callbackId, which does nothing if the handler was
                    // already cleared.
                    com.ironsource.sdk.a.d.a(f_2.q, new com.ironsource.sdk.a.a_2().a(sdkErrorText, message).a);
                    reportFailure(callbackId, e.getMessage());
                }
            }
        });
    }

    @Override
    public final void a(String command, String metadata, String callbackId) {

        // A null or empty command fails at once.
        if (TextUtils.isEmpty(command)) {
            reportFailure(callbackId, StringDecoder.decode(""));
            return;
        }

        Logger.i("", new StringBuilder(StringDecoder.decode("")).append(command).toString());

        try {
            // Only two fixed commands are accepted, pausing or resuming the WebView; any other
            // fails without touching the handler.
            if (command.equals(StringDecoder.decode(""))) {
                this.webView.onPause();
            } else if (command.equals(StringDecoder.decode(""))) {
                this.webView.onResume();
            } else {
                reportFailure(callbackId, StringDecoder.decode(""));
                return;
            }

            // Metadata reaches the handler only after the WebView call succeeds; a missing WebView
            // or handler ends in the failure report.
            messageHandler.a(metadata);
        } catch (Exception e) {
            reportFailure(callbackId, StringDecoder.decode(""));
        }
    }

    @Override
    public final void a(JSONObject response, String callbackId, String eventName) {

        try {
            messageHandler.b(callbackId);
        } catch (Exception e) {
            Logger.i("", new StringBuilder(StringDecoder.decode("")).append(e.getMessage()).toString());
        }
    }

    public final void reportFailure(String callbackId, String errorMsg) {
        if (this.messageHandler != null) {
            this.messageHandler.a(callbackId, errorMsg);
        }
    }

    @Override
    public final void b(JSONObject commandLegacy, String metadata, String callbackId) throws JSONException {
        try {
            b_2 bridge = this.messageHandler;
            // A missing script key throws JSONException, which is logged and rethrown rather than
            // reported.
            String script = commandLegacy.getString(StringDecoder.decode(""));

            bridge.a(script, metadata, callbackId);
        } catch (Exception e) {
            Logger.i("", new StringBuilder(StringDecoder.decode("")).append(e.getMessage()).toString());
            throw e;
        }
    }

    @JavascriptInterface
    public void handleMessageFromAd(String message) {
        b_2 bridge = this.messageHandler;

        try {
            JSONObject messageBody = new JSONObject(message);
            String action = messageBody.optString(StringDecoder.decode(""));
            // An empty action, or one that bridge.c rejects, sends the whole body on under a fixed
            // event. An accepted action matching the fixed name, ignoring case, gets a response
            // built from the body and passed back. Other accepted actions do nothing.
            if (TextUtils.isEmpty(action) || !bridge.c(action)) {
                bridge.a(StringDecoder.decode(""), messageBody);
            } else if (action.equalsIgnoreCase(StringDecoder.decode(""))) {
                String responseJs = bridge.a(messageBody).toString();
                bridge.a(responseJs, null, null);
            }
        } catch (JSONException e) {
            String tag = bridge.e;
            String errorMsg = StringDecoder.decode("");
            e.printStackTrace();
        }
    }
}
