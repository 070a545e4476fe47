/*
 * Each get call creates a new DatabaseHelper from the context of the injected provider, which must
 * be a ContextSupplier.
 */
package app.ads;

import android.content.Context;

public final class LnProvider implements Provider2 {
    public final ValueProvider3 contextProvider;

    public LnProvider(ValueProvider3 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new DatabaseHelper(((ContextSupplier) contextProvider).getContext());
    }
}
