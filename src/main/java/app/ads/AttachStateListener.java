/*
 * When the watched view is attached to a window, this asks the AdWebViewClient to retry its
 * visibility check for that view with the stored renderer. Detaching does nothing.
 */
package app.ads;

import android.view.View;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final AdWebViewClient owner;
    public final WebViewRenderer callback;

    public AttachStateListener(AdWebViewClient adWebViewClient, WebViewRenderer callback) {
        this.owner = adWebViewClient;
        this.callback = callback;
    }

    @Override
    public final void onViewAttachedToWindow(View webView) {
        this.owner.retryVisibilityCheck(webView, this.callback, 10);
    }

    @Override
    public final void onViewDetachedFromWindow(View webView) {
    }
}
