/*
 * Adapts one of two actions to the future-chaining interface, chosen by kind. Kind 0 sets up an ad
 * web view, sends it a JSON message and returns a future tied to that view. Every other kind
 * fetches a loader from a provider and loads the held request. What target and data must be
 * depends on kind, so the constructor's caller must pass matching types or apply fails with
 * ClassCastException.
 */
package app.ads;

import java.util.Objects;

import org.json.JSONObject;

import callbacks.WebViewLoadCallback;
import app.datamatrix.BarcodeHelper.StringDecoder;
public final class CallbackAdapter2 implements FutureFunction {
    public final int kind;
    public final Object target;
    public final Object data;

    public CallbackAdapter2(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final ExecutableFuture apply(Object obj) {
        // The case is chosen by kind alone; the argument obj is used only by case 0, where it must
        // be the web view.
        switch (this.kind) {
            case 0:
                AdViewConfigurer configurer = (AdViewConfigurer) this.target;
                JSONObject jSONObject = (JSONObject) this.data;
                AdWebView webView = (AdWebView) obj;
                Objects.requireNonNull(configurer);
                WebViewFuture future = new WebViewFuture(webView);
                // A custom config selects size spec 5, otherwise 4; both pass zero for the other
                // two values.
                if (configurer.adServiceConfig.customConfig != null) {
                    webView.setAdSize(new AdSizeSpec(5, 0, 0));
                } else {
                    webView.setAdSize(new AdSizeSpec(4, 0, 0));
                }
                AdEventListener10 eventListener = webView.getEventListener();
                // The load callback receives the configurer, the view and the future that apply
                // returns, and is installed on the view's listener, which must be an
                // AdWebViewClient, before the JSON is sent.
                WebViewLoadCallback loadCallback = new WebViewLoadCallback(configurer, webView, future);
                ((AdWebViewClient) eventListener).loadHandler = loadCallback;
                webView.sendJson(StringDecoder.decode(""), jSONObject);
                return future;
            default:
                ValueProvider3 provider = (ValueProvider3) this.target;
                RequestHolder request = (RequestHolder) this.data;
                return ((RequestLoader) provider.get()).load(request);
        }
    }
}
