/*
 * Keeps one shared session for web-page callers: a current id, a token taken from that id's JSON,
 * and the web view that registered it. setCallback opens or replaces the session only when the
 * caller presents the id already held (or both ids are empty), and close ends it only when the id
 * matches. Every reply goes through WindVaneBridge.callback as Base64 JSON holding a status code,
 * a message and a data object. sendJson builds success replies with code 0, and sendMessage builds
 * error replies with code 1.
 */
package com.anythink.expressad.atsignalcommon.signal;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsSignalSender {
    private String currentId;

    private String token;

    private WindVaneWebView webView;
    private String key = StringDecoder.decode("");
    /**
     * Status written by sendJson for success replies; errorCode is written by sendMessage for
     * failures.
     */
    private static int defaultCode = 0;
    private static int errorCode = 1;


    /**
     * The JVM creates INSTANCE when this holder class is first used by getInstance, so no locking
     * is needed.
     */
    public static final class SingletonHolder {
        public static JsSignalSender INSTANCE = new JsSignalSender();

        private SingletonHolder() {
        }
    }

    public static JsSignalSender getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private JsSignalSender() {
    }

    /**
     * Reports the current id inside a success reply; if building the JSON fails, the exception
     * message goes back as an error reply instead.
     */
    public final void sendState(Object o) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), this.currentId);
            sendJson(o, jSONObject);
        } catch (JSONException e2) {
            sendMessage(o, e2.getMessage(), new JSONObject());
        }
    }

    public final void setCallback(Object o, WindVaneWebView windVaneWebView, String str, String str2) {
        // Accepts a caller whose id equals the current one, or when both are empty; for example,
        // with no current id and str null it accepts, but with current "a" and str "b" it sends an
        // error carrying "a".
        if ((!TextUtils.isEmpty(this.currentId) && this.currentId.equals(str)) || (TextUtils.isEmpty(this.currentId) && TextUtils.isEmpty(str))) {
            // currentId is replaced even if str2 is not valid JSON; in that case token keeps its
            // earlier value.
            this.currentId = str2;
            if (!TextUtils.isEmpty(str2)) {
                try {
                    // optString yields an empty string when the key is absent, so the token is
                    // cleared rather than left null.
                    this.token = new JSONObject(str2).optString(StringDecoder.decode(""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.webView = windVaneWebView;
            sendEmpty(o);
            return;
        }
        // sendError replies only when the passed web view is non-null, so a rejected call with no
        // view gets no answer.
        sendError(o, windVaneWebView, this.currentId, StringDecoder.decode(""));
    }

    public final void close(Object o, WindVaneWebView windVaneWebView, String str) {
        // On a mismatched or empty id, the state stays as it is and the caller gets an error reply
        // naming the current id.
        if (TextUtils.isEmpty(this.currentId) || !this.currentId.equals(str)) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(StringDecoder.decode(""), this.currentId);
                sendMessage(o, StringDecoder.decode(""), jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // The state is cleared before the event fires; dispatch uses the view passed in, not the
        // cleared field.
        this.currentId = "";
        this.webView = null;

        dispatch(o, windVaneWebView);
        sendEmpty(o);
    }

    // Dispatches only when the joined parts equal the stored token
    private void dispatchIfMatches(Object o, WindVaneWebView windVaneWebView, String str, String str2, String str3) {
        // String concatenation turns a null part into "null", so parts "a", null and "b" are
        // compared as "anullb".
        if ((str + str2 + str3).equals(this.token)) {
            dispatch(o, windVaneWebView);
        }
    }


    private static void dispatch(Object o, WindVaneWebView windVaneWebView) {
        // The view is only checked for null; the event itself is fired through the bridge with an
        // empty payload.
        if (windVaneWebView != null) {
            WindVaneBridge.getInstance().fireEvent(o, StringDecoder.decode(""), "");
        }
    }

    private static void sendError(Object o, WebView webView, String str, String str2) {
        if (webView != null) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(StringDecoder.decode(""), str);
                sendMessage(o, str2, jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void sendJson(Object o, JSONObject jSONObject) {
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringDecoder.decode(""), defaultCode);
            jSONObject2.put(StringDecoder.decode(""), "");
            jSONObject2.put(StringDecoder.decode(""), jSONObject);
            // Flag 2 is Base64.NO_WRAP, so the encoded reply has no line breaks.
            WindVaneBridge.getInstance().callback(o, Base64.encodeToString(jSONObject2.toString().getBytes(), 2));
        } catch (Exception e2) {
            sendMessage(o, e2.getMessage(), new JSONObject());
            e2.getMessage();
        }
    }

    private static void sendMessage(Object o, String str, JSONObject jSONObject) {
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringDecoder.decode(""), errorCode);
            jSONObject2.put(StringDecoder.decode(""), str);
            jSONObject2.put(StringDecoder.decode(""), jSONObject);
            WindVaneBridge.getInstance().callback(o, Base64.encodeToString(jSONObject2.toString().getBytes(), 2));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private static void sendEmpty(Object o) {
        sendJson(o, new JSONObject());
    }
}
