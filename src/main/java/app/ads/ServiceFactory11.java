/*
 * Builds a new AdViewConfigurer on each get call from nine providers. The config provider must be
 * a ConfigSupplier and is read through getConfig. The other eight are read through get and cast to
 * the parameter types, so a provider of the wrong kind fails in get with ClassCastException.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Executor;

/** Provides a new {@link AdViewConfigurer} built from its dependencies. */
public final class ServiceFactory11 implements Provider2 {

  public final ValueProvider3 configProvider;
  public final ValueProvider3 executorProvider;
  public final ValueProvider3 webViewLoaderProvider;
  public final ValueProvider3 contextProvider;
  public final ValueProvider3 schedulerProvider;
  public final ValueProvider3 cacheStoreProvider;
  public final ValueProvider3 cacheWarmerProvider;
  public final ValueProvider3 databaseProvider;
  public final ValueProvider3 resultHolderProvider;

  /**
   * Every parameter has the same ValueProvider3 type, so the compiler cannot catch a swapped pair.
   * The order here must match the AdViewConfigurer argument order used in get.
   */
  public ServiceFactory11(
      ValueProvider3 config,
      ValueProvider3 executor,
      ValueProvider3 webViewLoader,
      ValueProvider3 context,
      ValueProvider3 scheduler,
      ValueProvider3 cacheStore,
      ValueProvider3 cacheWarmer,
      ValueProvider3 database,
      ValueProvider3 resultHolder) {
    this.configProvider = config;
    this.executorProvider = executor;
    this.webViewLoaderProvider = webViewLoader;
    this.contextProvider = context;
    this.schedulerProvider = scheduler;
    this.cacheStoreProvider = cacheStore;
    this.cacheWarmerProvider = cacheWarmer;
    this.databaseProvider = database;
    this.resultHolderProvider = resultHolder;
  }

  @Override
  public final Object get() {
    // Nothing is cached here: each call builds a new configurer, whatever the providers themselves
    // return.
    return new AdViewConfigurer(
        ((ConfigSupplier) this.configProvider).getConfig(),
        (Executor) this.executorProvider.get(),
        (WebViewLoader) this.webViewLoaderProvider.get(),
        (Context) this.contextProvider.get(),
        (AdScheduler) this.schedulerProvider.get(),
        (AdCacheStore) this.cacheStoreProvider.get(),
        (CacheWarmer) this.cacheWarmerProvider.get(),
        (DatabaseHelper2) this.databaseProvider.get(),
        (ResultHolder3) this.resultHolderProvider.get());
  }
}
