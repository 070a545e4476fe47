package com.iab.omid.library.mmadbridge.internal;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.iab.omid.library.mmadbridge.adsession.ErrorType;

import org.json.JSONObject;

/**
 * Convenience instance for providing calling into JS through a WebView
 */
public class ScriptExecutor {

    private static ScriptExecutor instance = new ScriptExecutor();

    private ScriptExecutor() {
    }

    public static final ScriptExecutor getInstance() {
        return instance;
    }

    public void replaceAndDispatch(WebView adWebView, String widgetId, String address) {
        if (widgetId != null && !TextUtils.isEmpty(address)) {
            String replace = StringDecoder.decode("").replace(StringDecoder.decode(""), widgetId);
            replace = replace.replace(StringDecoder.decode(""), address);
            loadUrlIfValid(adWebView, replace);
        }
    }

    public void dispatchNoArgs(WebView adWebView) {
        dispatchArgs(adWebView, StringDecoder.decode(""), new Object[0]);
    }

    public void dispatchNoArgs2(WebView adWebView) {
        dispatchArgs(adWebView, StringDecoder.decode(""), new Object[0]);
    }

    public void dispatchNoArgs3(WebView adWebView) {
        dispatchArgs(adWebView, StringDecoder.decode(""), new Object[0]);
    }

    /**
     * Convenience method for dispatching a JSON script call with one float parameter
     *
     * @param floatParameter float value for method
     */
    public void dispatchFloat(WebView adWebView, float floatParameter) {
        dispatchArgs(adWebView, StringDecoder.decode(""), new Object[]{floatParameter});
    }

    /**
     * Convenience method for dispatching a JSON script call with a single String parameter
     *
     * @param stringParameter string value for method
     */
    public void dispatchString(WebView adWebView, String stringParameter) {
        dispatchArgs(adWebView, StringDecoder.decode(""), new Object[]{stringParameter});
    }

    public void dispatchString2(WebView adWebView, String stringParameter) {
        dispatchArgs(adWebView, StringDecoder.decode(""), new Object[]{stringParameter});
    }

    /**
     * Convenience method for dispatching a JSON script call with two String parameters
     *
     * @param errorType    string value of an associated error type, see {@link ErrorType}.
     * @param errorMessage string value of an error message.
     */
    public void dispatchError(WebView adWebView, ErrorType errorType, String errorMessage) {
        dispatchArgs(adWebView, StringDecoder.decode(""), new Object[]{errorType.toString(), errorMessage});
    }

    public void dispatchStringJson(WebView adWebView, String stringParameter, JSONObject jsonObject) {
        if (jsonObject != null) {
            dispatchArgs(adWebView, StringDecoder.decode(""), new Object[]{stringParameter, jsonObject});
        } else {
            dispatchArgs(adWebView, StringDecoder.decode(""), new Object[]{stringParameter});
        }
    }

    /**
     * Convenience method for dispatching a JSON script call with a single JSONObject parameter
     *
     * @param jsonObject json parameter to method.
     */
    public void dispatchJsonObject(WebView adWebView, JSONObject jsonObject) {
        dispatchArgs(adWebView, StringDecoder.decode(""), new Object[]{jsonObject});
    }

    public void dispatchJsonObject2(WebView adWebView, @NonNull JSONObject jsonObject) {
        dispatchArgs(adWebView, StringDecoder.decode(""), new Object[]{jsonObject});
    }

    public void dispatchJsonObject3(WebView adWebView, @NonNull JSONObject jsonObject) {
        dispatchArgs(adWebView, StringDecoder.decode(""), new Object[]{jsonObject});
    }

    /**
     * Dispatch a native to javascript call containing the given method and arguments
     *
     * @param methodId the method to call in the JS bridge
     * @param params   the arguments to the method
     */
    public void dispatchArgs(WebView adWebView, String methodId, Object... params) {
        if (adWebView != null) {
            StringBuilder script = new StringBuilder(128);
            script.append(StringDecoder.decode(""));
            script.append(methodId);
            script.append(StringDecoder.decode(""));
            appendArguments(script, params);
            script.append(StringDecoder.decode(""));
            loadScript(adWebView, script);
        } else {
            com.iab.omid.library.mmadbridge.utils.d.a(StringDecoder.decode("") + methodId);
        }
    }

    public void dispatchSessionJson(WebView adWebView, String widgetId, JSONObject event, JSONObject data, JSONObject context) {
        dispatchArgs(adWebView, StringDecoder.decode(""), new Object[]{widgetId, event, data, context});
    }

    public void appendArguments(StringBuilder script, Object[] params) {
        if (params != null && params.length > 0) {
            for (Object param : params) {
                if (param == null) {
                    script.append('"');
                    script.append('"');
                } else if (param instanceof String) {
                    String string = param.toString();
                    if (string.startsWith(StringDecoder.decode(""))) {
                        script.append(string);
                    } else {
                        script.append('"');
                        script.append(string);
                        script.append('"');
                    }
                } else {
                    script.append(param);
                }
                script.append(StringDecoder.decode(""));
            }
            script.setLength(script.length() - 1);
        }
    }

    public void loadScript(final WebView adWebView, final StringBuilder script) {
        final String url = script.toString();
        Handler webViewHandler = adWebView.getHandler();
        if (webViewHandler != null && Looper.myLooper() != webViewHandler.getLooper()) {
            webViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    adWebView.loadUrl(url);
                }
            });
        } else {
            adWebView.loadUrl(url);
        }
    }

    public boolean loadUrlIfValid(WebView adWebView, String script) {
        if (adWebView != null && !TextUtils.isEmpty(script)) {
            String url = StringDecoder.decode("") + script;
            adWebView.loadUrl(url);
            return true;
        }
        return false;
    }
}
