/*
 * Pushes layout and device state into an ad WebView through two channels. WindVaneBridge attaches
 * the view and carries a Base64-encoded JSON viewport event. CallMraidJS carries the MRAID
 * position, size, viewability and ready events. Every method except prepareWebView wraps its work
 * in a catch of Throwable, so if building or sending a message fails, the page just misses that
 * event and the caller is not told.
 */
package com.anythink.expressad.mbbanner.jsbridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.res.Configuration;
import android.util.Base64;
import android.webkit.WebView;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.atsignalcommon.mraid.CallMraidJS;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.util.DeviceInfo;
import com.anythink.expressad.foundation.util.ExpressUtils;

import java.util.HashMap;

import org.json.JSONObject;

public final class MraidBridge {
    private static final String LOG_TAG = StringDecoder.decode("");

    /**
     * MRAID setting
     *
     */
    public static void prepareWebView(WebView wv) {
        // Hands the view to the shared WindVaneBridge singleton, the same instance
        // fireViewportSize later sends events through.
        WindVaneBridge bridge = WindVaneBridge.getInstance();
        bridge.attachWebView(wv);
    }

    public static void fireViewportSize(WebView webview, float width, float height) {
        try {
            JSONObject message = new JSONObject();
            message.put(StringDecoder.decode(""), width);
            message.put(StringDecoder.decode(""), height);
            message.put(StringDecoder.decode(""), ExpressUtils.getDensity(SdkCore.getInstance().getContext()));
            // NO_WRAP keeps the encoded JSON on one line without line terminators. getBytes uses
            // the platform default charset.
            String msg = Base64.encodeToString(message.toString().getBytes(), Base64.NO_WRAP);
            WindVaneBridge.getInstance().sendEvent(webview, StringDecoder.decode(""), msg);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Forwards whole-pixel width and height straight to CallMraidJS. Any Throwable is dropped.
     */
    private static void fireSizeChange(WebView webview, int width, int height) {
        try {
            CallMraidJS.getInstance().fireSizeChangeEvent(webview, width, height);
        } catch (Throwable ignored) {
        }
    }

    public static void fireViewableChange(WindVaneWebView windVaneWebView, boolean statusBoolean) {
        try {
            // The boolean only selects which encoded literal gets decoded, so viewability goes to
            // the page as a string, not as a JSON boolean.
            CallMraidJS.getInstance().fireSetIsViewable(windVaneWebView, StringDecoder.decode(statusBoolean ? "" : ""));
        } catch (Throwable ignored) {
        }
    }

    public static void initMraidProperties(WebView webView, int top, int left, int width, int height) {
        try {
            int mConfigOrientation = SdkCore.getInstance().getContext().getResources().getConfiguration().orientation;//获取屏幕方向
            // Landscape, portrait, and any other configuration value, such as
            // ORIENTATION_UNDEFINED, each map to their own decoded label.
            String orientation = StringDecoder.decode(mConfigOrientation == Configuration.ORIENTATION_LANDSCAPE ? ""
                    : mConfigOrientation == Configuration.ORIENTATION_PORTRAIT ? "" : "");
            JSONObject orientationProperties = new JSONObject();
            orientationProperties.put(StringDecoder.decode(""), orientation);
            orientationProperties.put(StringDecoder.decode(""), StringDecoder.decode(""));
            float screenWidth = DeviceInfo.getScreenWidth(SdkCore.getInstance().getContext());
            float screenHeight = DeviceInfo.getScreenHeight(SdkCore.getInstance().getContext());
            HashMap screenSize = DeviceInfo.getScreenSizeMap(SdkCore.getInstance().getContext());
            // If the map lacks this key, unboxing the null Integer throws NullPointerException.
            // The catch below swallows it, so none of the position, size or ready events are sent.
            int maxWidth = (Integer) screenSize.get(StringDecoder.decode(""));
            int maxHeight = (Integer) screenSize.get(StringDecoder.decode(""));
            HashMap<String, Object> propertys = new HashMap<>();
            propertys.put(StringDecoder.decode(""), StringDecoder.decode(""));
            propertys.put(StringDecoder.decode(""), StringDecoder.decode(""));
            propertys.put(StringDecoder.decode(""), StringDecoder.decode(""));
            propertys.put(StringDecoder.decode(""), orientationProperties);

            // The ready event goes last, so the position, screen size, max size and properties
            // have already been sent by the time the page receives it.
            CallMraidJS.getInstance().fireSetDefaultPosition(webView, top, left, width, height);
            CallMraidJS.getInstance().fireSetCurrentPosition(webView, top, left, width, height);
            CallMraidJS.getInstance().fireSetScreenSize(webView, screenWidth, screenHeight);
            CallMraidJS.getInstance().fireSetMaxSize(webView, maxWidth, maxHeight);
            CallMraidJS.getInstance().fireChangeEventForPropertys(webView, propertys);
            CallMraidJS.getInstance().fireReadyEvent(webView);
        } catch (Throwable ignored) {
        }
    }

}
