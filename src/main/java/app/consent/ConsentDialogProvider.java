/*
 * Builds a new BridgeWebView on each createWebView call from the first supplier's result cast to
 * ActivityContextWrapper, the shared main-thread Handler in ThreadUtils, and the second supplier
 * cast to ServiceProvider. A supplier of the wrong type fails with ClassCastException.
 */
package app.consent;

import android.os.Handler;

public final class ConsentDialogProvider implements WebViewSupplier {
    public final WebViewSupplier looperProvider;
    public final WebViewSupplier clientProvider;

    @Override
    public final BridgeWebView createWebView() {
        ActivityContextWrapper activity = (ActivityContextWrapper) looperProvider.createWebView();
        Handler mainHandler = ThreadUtils.mainHandler;
        com.facebook.appevents.W_2.cTy(mainHandler);
        return new BridgeWebView(
                activity, 
                mainHandler, 
                ((ServiceProvider) clientProvider).createWebView());
    }

    public ConsentDialogProvider(WebViewSupplier looperProvider, WebViewSupplier clientProvider) {
        this.looperProvider = looperProvider;
        this.clientProvider = clientProvider;
    }
}
