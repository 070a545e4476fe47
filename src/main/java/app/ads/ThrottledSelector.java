/*
 * Wraps another RequestHandler. It delegates the handling check unchanged and passes the
 * delegate's result future through a Transformer2.
 */
package app.ads;

public final class ThrottledSelector implements RequestHandler {
    public final RequestHandler delegateSelector;
    public final Transformer2 throttle;

    public ThrottledSelector(RequestHandler delegate, Transformer2 throttle) {
        this.delegateSelector = delegate;
        this.throttle = throttle;
    }

    @Override
    public final ListenableFuture createResult(RequestWrapper request, com.google.android.gms.internal.ads.LNgb1_2 adConfig) {
        // The throttle transformation runs on the shared SXt7 executor once the delegate's future
        // is produced.
        return com.google.android.gms.internal.ads.cTy_2.CJD(this.delegateSelector.createResult(request, adConfig), this.throttle, com.google.android.gms.internal.ads.CJD_2.SXt7);
    }

    @Override
    public final boolean canHandle(RequestWrapper request, com.google.android.gms.internal.ads.LNgb1_2 adConfig) {
        // Whether a request is handled is decided entirely by the delegate.
        return this.delegateSelector.canHandle(request, adConfig);
    }
}
