/*
 * Background task that converts its JSON to a string and then delivers that string to matching web
 * views. doInBackground produces the string, and onPostExecute or onComplete pass it to
 * notifyWebViews before calling the base class's onComplete. notifyWebViews runs a script in each
 * active web view whose id is among the task's asset names, whose bridge started no later than the
 * task, and whose counter is not already 3.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.webkit.WebView;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

public final class WebViewJsTask extends JsonAsyncTask {

    public WebViewJsTask(WebEventBridge eventBridge, HashSet hashSet, JSONObject json, long time) {
        super(eventBridge, hashSet, json, time);
    }

    public final void notifyWebViews(final String message) {
        // Without a registry there are no web views to reach, so nothing happens.
        final WebViewRegistry registry = WebViewRegistry.instance;
        if (registry != null) {
            for (final WebViewEntry entry : (Collection<WebViewEntry>) registry.getActiveEntries()) {
                if (this.assetNames.contains(entry.id)) {
                    final WebViewBridge bridge = entry.bridge;
                    // Setting counter to 3 before the script runs marks the bridge, so later
                    // notifications skip it.
                    if (this.startTime >= bridge.startTime && bridge.counter != 3) {
                        bridge.counter = 3;
                        WebScriptInvoker invoker = WebScriptInvoker.INSTANCE;
                        final WebView webView = bridge.getWebView();
                        Object[] objArr = {message};
                        invoker.invokeScript(webView, Strings.StringDecoder.decode(""), objArr);
                    }
                }
            }
        }
    }

    @Override
    public final void onComplete(String str) {
        notifyWebViews(str);
        super.onComplete(str);
    }

    @Override
    public final void onPostExecute(Object str) {
        String str2 = (String) str;
        notifyWebViews(str2);
        // The base onComplete is called directly instead of this class's override, so
        // notifyWebViews runs only once on this path.
        super.onComplete(str2);
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        return this.json.toString();
    }
}
