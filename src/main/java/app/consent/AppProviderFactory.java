/*
 * Each createWebView call casts the delegate's result to Application and constructs a new SXt7_2
 * from it.
 */
package app.consent;

import android.app.Application;

public final class AppProviderFactory implements WebViewSupplier {
    public final WebViewSupplier delegate;

    @Override
    public final Object createWebView() {
        return new com.google.android.gms.internal.consent_sdk.SXt7_2((Application) this.delegate.createWebView());
    }


    public AppProviderFactory(WebViewSupplier webViewSupplier) {
        this.delegate = webViewSupplier;
    }
}
