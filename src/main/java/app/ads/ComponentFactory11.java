/*
 * Builds a new InitTask each time get is called, taking its dependencies from the providers passed
 * to the constructor. Most providers are read through get and cast to the needed type. The context
 * and payload providers are instead cast to ContextSupplier and PayloadSupplier and read through
 * their typed methods. Two arguments, the zza.zza() result and a new WebViewFactory, come from no
 * provider.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zza;

import java.util.concurrent.Executor;

/** Provides a new {@link InitTask} built from its dependencies. */
public final class ComponentFactory11 implements Provider2 {

  public final ValueProvider3 contextProvider;
  public final ValueProvider3 executorProvider;
  public final ValueProvider3 clickUrlHelperProvider;
  public final ValueProvider3 payloadProvider;
  public final ValueProvider3 spareProvider;
  public final ValueProvider3 databaseProvider;
  public final ValueProvider3 cacheWarmerProvider;
  public final ValueProvider3 schedulerProvider;
  public final ValueProvider3 cacheStoreProvider;

  /**
   * Every parameter has the same ValueProvider3 type, so the compiler cannot catch a swapped pair.
   * A swap only shows up later as a ClassCastException in get.
   */
  public ComponentFactory11(
      ValueProvider3 context,
      ValueProvider3 executor,
      ValueProvider3 clickUrlHelper,
      ValueProvider3 payload,
      ValueProvider3 spare,
      ValueProvider3 database,
      ValueProvider3 cacheWarmer,
      ValueProvider3 scheduler,
      ValueProvider3 cacheStore) {
    this.contextProvider = context;
    this.executorProvider = executor;
    this.clickUrlHelperProvider = clickUrlHelper;
    this.payloadProvider = payload;
    this.spareProvider = spare;
    this.databaseProvider = database;
    this.cacheWarmerProvider = cacheWarmer;
    this.schedulerProvider = scheduler;
    this.cacheStoreProvider = cacheStore;
  }

  @Override
  public final Object get() {
    // Nothing is cached here, so each call yields a new task. A provider of the wrong type fails
    // at this point, not at construction.
    return new InitTask(
        ((ContextSupplier) this.contextProvider).getContext(),
        (Executor) this.executorProvider.get(),
        (ClickUrlHelper) this.clickUrlHelperProvider.get(),
        ((PayloadSupplier) this.payloadProvider).getPayload(),
        zza.zza(),
        new WebViewFactory(),
        (DatabaseHelper2) this.databaseProvider.get(),
        (CacheWarmer) this.cacheWarmerProvider.get(),
        (AdScheduler) this.schedulerProvider.get(),
        (AdCacheStore) this.cacheStoreProvider.get());
  }
}
