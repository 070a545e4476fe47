/*
 * Supplies the Context stored in a ContextHolder, reading holder.value on every call so later
 * changes are seen. Both getContext and the untyped get pass it through Checks.checkNotNull first.
 */
package app.ads;

import android.content.Context;

public final class ContextSupplier implements ContextProvider2 {
    public final ContextHolder holder;

    public ContextSupplier(ContextHolder contextHolder) {
        this.holder = contextHolder;
    }

    public final Context getContext() {
        Context context = (Context) holder.value;
        Checks.checkNotNull(context);
        return context;
    }

    @Override
    public final Object get() {
        Context context = (Context) holder.value;
        Checks.checkNotNull(context);
        return context;
    }
}
