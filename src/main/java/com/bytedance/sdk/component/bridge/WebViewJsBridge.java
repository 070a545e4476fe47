/*
 * BridgeDispatcher that talks to page script through one WebView. applyConfig stores the WebView
 * and registers this object as a JavaScript interface under the configured namespace; script calls
 * invokeMethod, and results and messages go back as script strings run by evaluate. evaluate runs
 * on the main thread, posting through the inherited handler when called from another thread, and
 * drops the work once the dispatcher is destroyed. destroy removes the interface after the base
 * cleanup.
 */
package com.bytedance.sdk.component.bridge;

import concat.StringConcat;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WebViewJsBridge extends BridgeDispatcher {

    public WebView webView;
    public String interfaceName;

    @Override
    @NonNull
    public Context createContext(BridgeConfig config) {
        // An explicit context wins; otherwise the WebView's context is used, and having neither
        // throws IllegalStateException.
        if (config.context != null) {
            return config.context;
        }

        if (config.webView == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        return config.webView.getContext();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void applyConfig(BridgeConfig config) {
        webView = config.webView;
        interfaceName = config.namespace;
        // With allowNoWebView set, no interface is added here, so addJavascriptInterface must be
        // called later before script can reach invokeMethod.
        if (!config.allowNoWebView) {
            addJavascriptInterface();
        }
    }

    @SuppressLint("AddJavascriptInterface")
    public void addJavascriptInterface() {
        assert webView != null;
        webView.addJavascriptInterface(this, interfaceName);
    }

    @Override
    public String getSessionId() {
        return webView.getUrl();
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, which sets the destroyed flag checked by evaluate.
        super.destroy();
        removeJavascriptInterface();
    }

    @Override
    public void dispatchResult(String protocol, @Nullable BridgeMessage result) {
        // Results with a non-empty extra are sent as a script built from two Base64 values and the
        // protocol; all other results, including null, use the base class path.
        if (result != null && !TextUtils.isEmpty(result.extra)) {
            String tmp = result.extra;
            // NO_WRAP keeps the Base64 text on one line so it can sit inside the script string;
            // getBytes uses the platform default charset.
            String base64ResultData = Base64.encodeToString(tmp.getBytes(), Base64.NO_WRAP);
            String base64ResultExtra = Base64.encodeToString(String.format(StringDecoder.decode(""), tmp).getBytes(), Base64.NO_WRAP);
            String task = String.format(StringDecoder.decode(""), base64ResultExtra, protocol, base64ResultData);
            evaluate(protocol, task);
        } else {
            super.dispatchResult(protocol, result);
        }
    }

    @Override
    public void dispatch(String proto) {
        String script = StringDecoder.decode("") + interfaceName + StringDecoder.decode("") + proto
                + StringDecoder.decode("");
        evaluate(proto, script);
    }

    private void evaluate(final String callbackId, final String script) {
        // Checked here and again inside the runnable, because a posted runnable can run after
        // destroy.
        if (destroyed) {
            return;
        }
        if (TextUtils.isEmpty(script)) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Errors from evaluating the script are printed and not passed on.
                if (destroyed) {
                    return;
                }
                try {
                    BridgeLogger.logInfo(StringDecoder.decode("") + script);
                    webView.evaluateJavascript(script, null);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        };
        // evaluateJavascript must run on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            BridgeLogger.logInfo(StringConcat.join("", new StringBuilder(), script));
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public void removeJavascriptInterface() {
        webView.removeJavascriptInterface(interfaceName);
    }

    @Override
    @JavascriptInterface
    public void invokeMethod(String args) {
        // The JavascriptInterface annotation is what lets page script call this method; it only
        // forwards to the base class.
        super.invokeMethod(args);
    }
}
