/*
 * Forwards the lifecycle transitions of BaseSignalHandler to page code in a WebView through
 * WindVaneBridge.sendEvent, after first letting the superclass handle each one. It keeps its own
 * copy of the state that getState reports. On a configuration change it sends a Base64-encoded
 * JSON object describing the orientation.
 */
package com.mbridge.msdk.video.signal.events;

import app.datamatrix.BarcodeHelper;

import android.content.res.Configuration;
import android.util.Base64;
import android.webkit.WebView;

import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneBridge;

import org.json.JSONObject;

public final class WebViewSignalHandler extends BaseSignalHandler {
    // 1 after activate(), 0 after deactivate(); may also be set directly via setState()
    private int state = 0;
    private WebView webView;

    public WebViewSignalHandler(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void activate() {
        super.activate();
        this.state = 1;
        // The state is set before the event goes out, so a getState() call made while sendEvent
        // runs already returns 1; deactivate mirrors this with 0.
        WindVaneBridge.getInstance().sendEvent(this.webView, BarcodeHelper.decode(""), "");
    }

    @Override
    public final void deactivate() {
        super.deactivate();
        this.state = 0;
        WindVaneBridge.getInstance().sendEvent(this.webView, BarcodeHelper.decode(""), "");
    }

    @Override
    public final void onStart() {
        super.onStart();
        WindVaneBridge.getInstance().sendEvent(this.webView, BarcodeHelper.decode(""), "");
    }

    @Override
    public final void onEnd() {
        super.onEnd();
        WindVaneBridge.getInstance().sendEvent(this.webView, BarcodeHelper.decode(""), "");
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        try {
            JSONObject json = new JSONObject();
            // orientation 2 is landscape
            if (configuration.orientation == 2) {
                json.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            } else {
                json.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            // Flag 2 is Base64.NO_WRAP, so the payload is a single line with no newline
            // characters; getBytes() uses the platform default charset.
            WindVaneBridge.getInstance().sendEvent(this.webView, BarcodeHelper.decode(""), Base64.encodeToString(json.toString().getBytes(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setState(int i) {
        super.setState(i);
        this.state = i;
    }

    @Override
    public final int getState() {
        // Returns the local field, not the superclass's state, so the value reflects the last
        // activate, deactivate or setState call on this object.
        return this.state;
    }
}
