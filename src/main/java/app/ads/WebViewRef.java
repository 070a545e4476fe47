/*
 * WeakReference to a WebView, so holding it does not keep the view from being collected.
 */
package app.ads;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewRef extends WeakReference {
    public WebViewRef(WebView view) {
        super(view);
    }
}
