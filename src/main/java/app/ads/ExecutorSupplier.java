/*
 * Supplies an ExecutorHolder that pairs an AdWrapper, built around the value of the provider's
 * inner SignalProvider2, with the Executor from the second provider.
 */
package app.ads;

import java.util.concurrent.Executor;

public final class ExecutorSupplier implements ContextProvider2 {
    public final ValueProvider3 executor;
    public final ValueProvider3 provider;

    public ExecutorSupplier(ValueProvider3 provider, ValueProvider3 executor) {
        this.provider = provider;
        this.executor = executor;
    }

    @Override
    public final Object get() {
        // Both providers are read on every call, so each get builds a new holder; provider must be
        // a ProviderHolder over a SignalProvider2, or the casts throw ClassCastException.
        return new ExecutorHolder(new AdWrapper(((SignalProvider2) ((ProviderHolder) this.provider).provider).get()), (Executor) this.executor.get());
    }
}
