/*
 * Assembles an ExecutorBundle from two static executors, a strategy read at once from the signer
 * provider, and the key format provider wrapped by LazyProviders.lazy.
 */
package app.ads;

public final class PrimitiveProvider implements Provider2 {
  public final ValueProvider3 firstProvider = AdOverlayNotifier.threeArgFactory;
  public final ValueProvider3 secondProvider = MetadataChangedNotifier.CLASS_FACTORY_THREE_ALT;
  public final ValueProvider3 signerProvider;
  public final ValueProvider3 keyFormatProvider;

  public PrimitiveProvider(
          ValueProvider3 signerProvider,
          ValueProvider3 keyFormatProvider) {
    this.signerProvider = signerProvider;
    this.keyFormatProvider = keyFormatProvider;
  }

  @Override
  public ExecutorBundle get() {
    AdExecutor firstExecutor = com.google.android.gms.internal.ads.CJD_2.A;
    Checks.checkNotNull(firstExecutor);
    AdExecutor secondExecutor = com.google.android.gms.internal.ads.CJD_2.SXt7;
    Checks.checkNotNull(secondExecutor);
    // signerProvider must be a ScanStrategy, or the cast throws.
    StrategyConfig strategy = ((ScanStrategy) signerProvider).get();
    // The key format provider is passed on wrapped rather than called, unlike the strategy, which
    // is fetched now.
    LazyValue keyFormat = LazyProviders.lazy(keyFormatProvider);
    return new ExecutorBundle(
            firstExecutor,
            secondExecutor,
            strategy,
            keyFormat
    );
  }
}
