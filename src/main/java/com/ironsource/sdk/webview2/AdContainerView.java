/*
 * Hosts a controller's WebView inside a FrameLayout sized from the controller's ad size, and
 * forwards the shared interface's calls to that controller. Teardown through the two-string a
 * first passes handler metadata when it can. Then, inside a Runnable handed to a helper, it
 * detaches the WebView, has the controller destroy it, and clears the controller field. After
 * that, the String-based forwards and both visibility callbacks return early because the
 * controller is null.
 */
package com.ironsource.sdk.webview2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ironsource.sdk.webview.b_2;
import com.ironsource.sdk.webview2.e_2;
import com.ironsource.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FrameLayout that hosts the WebView of an {@link AdWebViewController} and forwards calls to it.
 */
public final class AdContainerView extends FrameLayout implements e_2 {
    /**
     * Cleared at the end of teardown; the controller null checks below rely on it.
     */
    public AdWebViewController controller;

    public AdContainerView(AdWebViewController controller, Context context) {
        super(context);
        com.ironsource.sdk.a_2 adSize = controller.adSize;
        // The size's a and b values become the layout width and height, in that order.
        setLayoutParams(new FrameLayout.LayoutParams(adSize.a, adSize.b));
        this.controller = controller;
        // Adds whatever WebView the controller holds at this moment, so initWebView should already
        // have run; a WebView created later is not attached here.
        addView(this.controller.webView);
    }

    @Override
    public final WebView a() {
        return this.controller.webView;
    }

    @Override
    public final synchronized void a(String eventName, String callbackId) {
        if (this.controller == null)
            return;

        b_2 messageHandler = this.controller.messageHandler;

        if (messageHandler == null || this.controller.webView == null) // Already destroyed
            return;

        // The metadata step runs only while both handler fields are set.
        if (messageHandler.a != null && messageHandler.b != null) {
            JSONObject metadata = messageHandler.a();
            messageHandler.a(StringDecoder.decode(""), metadata);
        }

        com.ironsource.environment.e.a_2.a.a(new Runnable() {
            @Override
            public final void run() {
                // The view is detached before controller.a destroys the WebView. The field is
                // cleared last because the Runnable reads it when it runs, not when it is handed
                // over.
                removeView(controller.webView);
                controller.a(eventName, callbackId);
                controller = null;
            }
        });
    }

    @Override
    public final void a(String command, String metadata, String callbackId) {
        if (this.controller == null)
            return;
        this.controller.a(command, metadata, callbackId);
    }

    @Override
    public final void a(JSONObject metadata, String callbackId, String eventName) {
        this.controller.a(metadata, callbackId, eventName);
    }

    @Override
    public final void b(JSONObject commandLegacy, String metadata, String callbackId) throws JSONException {
        this.controller.b(commandLegacy, metadata, callbackId);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        Logger.i(StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append(visibility).toString());

        if (this.controller == null)
            return;

        try {
            // Any exception from the handler is printed and swallowed so it does not escape the
            // view callback, including one caused by a handler the controller has already cleared.
            this.controller.messageHandler.a(StringDecoder.decode(""), visibility, isShown());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        Logger.i(StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append(visibility).toString());

        if (this.controller == null)
            return;

        try {
            this.controller.messageHandler.a(StringDecoder.decode(""), visibility, isShown());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
