/*
 * Routes navigation in the bridge web view: URLs that BridgeWebView.isBridgeScheme accepts go to
 * the bridge instead of loading, and others load normally. It also marks the host loaded after the
 * first finished page, and turns a load error into a code 2 zzi for the store's pending callback.
 */
package app.consent;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.consent_sdk.zzi;

import java.util.Locale;

import app.datamatrix.BarcodeHelper;

public final class ConsentWebViewClient extends WebViewClient {
    public final BridgeWebView host;

    @Override
    @TargetApi(24)
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Android calls this overload from API 24 on and the String overload below on older
        // versions, so both apply the same rule.
        String url = request.getUrl().toString();
        if (!BridgeWebView.isBridgeScheme(url)) {
            return false;
        }
        // Returning true tells the WebView that the URL is handled and must not be loaded.
        this.host.bridge.openUrl(url);
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!BridgeWebView.isBridgeScheme(url)) {
            return false;
        }
        this.host.bridge.openUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Only the first onPageFinished sets loaded; later calls leave it unchanged.
        if (!this.host.loaded) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            this.host.loaded = true;
        }
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        // Sub-resource URLs with the bridge scheme are also forwarded, but this callback cannot
        // cancel them, so they still load.
        if (BridgeWebView.isBridgeScheme(url)) {
            this.host.bridge.openUrl(url);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ConsentStore store = this.host.bridge.consentStore;
        zzi error = new zzi(2, String.format(Locale.US, BarcodeHelper.decode(""), new Object[]{Integer.valueOf(errorCode), failingUrl, description}));
        // getAndSet(null) takes the callback only once, so a second error for the same load finds
        // null and reports nothing.
        LoadCallback callback = (LoadCallback) store.pendingCallback.getAndSet(null);
        if (callback != null) {
            callback.onFailure(error.SXt7());
        }
    }


    public ConsentWebViewClient(BridgeWebView host) {
        this.host = host;
    }
}
