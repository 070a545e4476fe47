package com.ironsource.sdk.webview2;

import android.webkit.JavascriptInterface;

/**
 * Object exposed to the ad's JavaScript; passes its messages to the controller.
 */
public final class JavascriptBridge {
    public AdWebViewController controller;

    public JavascriptBridge(AdWebViewController controller) {
        this.controller = controller;
    }

    @JavascriptInterface
    public final void receiveMessageFromExternal(String message) {
        controller.handleMessageFromAd(message);
    }
}
