/*
 * Builds a new ConsentWebBridge on every call. It resolves the application, context wrapper,
 * ExecutorHolder, PreferenceWriter, WebConsentForm and SXt7_2 object from six suppliers, casting
 * each. It then adds the main handler and the helper SingleThreadExecutor from ThreadUtils. The
 * handler and executor are the same static objects for every bridge, while the other arguments are
 * whatever the suppliers return at call time.
 */
package app.consent;

import android.app.Application;
import android.os.Handler;

public final class ServiceProvider implements WebViewSupplier {
    public final WebViewSupplier appProvider;
    public final WebViewSupplier namespaceProvider;
    public final WebViewSupplier dispatchProvider;
    public final WebViewSupplier serviceProvider;
    public final WebViewSupplier handlerProvider;
    public final WebViewSupplier abProvider;

    public ServiceProvider(WebViewSupplier appProvider, WebViewSupplier namespaceProvider, WebViewSupplier dispatchProvider, WebViewSupplier serviceProvider, WebViewSupplier handlerProvider, WebViewSupplier abProvider) {
        this.appProvider = appProvider;
        this.namespaceProvider = namespaceProvider;
        this.dispatchProvider = dispatchProvider;
        this.serviceProvider = serviceProvider;
        this.handlerProvider = handlerProvider;
        this.abProvider = abProvider;
    }

    @Override
    public ConsentWebBridge createWebView() {
        Application application = (Application) appProvider.createWebView();
        ActivityContextWrapper scope = (ActivityContextWrapper) namespaceProvider.createWebView();
        // mainHandler and helper are static fields read at call time, and each is passed to
        // W_2.cTy before use.
        Handler handler = ThreadUtils.mainHandler;
        com.facebook.appevents.W_2.cTy(handler);
        SingleThreadExecutor singleThreadExecutor = ThreadUtils.helper;
        com.facebook.appevents.W_2.cTy(singleThreadExecutor);
        ExecutorHolder dispatcher = (ExecutorHolder) dispatchProvider.createWebView();
        // Unlike the others, serviceProvider itself is cast to PreferenceWriterProvider, so wiring
        // a plain supplier here throws ClassCastException.
        PreferenceWriter service = ((PreferenceWriterProvider) serviceProvider).createWebView();
        WebConsentForm cache = (WebConsentForm) handlerProvider.createWebView();
        com.google.android.gms.internal.consent_sdk.SXt7_2 storage = (com.google.android.gms.internal.consent_sdk.SXt7_2) abProvider.createWebView();
        // Argument order must match the ConsentWebBridge constructor, with the handler and
        // executor between the context wrapper and the ExecutorHolder.
        return new ConsentWebBridge(application, scope, handler, singleThreadExecutor, dispatcher, service, cache, storage);
    }
}
