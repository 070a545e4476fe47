/*
 * Returns ValueHolder.value as it stands at each get() call, with no check, so the result may be
 * null.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class FieldSupplier implements ContextProvider2 {
    public final ValueHolder source;

    public FieldSupplier(ValueHolder valueHolder) {
        this.source = valueHolder;
    }

    @Override
    @Nullable
    public final Object get() {
        return source.value;
    }
}
