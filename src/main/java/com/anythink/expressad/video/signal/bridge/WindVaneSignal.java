/*
 * Sends the lifecycle and orientation events of a video ad into a WebView through WindVaneBridge.
 * Each override first calls the empty parent method, then calls WindVaneBridge.init() before
 * fireEvent with a decoded event name. The orientation event also carries a Base64 JSON payload.
 * The state field is set to 1 by onReady, set to 0 by onPause and set to any value by
 * onStateChanged, and getState returns it instead of the parent's fixed 0.
 */
package com.anythink.expressad.video.signal.bridge;

import app.datamatrix.BarcodeHelper;

import android.content.res.Configuration;
import android.util.Base64;
import android.webkit.WebView;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;

import org.json.JSONObject;

public final class WindVaneSignal extends DefaultVideoSignal {

    /**
     * Target of every event; set once in the constructor and never replaced.
     */
    private WebView webView;

    private static final String ORIENTATION_KEY = BarcodeHelper.decode("");

    private static final String SHOW_KEY = BarcodeHelper.decode("");

    private static final String HIDE_KEY = BarcodeHelper.decode("");

    private static final String CLOSE_KEY = BarcodeHelper.decode("");

    private static final String PLAY_KEY = BarcodeHelper.decode("");

    private static final String PORTRAIT_VALUE = BarcodeHelper.decode("");

    private static final String LANDSCAPE_VALUE = BarcodeHelper.decode("");

    /**
     * Starts at 0 and is left unchanged by onDestroy and onReady2.
     */
    private int state = 0;

    public WindVaneSignal(WebView webView) {

        this.webView = webView;
    }

    @Override
    public void onReady() {
        super.onReady();
        // The state is updated before the event fires, so getState already returns 1 while the
        // event is sent.
        state = 1;
        WindVaneBridge.init();
        WindVaneBridge.fireEvent(webView, SHOW_KEY, "");
    }

    @Override
    public void onPause() {
        super.onPause();
        state = 0;
        WindVaneBridge.init();
        WindVaneBridge.fireEvent(webView, HIDE_KEY, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing fires an event but leaves state at its last value.
        WindVaneBridge.init();
        WindVaneBridge.fireEvent(webView, CLOSE_KEY, "");
    }

    @Override
    public void onReady2() {
        super.onReady2();
        WindVaneBridge.init();
        // This event does not touch state, unlike onReady.
        WindVaneBridge.fireEvent(webView, PLAY_KEY, "");
    }

    @Override
    public void onOrientationChanged(Configuration configuration) {
        super.onOrientationChanged(configuration);
        JSONObject json = new JSONObject();
        try {
            // 2 is Configuration.ORIENTATION_LANDSCAPE. Any other value, including portrait (1)
            // and undefined (0), sends PORTRAIT_VALUE.
            if (configuration.orientation == 2) {
                json.put(ORIENTATION_KEY, LANDSCAPE_VALUE);
            } else {
                json.put(ORIENTATION_KEY, PORTRAIT_VALUE);
            }
            // NO_WRAP keeps the encoded payload on one line. getBytes uses the platform default
            // charset.
            String encode = Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);
            WindVaneBridge.init();
            WindVaneBridge.fireEvent(webView, ORIENTATION_KEY, encode);
        } catch (Exception e) {
            // If json.put or the bridge throws, the error is printed and no orientation event is
            // sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        // Any int is stored without a range check, overwriting the value set by onReady or
        // onPause.
        this.state = state;
    }

    @Override
    public int getState() {
        return state;
    }
}
