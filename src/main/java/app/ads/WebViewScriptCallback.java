/*
 * Receives the result of a script evaluated in a WebView and appends the extracted text to a
 * SegmentCollector together with the view's position and size. The collector's errorCount serves
 * as the number of outstanding evaluations. Each result decrements it under the collector's lock,
 * and a result that brings it to zero calls the listener's onComplete with the collector.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewScriptCallback implements ValueCallback {
    public final JsEvaluator state;
    public final SegmentCollector session;
    public final WebView webView;
    public final boolean showTitle;

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        JsEvaluator jsEvaluator = this.state;
        SegmentCollector segmentCollector = this.session;
        WebView webView = this.webView;
        boolean z = this.showTitle;
        // The result arrives as a JSON string, or as empty when the script produced nothing.
        String str = (String) obj;
        EvalCallback evalCallback = jsEvaluator.callback;
        Objects.requireNonNull(evalCallback);
        synchronized (segmentCollector.lock) {
            // The count is decremented before parsing, so empty or unparseable results still count
            // as handled.
            segmentCollector.errorCount--;
        }
        try {
            // An empty result appends nothing but can still complete the batch below.
            if (!TextUtils.isEmpty(str)) {
                String optString = new JSONObject(str).optString(Strings.StringDecoder.decode(""));
                // The title goes on its own line above the text unless hideTitle is set or the
                // title is empty. For example, the title "Docs" and the text "abc" append
                // "Docs\nabc".
                if (evalCallback.hideTitle || TextUtils.isEmpty(webView.getTitle())) {
                    segmentCollector.append(optString, z, webView.getX(), webView.getY(), webView.getWidth(), webView.getHeight());
                } else {
                    segmentCollector.append(webView.getTitle() + "\n" + optString, z, webView.getX(), webView.getY(), webView.getWidth(), webView.getHeight());
                }
            }
            boolean finished;
            synchronized (segmentCollector.lock) {
                // The count is read under the lock because other callbacks may decrement it at the
                // same time.
                finished = segmentCollector.errorCount == 0;
            }
            // Only the callback that sees zero calls onComplete.
            if (finished) {
                evalCallback.listener.onComplete(segmentCollector);
            }
        } catch (JSONException unused) {
            // A JSON parse failure is logged and skips the completion check.
            AdLogger.logError(Strings.StringDecoder.decode(""));
        } catch (Throwable th) {
            AdLogger.logFailure(Strings.StringDecoder.decode(""), th);
            zzt.zzo().SQ(th, Strings.StringDecoder.decode(""));
        }
    }

    public WebViewScriptCallback(JsEvaluator jsEvaluator, SegmentCollector segmentCollector, WebView webView, boolean z) {
        this.state = jsEvaluator;
        this.session = segmentCollector;
        this.webView = webView;
        this.showTitle = z;
    }
}
