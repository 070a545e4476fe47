/*
 * Provider that creates a fresh ConnectionClient on every get call. It uses the context from the
 * supplied source, which must be a ContextSupplier.
 */
package app.ads;

import android.content.Context;

public final class ContextProvider4 implements Provider2 {
    public final ValueProvider3 contextSource;

    public ContextProvider4(ValueProvider3 valueProvider3) {
        this.contextSource = valueProvider3;
    }

    @Override
    public final Object get() {
        Context context = ((ContextSupplier) this.contextSource).getContext();
        return new ConnectionClient(context);
    }
}
