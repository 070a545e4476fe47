/*
 * A single shared instance turns Java calls into JavaScript function calls and loads them into a
 * WebView. Each named helper picks a function name from BarcodeHelper.decode and passes it to
 * callScriptWithArgs with its arguments. callScriptWithArgs wraps the name between decoded
 * fragments and formats the arguments with appendArguments. It then hands the text to
 * loadOnMainThread, which runs loadUrl on the WebView's own handler thread.
 * callScriptWithReplacements instead fills two placeholders in a decoded template and loads the
 * result through loadScriptUrl.
 */
package com.iab.omid.library.applovin.internal;

import app.datamatrix.BarcodeHelper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.iab.omid.library.applovin.adsession.ErrorType;
import com.iab.omid.library.applovin.utils.Logger2;

import org.json.JSONObject;

public class WebViewScriptBridge {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static WebViewScriptBridge instance = new WebViewScriptBridge();

    private WebViewScriptBridge() {
    }

    public static final WebViewScriptBridge getInstance() {
        return instance;
    }

    public void callScript(WebView webView) {
        callScriptWithArgs(webView, BarcodeHelper.decode(""));
    }

    public void callScriptWithValue(WebView webView, float value) {
        callScriptWithArgs(webView, BarcodeHelper.decode(""), value);
    }

    public void callScriptWithError(WebView webView, ErrorType errorType, String message) {
        callScriptWithArgs(webView, BarcodeHelper.decode(""), errorType.toString(), message);
    }

    public void callScriptWithId(WebView webView, String id) {
        callScriptWithArgs(webView, BarcodeHelper.decode(""), id);
    }

    /**
     * Returns without loading anything when uuid is null or htmlContent is null or empty.
     * Otherwise the uuid placeholder is replaced first and the content placeholder second.
     */
    public void callScriptWithReplacements(WebView webView, String uuid, String htmlContent) {
        if (uuid == null || TextUtils.isEmpty(htmlContent)) {
            return;
        }

        String url = BarcodeHelper.decode("");

        url = url.replace(BarcodeHelper.decode(""), uuid)
                .replace(BarcodeHelper.decode(""), htmlContent);

        loadScriptUrl(webView, url);
    }

    /**
     * A null data object is left out rather than passed on, so the script gets one argument
     * instead of an extra empty-quoted one, which is what appendArguments would write for null.
     */
    public void callScriptWithJson(WebView webView, String id, JSONObject data) {
        if (data != null) {
            callScriptWithArgs(webView, BarcodeHelper.decode(""), id, data);
        } else {
            callScriptWithArgs(webView, BarcodeHelper.decode(""), id);
        }
    }

    public void callScriptWithSessionData(WebView webView, String id, JSONObject firstData, JSONObject secondData, JSONObject thirdData) {
        callScriptWithArgs(webView, BarcodeHelper.decode(""), id, firstData, secondData, thirdData);
    }

    /**
     * With a null WebView, only the function name is logged and no script is loaded.
     */
    public void callScriptWithArgs(WebView webView, String functionName, Object... args) {
        if (webView != null) {
            StringBuilder sb = new StringBuilder(128);

            sb.append(BarcodeHelper.decode(""));
            sb.append(functionName);
            sb.append(BarcodeHelper.decode(""));
            appendArguments(sb, args);
            sb.append(BarcodeHelper.decode(""));
            loadOnMainThread(webView, sb);
        } else {
            Logger2.debugLog(BarcodeHelper.decode("") + functionName);
        }
    }

    /**
     * Calls loadUrl directly when the WebView has no handler or the caller is already on the
     * handler's looper; otherwise it posts the call to that handler. The text is copied to a final
     * String first, so later changes to the builder do not affect a posted load.
     */
    public void loadOnMainThread(final WebView webView, StringBuilder passedInSb) {
        final String js = passedInSb.toString();
        Handler handler = webView.getHandler();

        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            webView.loadUrl(js);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(js);
                }
            });
        }
    }

    public void callScriptWithJsonOnly(WebView webView, JSONObject jsonObject) {
        callScriptWithArgs(webView, BarcodeHelper.decode(""), jsonObject);
    }

    /**
     * A null argument becomes an empty quoted string. A String that starts with the decoded prefix
     * is written raw; any other String is written between double quotes. Other values are written
     * with their toString form. Every argument is followed by a decoded separator, and setLength
     * then drops the last character. For example, ("id", 2) gives "id", the separator and 2. Null
     * or empty args append nothing.
     */
    public void appendArguments(StringBuilder sb, Object[] args) {
        if (args != null && args.length > 0) {
            for (Object arg : args) {
                if (arg == null) {
                    sb.append('"');
                    sb.append('"');
                    // If it's a String then surround it with \"
                } else if (arg instanceof String) {
                    String argString = arg.toString();
                    if (argString.startsWith(BarcodeHelper.decode(""))) {
                        sb.append(argString);
                    } else {
                        sb.append('"');
                        sb.append(argString);
                        sb.append('"');
                    }
                } else {
                    sb.append(arg);
                }
                sb.append(BarcodeHelper.decode(""));
            }
            sb.setLength(sb.length() - 1);
        }
    }

    /**
     * Passes no arguments, so only the wrapped function name is loaded.
     */
    public void resetScript(WebView webView) {
        callScriptWithArgs(webView, BarcodeHelper.decode(""));
    }

    public void sendStringEvent(WebView webView, String id) {
        callScriptWithArgs(webView, BarcodeHelper.decode(""), id);
    }

    public void sendJsonEvent(WebView webView, @NonNull JSONObject jsonObject) {
        callScriptWithArgs(webView, BarcodeHelper.decode(""), jsonObject);
    }

    public void notifyScript(WebView webView) {
        callScriptWithArgs(webView, BarcodeHelper.decode(""));
    }

    public void notifyJsonEvent(WebView webView, @NonNull JSONObject jsonObject) {
        callScriptWithArgs(webView, BarcodeHelper.decode(""), jsonObject);
    }

    /**
     * Returns true only when it loads, which needs a non-null WebView and a non-empty url. It
     * calls loadUrl on the calling thread, not through the handler.
     */
    public boolean loadScriptUrl(WebView webView, String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(BarcodeHelper.decode("") + url);
            return true;
        }
        return false;
    }
}
