/*
 * Builds a PreferenceWriter from the Application given by appProvider, the SXt7_2 given by
 * settingsProvider and the SingleThreadExecutor held in ThreadUtils.helper. Each call makes a new
 * writer, but every writer gets that same executor.
 */
package app.consent;

import android.app.Application;

public final class AppSettingsFactory implements WebViewSupplier {
    public final WebViewSupplier appProvider;
    public final WebViewSupplier settingsProvider;

    @Override
    public final PreferenceWriter createWebView() {
        // Both casts throw ClassCastException if a supplier returns a different type.
        Application application = (Application) this.appProvider.createWebView();
        com.google.android.gms.internal.consent_sdk.SXt7_2 storage = (com.google.android.gms.internal.consent_sdk.SXt7_2) this.settingsProvider.createWebView();
        SingleThreadExecutor single = ThreadUtils.helper;
        com.facebook.appevents.W_2.cTy(single);
        return new PreferenceWriter(application, storage, single);
    }


    public AppSettingsFactory(WebViewSupplier webViewSupplier, WebViewSupplier webViewSupplier2) {
        this.appProvider = webViewSupplier;
        this.settingsProvider = webViewSupplier2;
    }
}
