/*
 * Relays context lifecycle callbacks to an optional ad web view. Every callback does nothing when
 * no view was given, so the adapter can be built with null.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

public final class LifecycleAdapter implements ContextListener {
    @Nullable
    public final AdWebView webView;

    public LifecycleAdapter(@Nullable AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onAttach(@Nullable Context context) {
        AdWebView view = this.webView;
        if (view != null) {
            view.destroy();
        }
    }

    @Override
    public final void onDestroy(@Nullable Context context) {
        AdWebView view = this.webView;
        if (view != null) {
            view.onResume();
        }
    }

    @Override
    public final void onRefresh(@Nullable Context context) {
        AdWebView view = this.webView;
        if (view != null) {
            view.onPause();
        }
    }
}
