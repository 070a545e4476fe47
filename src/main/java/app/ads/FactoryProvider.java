/*
 * Builds a new object on each get call, with kind choosing which of three types to make from the
 * two providers. The casts applied to each provider depend on kind, so the providers passed in
 * must match the kind used.
 */
package app.ads;

import android.content.Context;

/** Creates one of three objects from two providers, selected by {@code kind}. */
public final class FactoryProvider implements Provider2 {
  public final int kind;
  public final ValueProvider3 first;
  public final ValueProvider3 second;

  public FactoryProvider(ValueProvider3 first, ValueProvider3 second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object get() {
    // Any kind other than 0 or 1, including negative values, builds an AdBatchSender.
    switch (this.kind) {
      case 0:
        return new AdapterFactory3(
            ((SourceFactory) this.first).create(), (AdRegistry) this.second.get());
      case 1:
        return new CacheSupplier(
            (StreamCloser.Clock) this.first.get(), ((ConfigSupplier) this.second).getConfig());
      default:
        return new AdBatchSender(((ContextSupplier) this.first).getContext(),
            (AdRequestBatcher) this.second.get());
    }
  }
}
