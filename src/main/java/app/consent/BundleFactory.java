/*
 * Assembles a DependencyBundle from an ExecutorHolder given by configFactory, a PreferenceWriter
 * given by settingsFactory and an SXt7_2 given by listenerFactory. settingsFactory must really be
 * an AppSettingsFactory, because it is cast to that class to get the typed result.
 */
package app.consent;

public final class BundleFactory implements WebViewSupplier {
    public final WebViewSupplier configFactory;
    public final WebViewSupplier settingsFactory;
    public final WebViewSupplier listenerFactory;

    @Override
    public final DependencyBundle createWebView() {
        return new DependencyBundle((ExecutorHolder) this.configFactory.createWebView(), ((AppSettingsFactory) this.settingsFactory).createWebView(), (com.google.android.gms.internal.consent_sdk.SXt7_2) this.listenerFactory.createWebView());
    }


    public BundleFactory(WebViewSupplier configFactory, WebViewSupplier settingsFactory, WebViewSupplier listenerFactory) {
        this.configFactory = configFactory;
        this.settingsFactory = settingsFactory;
        this.listenerFactory = listenerFactory;
    }
}
