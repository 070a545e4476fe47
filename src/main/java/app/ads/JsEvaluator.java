/*
 * Runs a string-table script in a WebView and sends the result to a WebViewScriptCallback built in
 * the constructor from the collector and the enabled flag. When JavaScript is disabled, nothing
 * runs and the callback is never invoked.
 */
package app.ads;

import android.webkit.WebView;

import app.strings.StringTable;
public final class JsEvaluator implements Runnable {
    public final WebViewDisplay callback;
    public final WebViewScriptCallback javascriptCallback;
    public final WebView webView;

    public JsEvaluator(WebViewDisplay webViewDisplay, SegmentCollector segmentCollector, WebView webView2, boolean enabled) {
        this.callback = webViewDisplay;
        this.webView = webView2;
        this.javascriptCallback = new WebViewScriptCallback(this, segmentCollector, webView2, enabled);
    }

    @Override
    public final void run() {
        if (this.webView.getSettings().getJavaScriptEnabled()) {
            try {
                this.webView.evaluateJavascript(StringTable.BarcodeHelper.decode(""), this.javascriptCallback);
            } catch (Throwable unused) {
                // If evaluateJavascript throws, the callback still receives an empty string, so
                // the result path completes.
                this.javascriptCallback.onReceiveValue("");
            }
        }
    }
}
