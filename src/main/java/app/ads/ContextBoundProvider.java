/*
 * On each get, builds a ChainedFetcher from a new DatabaseHelper over the context held by the
 * config provider and the executor from the signals provider.
 */
package app.ads;

import android.content.Context;

public final class ContextBoundProvider implements Provider2 {
    public final ValueProvider3 configProvider;

    public final ValueProvider3 signalsProvider;

    public ContextBoundProvider(ValueProvider3 valueProvider3, ValueProvider3 valueProvider32) {
        this.configProvider = valueProvider3;
        this.signalsProvider = valueProvider32;
    }

    @Override
    public final ChainedFetcher get() {
        // configProvider must be an LnProvider whose context provider is a ContextSupplier, and
        // signalsProvider must yield a BackgroundExecutor, or the casts throw.
        LnProvider lnProvider = (LnProvider) this.configProvider;
        Context context = ((ContextSupplier) lnProvider.contextProvider).getContext();
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        Object obj = this.signalsProvider.get();
        return new ChainedFetcher(databaseHelper, (BackgroundExecutor) obj);
    }
}
