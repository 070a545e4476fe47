/*
 * Prepares a WebView for script-driven content by removing three named script interfaces and then
 * applying a fixed set of settings. Some setters are wrapped so that a failure is only logged and
 * the later steps still run, while others are called unguarded. The only input that changes the
 * result is the platform API level, which chooses the layer type.
 */
package com.bytedance.sdk.openadsdk.device;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewConfigurer {

    /**
     * Lets media start without a user tap; any failure is logged and not rethrown.
     */
    private static void disableMediaPlaybackGesture(WebSettings settings) {
        try {
            settings.setMediaPlaybackRequiresUserGesture(false);
        } catch (Throwable t) {
            Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), t);
        }
    }

    /**
     * All three removals share one try, so a failure in one skips the ones after it.
     */
    private static void removeJsInterfaces(WebView view) {
        try {
            view.removeJavascriptInterface(StringDecoder.decode(""));
            view.removeJavascriptInterface(StringDecoder.decode(""));
            view.removeJavascriptInterface(StringDecoder.decode(""));
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
    }

    public static void configureWebView(WebView view) {
        removeJsInterfaces(view);
        WebSettings settings = view.getSettings();
        // This runs before the null check, so a null settings object throws inside the helper, is
        // only logged, and then the check below stops the rest.
        disableMediaPlaybackGesture(settings);
        if (settings == null) {
            return;
        }
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Throwable t) {
            Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), t);
        }
        try {
            settings.setSupportZoom(false);
        } catch (Throwable t) {
            Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), t);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        // File access and file-URL cross access are all turned off together.
        settings.setAllowFileAccess(false);
        settings.setBlockNetworkImage(false);
        settings.setDisplayZoomControls(false);
        
        // Read only to choose the layer type below.
        int sdk = Build.VERSION.SDK_INT;
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        
        settings.setSavePassword(false);
        // Hardware layer only from API 28 on
        boolean useHardware = sdk >= 28;
        // For example, API 27 gives LAYER_TYPE_NONE and API 28 gives LAYER_TYPE_HARDWARE.
        try {
            if (!useHardware) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            } else if (useHardware) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        // Called outside any try, after the layer step; it fetches the settings from the view
        // again.
        view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}
