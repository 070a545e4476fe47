/*
 * Builds a fresh WebConsentForm on every call from six suppliers. It asks five of them for values
 * and casts each one. The application, context wrapper, SXt7_2 object and ErrorResult are passed
 * to the form, and the sixth supplier is passed as it is. Nothing is cached, so each call calls
 * those five suppliers again.
 */
package app.consent;

import android.app.Application;

public final class ManagerProvider implements WebViewSupplier {
    public final WebViewSupplier appProvider;
    public final WebViewSupplier dispatchProvider;
    public final WebViewSupplier namespaceProvider;
    public final WebViewSupplier settingsProvider;
    public final WebViewSupplier contextProvider;
    public final WebViewSupplier listenerProvider;

    /**
     * Parameter names differ from the fields they fill. Argument order, not the names, decides
     * which supplier feeds which cast in createWebView.
     */
    public ManagerProvider(
            WebViewSupplier service,
            WebViewSupplier stringProvider,
            WebViewSupplier applicationContext,
            WebViewSupplier bridgeProvider,
            WebViewSupplier callbackProvider,
            WebViewSupplier consentStateProvider
    ) {
        this.appProvider = service;
        this.dispatchProvider = stringProvider;
        this.namespaceProvider = applicationContext;
        this.settingsProvider = bridgeProvider;
        this.contextProvider = callbackProvider;
        this.listenerProvider = consentStateProvider;
    }

    @Override
    public Object createWebView() {
        // Each cast throws ClassCastException if a supplier returns another type, so the wiring
        // order must match these casts.
        Application application = (Application) appProvider.createWebView();
        PayloadBuilder service = (PayloadBuilder) dispatchProvider.createWebView();
        ActivityContextWrapper namespace = (ActivityContextWrapper) namespaceProvider.createWebView();
        com.google.android.gms.internal.consent_sdk.SXt7_2 bridge = (com.google.android.gms.internal.consent_sdk.SXt7_2) settingsProvider.createWebView();
        ErrorResult callback = (ErrorResult) contextProvider.createWebView();
        // The last supplier is handed to the form as a supplier, not as a value created from it.
        WebViewSupplier contentProvider = listenerProvider;
        return new WebConsentForm(application, namespace, bridge, callback, contentProvider);
    }
}
