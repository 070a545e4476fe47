/*
 * Provider2 whose get() reads the config field of the wrapped TripleHolder at call time, which may
 * be null.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class ResultSupplier implements Provider2 {
    public final TripleHolder source;

    public ResultSupplier(TripleHolder holder) {
        this.source = holder;
    }

    @Override
    @Nullable
    public final Object get() {
        return this.source.config;
    }
}
