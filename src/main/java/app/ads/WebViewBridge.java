/*
 * Drives a script bridge in a WebView held by reference. sendMessageWithData builds a nested JSON
 * description of the session, device, owner and app. It passes that, with the session id, an extra
 * object and caller data, to one script call through WebScriptInvoker. setScale sends a single
 * float the same way. Both look the view up at call time, so they act on whatever the reference
 * holds then; reset clears it.
 */
package app.ads;

import android.os.Build;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import formatter.TextJoiner;
import app.datamatrix.BarcodeHelper.StringDecoder;
import app.ads.JsEncoder;

public class WebViewBridge {
    public int counter;
    public long startTime;
    public WebViewRef viewHolder;

    public WebViewBridge() {
        // The start time comes from System.nanoTime, so it only serves for measuring elapsed time,
        // not as a wall-clock value.
        this.startTime = System.nanoTime();
        this.counter = 1;
        this.viewHolder = new WebViewRef(null);
    }

    public final WebView getWebView() {
        return (WebView) this.viewHolder.get();
    }

    public final void sendMessageWithData(WebViewEntry entry, WebViewBridge3 info, JSONObject jSONObject) {
        String sessionId = entry.sessionId;
        JSONObject jSONObject3 = new JSONObject();
        JsonHelper.put(jSONObject3, StringDecoder.decode(""), StringDecoder.decode(""));
        JsonHelper.put(jSONObject3, StringDecoder.decode(""), info.config);
        JSONObject jSONObject4 = new JSONObject();
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Only the manufacturer passes through JsEncoder; the model string is joined to it
        // unchanged.
        String deviceName = TextJoiner.join("", JsEncoder.encode(manufacturer), model);
        JsonHelper.put(jSONObject4, StringDecoder.decode(""), deviceName);
        // The SDK level is sent as a decimal string, so 33 becomes "33".
        String sdkVersion = Integer.toString(Build.VERSION.SDK_INT);
        JsonHelper.put(jSONObject4, StringDecoder.decode(""), sdkVersion);
        JsonHelper.put(jSONObject4, StringDecoder.decode(""), StringDecoder.decode(""));
        JsonHelper.put(jSONObject3, StringDecoder.decode(""), jSONObject4);
        JSONArray jSONArray = new JSONArray();
        jSONArray.put(StringDecoder.decode(""));
        jSONArray.put(StringDecoder.decode(""));
        JsonHelper.put(jSONObject3, StringDecoder.decode(""), jSONArray);
        JSONObject jSONObject6 = new JSONObject();
        String str4 = info.sessionOwner.name;
        JsonHelper.put(jSONObject6, StringDecoder.decode(""), str4);
        String str5 = info.sessionOwner.version;
        JsonHelper.put(jSONObject6, StringDecoder.decode(""), str5);
        JsonHelper.put(jSONObject3, StringDecoder.decode(""), jSONObject6);
        JSONObject jSONObject7 = new JSONObject();
        JsonHelper.put(jSONObject7, StringDecoder.decode(""), StringDecoder.decode(""));
        // The package name comes from the application context held by AppContextHolder, not from
        // the view.
        String packageName = AppContextHolder.INSTANCE.appContext.getApplicationContext().getPackageName();
        JsonHelper.put(jSONObject7, StringDecoder.decode(""), packageName);
        JsonHelper.put(jSONObject3, StringDecoder.decode(""), jSONObject7);
        String str6 = info.reference;
        // The reference key is added only when a reference exists, while mode is always written.
        if (str6 != null) {
            JsonHelper.put(jSONObject3, StringDecoder.decode(""), str6);
        }
        String str7 = info.mode;
        JsonHelper.put(jSONObject3, StringDecoder.decode(""), str7);
        JSONObject jSONObject8 = new JSONObject();
        Iterator iterator = Collections.unmodifiableList(info.pendingMessages).iterator();
        if (iterator.hasNext()) {
            PendingMessage pendingMessage = (PendingMessage) iterator.next();
            throw null;
        }
        WebScriptInvoker invoker = WebScriptInvoker.INSTANCE;
        WebView webView = getWebView();
        // The script receives the session id, then the built description, then the extra object,
        // then the caller's data.
        Object[] objArr = new Object[4];
        objArr[0] = sessionId;
        objArr[1] = jSONObject3;
        objArr[2] = jSONObject8;
        objArr[3] = jSONObject;
        invoker.invokeScript(webView, StringDecoder.decode(""), objArr);
    }

    public final void setScale(float f) {
        WebScriptInvoker invoker = WebScriptInvoker.INSTANCE;
        WebView webView = getWebView();
        Object[] objArr = new Object[1];
        // The float is boxed because the invoker takes an Object array.
        objArr[0] = Float.valueOf(f);
        invoker.invokeScript(webView, StringDecoder.decode(""), objArr);
    }

    public void finish() {
    }

    public void reset() {
        this.viewHolder.clear();
    }

    public void sendMessage(WebViewEntry entry, WebViewBridge3 info) {
        // Sending without data passes null as the fourth script argument.
        sendMessageWithData(entry, info, null);
    }
}
