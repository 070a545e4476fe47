/*
 * Wraps the Application produced by another supplier in a new AppHolder on every call;
 * createHolder gives the typed result and createWebView gives the same thing through the
 * WebViewSupplier interface.
 */
package app.consent;

import android.app.Application;

public final class AppContextFactory implements WebViewSupplier {
    public final WebViewSupplier contextFactory;

    public final AppHolder createHolder() {
        return new AppHolder((Application) this.contextFactory.createWebView());
    }

    @Override
    public final Object createWebView() {
        return new AppHolder((Application) this.contextFactory.createWebView());
    }


    public AppContextFactory(WebViewSupplier contextFactory) {
        this.contextFactory = contextFactory;
    }
}
