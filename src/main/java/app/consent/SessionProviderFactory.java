/*
 * Builds a new ConsentInfoRequester on every call. It pulls the application, SXt7_2 storage,
 * PendingState and ExecutorHolder from suppliers. It gets a ConsentRequester and a
 * DependencyBundle by casting two suppliers to their concrete provider types. It adds the static
 * main handler and helper executor from ThreadUtils, so every requester shares those two objects.
 */
package app.consent;

import android.app.Application;
import android.os.Handler;

public final class SessionProviderFactory implements WebViewSupplier {

    public final WebViewSupplier appProvider;
    public final WebViewSupplier dispatchProvider;
    public final WebViewSupplier configProvider;
    public final WebViewSupplier consentProvider;
    public final WebViewSupplier idProvider;
    public final WebViewSupplier handlerProvider;
    public final WebViewSupplier storageProvider;

    public SessionProviderFactory(WebViewSupplier appProvider, WebViewSupplier dispatchProvider, WebViewSupplier configProvider, WebViewSupplier consentProvider, WebViewSupplier idProvider, WebViewSupplier handlerProvider, WebViewSupplier storageProvider) {
        this.appProvider = appProvider;
        this.dispatchProvider = dispatchProvider;
        this.configProvider = configProvider;
        this.consentProvider = consentProvider;
        this.idProvider = idProvider;
        this.handlerProvider = handlerProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public ConsentInfoRequester createWebView() {
        Application application = (Application) appProvider.createWebView();
        PayloadBuilder scope = (PayloadBuilder) dispatchProvider.createWebView();
        Handler handler = ThreadUtils.mainHandler;
        com.facebook.appevents.W_2.cTy(handler);
        SingleThreadExecutor singleThreadExecutor = ThreadUtils.helper;
        com.facebook.appevents.W_2.cTy(singleThreadExecutor);

        // Field names do not match roles here: configProvider yields the storage object and
        // storageProvider yields the ExecutorHolder. Any rewiring must follow the casts, not the
        // names.
        com.google.android.gms.internal.consent_sdk.SXt7_2 storage = (com.google.android.gms.internal.consent_sdk.SXt7_2) configProvider.createWebView();
        PendingState pendingState = (PendingState) consentProvider.createWebView();
        // idProvider and handlerProvider must be a ConsentRequesterProvider and a BundleFactory;
        // any other supplier throws ClassCastException here.
        ConsentRequester helper = ((ConsentRequesterProvider) idProvider).createWebView();
        DependencyBundle provider = ((BundleFactory) handlerProvider).createWebView();
        ExecutorHolder config = (ExecutorHolder) storageProvider.createWebView();
        return new ConsentInfoRequester(application, handler, singleThreadExecutor, storage, pendingState, helper, provider, config);
    }
}
