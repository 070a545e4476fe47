/*
 * Returns a future holding a RequestBundler built from the request config and the clock's wall
 * time. The time is read on each getResult call, not at construction. getCode returns the fixed
 * code 4.
 */
package app.ads;

import app.util4.StreamCloser;

public final class CacheSupplier implements ResultProvider2 {
    public final AdRequestConfig executor;
    public final StreamCloser.Clock config;

    public CacheSupplier(StreamCloser.Clock config, AdRequestConfig executor) {
        this.config = config;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture getResult() {
        return com.google.android.gms.internal.ads.cTy_2.ObtS3B(new RequestBundler(this.executor, this.config.wallTimeMillis()));
    }

    @Override
    public final int getCode() {
        return 4;
    }
}
