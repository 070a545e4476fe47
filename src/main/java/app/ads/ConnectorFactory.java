/*
 * Provider that builds a new AdServiceConnector from six injected providers on every get call. The
 * context, request context and client are read through typed accessors after casting their
 * providers to ContextSupplier, RequestContextSupplier and LazyValueProvider. The pattern matcher,
 * scheduler and database come from plain get calls cast to their types. A provider of the wrong
 * type therefore fails with ClassCastException when get runs, not when the factory is constructed.
 */
package app.ads;

import android.content.Context;

public final class ConnectorFactory implements Provider2 {
    public final ValueProvider3 databaseProvider;
    public final ValueProvider3 signalsProvider;
    public final ValueProvider3 contextProvider;
    public final ValueProvider3 factoryProvider;
    public final ValueProvider3 configProvider;
    public final ValueProvider3 clientProvider;

    public ConnectorFactory(ValueProvider3 contextProvider, ValueProvider3 configProvider, ValueProvider3 factoryProvider, ValueProvider3 signalsProvider, ValueProvider3 clientProvider, ValueProvider3 databaseProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.factoryProvider = factoryProvider;
        this.signalsProvider = signalsProvider;
        this.clientProvider = clientProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final Object get() {
        Context context = ((ContextSupplier) this.contextProvider).getContext();
        PatternMatcher patternMatcher = (PatternMatcher) this.configProvider.get();
        AdScheduler scheduler = (AdScheduler) this.factoryProvider.get();
        AdRequestContext2 signals = ((RequestContextSupplier) this.signalsProvider).getRequestContext();
        com.google.android.gms.internal.ads.LNgb1_2 client = ((LazyValueProvider) this.clientProvider).getValue();
        DatabaseHelper2 database =  ((DatabaseHelper2) this.databaseProvider.get());

        // Nothing is cached here, so each call returns a distinct connector.
        return new AdServiceConnector(context, patternMatcher, scheduler, signals, client, database);

    }
}
