/*
 * Builds a new ConsentRequester on each createWebView call from three suppliers: the Application
 * from the first, a loader from the second cast to AppContextFactory, and the storage object from
 * the third. A supplier of the wrong type fails with ClassCastException at its cast.
 */
package app.consent;

import android.app.Application;

public final class ConsentRequesterProvider implements WebViewSupplier {
    public final WebViewSupplier applicationProvider;
    public final WebViewSupplier settingsProvider;
    public final WebViewSupplier sdkStorageProvider;

    @Override
    public final ConsentRequester createWebView() {
        return new ConsentRequester(
                (Application)this.applicationProvider.createWebView(), 
                ((AppContextFactory)this.settingsProvider).createLoader(), 
                (com.google.android.gms.internal.consent_sdk.SXt7_2)this.sdkStorageProvider.createWebView());
    }

    public ConsentRequesterProvider(WebViewSupplier applicationProvider, WebViewSupplier settingsProvider, WebViewSupplier sdkStorageProvider) {
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
        this.sdkStorageProvider = sdkStorageProvider;
    }
}
