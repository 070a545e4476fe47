/*
 * Provider that builds a new RequestHolder2 on each get call from six injected providers. Five of
 * them are resolved through get and cast to the factory, context, executor, web view loader and
 * transformer types. settingsProvider is instead cast to ConfigSupplier and read with getConfig.
 * The constructor parameter names differ from the fields they fill, so the mapping is by position:
 * the first argument becomes configProvider and the fifth becomes settingsProvider.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Provides {@link RequestHolder2} instances built from the values of its providers.
 */
public final class ResultProviderFactory implements Provider2 {
    public final ValueProvider3 configProvider;
    public final ValueProvider3 contextProvider;
    public final ValueProvider3 executorProvider;
    public final ValueProvider3 storeProvider;
    public final ValueProvider3 settingsProvider;
    public final ValueProvider3 transformerProvider;

    public ResultProviderFactory(
            ValueProvider3 resultProvider,
            ValueProvider3 requestFactoryProvider,
            ValueProvider3 signalTaskQueueProvider,
            ValueProvider3 settingsProvider,
            ValueProvider3 scheduledExecutorProvider,
            ValueProvider3 parserProvider) {
        this.configProvider = resultProvider;
        this.contextProvider = requestFactoryProvider;
        this.executorProvider = signalTaskQueueProvider;
        this.storeProvider = settingsProvider;
        this.settingsProvider = scheduledExecutorProvider;
        this.transformerProvider = parserProvider;
    }

    @Override
    public final RequestHolder2 get() {
        // Each call resolves every provider again; whether the resulting values are shared between
        // holders depends on those providers.
        final AdRequestFactory2 factory =
                (AdRequestFactory2) configProvider.get();
        return new RequestHolder2(
                factory,
                (Context) contextProvider.get(),
                (Executor) executorProvider.get(),
                (WebViewLoader) storeProvider.get(),
                ((ConfigSupplier) settingsProvider)
                        .getConfig(),
                (Transformer2) transformerProvider.get());
    }
}
