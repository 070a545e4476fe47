/*
 * Builds JavaScript call strings and loads them into a WebView through loadUrl. Most public
 * methods only pick a fixed method name and forward their arguments to injectArgsCall, which
 * places the name and arguments between fixed texts, renders the arguments with appendArguments
 * and hands the result to executeScript. executeScript moves the load onto the WebView's handler
 * thread when needed, while executeUrl and replaceAndExecute load a prefixed script directly. One
 * shared instance is created eagerly and reached through getInstance.
 */
package com.iab.omid.library.ironsrc.internal;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.iab.omid.library.ironsrc.adsession.ErrorType;
import com.iab.omid.library.ironsrc.utils.OmidLogger;

import org.json.JSONObject;

/**
 * Injects JavaScript calls into a WebView.
 */
public class OmidJsInjector {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static OmidJsInjector instance = new OmidJsInjector();

    private OmidJsInjector() {

    }

    public static final OmidJsInjector getInstance() {
        return instance;
    }

    public void injectErrorCall(WebView view, ErrorType errorType, String message) {
        // The error type travels as its toString text, so it is rendered as a quoted string
        // argument unless it starts with the raw-string prefix.
        injectArgsCall(view, StringDecoder.decode(""), errorType.toString(), message);
    }

    public void injectEmptyCall(WebView view) {
        injectArgsCall(view, StringDecoder.decode(""));
    }

    /**
     * Passes the name alone when there is no JSON object, else the name and the object.
     */
    public void injectNamedJsonCall(WebView view, String name, JSONObject jsonObject) {
        if (jsonObject != null) {
            injectArgsCall(view, StringDecoder.decode(""), name, jsonObject);
        } else {
            injectArgsCall(view, StringDecoder.decode(""), name);
        }
    }

    public void injectJsonCall(WebView view, JSONObject jsonObject) {
        injectArgsCall(view, StringDecoder.decode(""), jsonObject);
    }

    public void injectStringCall(WebView view, String value) {
        injectArgsCall(view, StringDecoder.decode(""), value);
    }

    public void injectNumberCall(WebView view, float value) {
        // The float is boxed and appended unquoted as its decimal text, for example 0.5f becomes
        // 0.5.
        injectArgsCall(view, StringDecoder.decode(""), value);
    }

    public void injectJsonStateCall(WebView view, @NonNull JSONObject jsonObject) {
        injectArgsCall(view, StringDecoder.decode(""), jsonObject);
    }

    public void injectSessionCall(WebView view) {
        injectArgsCall(view, StringDecoder.decode(""));
    }

    public void injectJsonMessageCall(WebView view, @NonNull JSONObject jsonObject) {
        injectArgsCall(view, StringDecoder.decode(""), jsonObject);
    }

    public void injectStringMessageCall(WebView view, String value) {
        injectArgsCall(view, StringDecoder.decode(""), value);
    }

    /**
     * Calls the given JavaScript method with the arguments, or logs the method
     * when there is no WebView.
     * @param method the method to call.
     * @param args Any number of arguments
     */
    public void injectArgsCall(WebView view, String method, Object... args) {
        if (view == null) {
            // Without a WebView nothing runs; only the method name is passed to the logger.
            OmidLogger.logMessage(StringDecoder.decode("") + method);
        } else {
            StringBuilder stringBuilder = new StringBuilder(128);
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(method);
            stringBuilder.append(StringDecoder.decode(""));
            // Arguments sit between the text appended before and after them, so an empty array
            // yields a call with no arguments.
            appendArguments(stringBuilder, args);
            stringBuilder.append(StringDecoder.decode(""));
            executeScript(view, stringBuilder);
        }
    }

    public void injectNoArgCall(WebView view) {
        injectArgsCall(view, StringDecoder.decode(""));
    }

    public void injectThreeJsonCall(WebView view, String name, JSONObject jsonObject1, JSONObject jsonObject2, JSONObject jsonObject3) {
        injectArgsCall(view, StringDecoder.decode(""), name, jsonObject1, jsonObject2, jsonObject3);
    }

    public boolean executeUrl(WebView view, String script) {
        // A null view or a null or empty script returns false without loading anything; otherwise
        // the result is always true, whether or not the script later runs.
        if (view == null || TextUtils.isEmpty(script)) {
            return false;
        }
        StringBuilder stringBuilder = new StringBuilder(128);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(script);
        view.loadUrl(stringBuilder.toString());
        return true;
    }

    public void replaceAndExecute(WebView view, String match, String value) {
        if (match != null && !TextUtils.isEmpty(value)) {
            String snippet = StringDecoder.decode("");
            // Two placeholders in the fixed template are replaced, first by match and then by
            // value, and the result goes through executeUrl, so a null view makes this a no-op.
            String replacedSnippet = snippet.replace(StringDecoder.decode(""), match).replace(StringDecoder.decode(""), value);
            executeUrl(view, replacedSnippet);
        }
    }

    /**
     * Loads the script on the WebView's handler thread when called from another thread.
     */
    public void executeScript(WebView view, StringBuilder script) {
        String scriptContent = script.toString();
        final Handler handler = view.getHandler();
        // A view with no handler, or a caller already on the handler's looper, loads synchronously
        // on the current thread; otherwise the load is posted and happens after this method
        // returns.
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.loadUrl(scriptContent);
                }
            });
            return;
        }
        view.loadUrl(scriptContent);

    }

    /**
     * Appends the arguments to the script. Null becomes an empty quoted string,
     * strings are quoted unless they start with a given prefix.
     * @param args Arguments to render into the script
     */
    public void appendArguments(StringBuilder builder, Object[] args) {
        // Null or empty arrays leave the builder unchanged, so the trim below only runs on text
        // this loop added.
        if (args != null && args.length > 0) {
            for (Object arg : args) {
                if (arg == null) {
                    // Null becomes "" in the script, so args {null, "a"} render as "" and "a" with
                    // the separator between them.
                    builder.append('"').append('"');
                } else if (arg instanceof String) {
                    String parameter = arg.toString();
                    if (parameter.startsWith(StringDecoder.decode(""))) {
                        builder.append(parameter);
                    } else {
                        builder.append('"').append(parameter).append('"');
                    }
                } else {
                    // don't quote other types
                    builder.append(arg);
                }

                // Every argument, including the last, is followed by the separator; the trim after
                // the loop removes one character from the end.
                builder.append(StringDecoder.decode(""));
            }

            // drop the last character
            builder.setLength(builder.length() - 1);
        }

    }
}
