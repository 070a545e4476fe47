/*
 * WebView client that sends every request reaching the string-URL shouldInterceptRequest overload
 * to the base class's interceptRequest, with null as the third argument. The constructor only
 * passes its arguments on.
 */
package app.ads;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public final class InterceptingWebViewClient extends WebViewClientBase {
    public InterceptingWebViewClient(AdWebView adWebView, AdBuilderFactory adBuilderFactory, boolean z2) {
        super(adWebView, adBuilderFactory, z2);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        return interceptRequest(webView, str, null);
    }
}
