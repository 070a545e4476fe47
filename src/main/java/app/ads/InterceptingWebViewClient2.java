/*
 * WebView client for API 21 and up. It hands each intercepted request's URL string and headers to
 * the base class's interceptRequest.
 */
package app.ads;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

@TargetApi(21)
public final class InterceptingWebViewClient2 extends WebViewClientBase {
    @Override
    public final @Nullable
    WebResourceResponse shouldInterceptRequest(
            final WebView webview, final WebResourceRequest webResourceRequest) {
        // A null request or URL returns null, which WebView treats as no intercept and loads the
        // resource itself.
        return (webResourceRequest == null || webResourceRequest.getUrl() == null)
                ? null : interceptRequest(webview,
                webResourceRequest.getUrl().toString(), webResourceRequest.getRequestHeaders());
    }

    public InterceptingWebViewClient2(
            AdView2 adView,
            AdBuilderFactory adBuilder,
            boolean configureAdViewWebViewClient) {
        super(adView, adBuilder, configureAdViewWebViewClient);
    }
}
