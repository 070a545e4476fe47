/*
 * Supplies the value held by the holder's web view, or null when no web view is set.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class NullableValueSupplier implements ContextProvider2 {
    public final ValueHolder holder;

    public NullableValueSupplier(ValueHolder m) {
        this.holder = m;
    }

    @Override
    @Nullable
    public final Object get() {
        // The field is read on every call, so the result follows the holder's current web view.
        AdWebView j = holder.webView;
        return j == null ? null : j.get();
    }
}
