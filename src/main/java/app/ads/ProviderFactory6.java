/*
 * Provider whose selector, fixed at construction, decides what provide builds from the seven
 * stored providers. Selector 0 builds an AdRequestFactory from a context, a config, dependencies,
 * the shared Executor2, a scheduler, timing counters and a batcher. Any other value builds an
 * AdProcessor from global settings, two flags, the shared executor and a scheduler. Each call to
 * provide reads the providers afresh. Several providers are cast to specific types, so wrong
 * wiring fails with ClassCastException only when provide runs.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ProviderFactory6 implements Provider2 {
    /**
     * 0 selects the AdRequestFactory branch; every other value, including negatives, selects the
     * AdProcessor branch.
     */
    public final int selector;

    public final ValueProvider3 firstProvider;
    public final ValueProvider3 secondProvider;
    public final ValueProvider3 thirdProvider;
    public final ValueProvider3 fourthProvider;
    public final ValueProvider3 fifthProvider;
    public final ValueProvider3 sixthProvider;
    public final ValueProvider3 seventhProvider;

    public ProviderFactory6(ValueProvider3 valueProvider3, ValueProvider3 valueProvider32, ValueProvider3 valueProvider33, ValueProvider3 valueProvider34, ValueProvider3 valueProvider35, ValueProvider3 valueProvider36, ValueProvider3 valueProvider37, int selector) {
        this.selector = selector;
        this.firstProvider = valueProvider3;
        this.secondProvider = valueProvider32;
        this.thirdProvider = valueProvider33;
        this.fourthProvider = valueProvider34;
        this.fifthProvider = valueProvider35;
        this.sixthProvider = valueProvider36;
        this.seventhProvider = valueProvider37;
    }

    @Override
    public final Object provide() {
        switch (selector) {
            case 0: {
                // This branch never reads fourthProvider; the executor comes from the shared
                // static field.
                Context context = ((ContextSupplier) firstProvider).getContext();
                AdRequestConfig adLoaderConfig = ((ConfigSupplier) secondProvider).getConfig();
                Dependencies dependenciesProvider = ((LiProvider) thirdProvider).get();
                Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.check(executor);
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) fifthProvider.get();
                TimingCounters timingCountersProvider = (TimingCounters) sixthProvider.get();
                AdRequestBatcher windowsProvider = (AdRequestBatcher) seventhProvider.get();
                return new AdRequestFactory(context, adLoaderConfig, dependenciesProvider, executor, scheduledExecutorService, timingCountersProvider, windowsProvider);
            }
            // This branch reads neither fourthProvider nor fifthProvider. sixthProvider is only
            // asked to prepare before the scheduler is fetched.
            default: {
                AdGlobalSettings loadersProvider = (AdGlobalSettings) firstProvider.get();
                boolean isRewarded = ((BooleanFlagProvider) secondProvider).getValue();
                // The two flags reach AdProcessor in this order: secondProvider's value first,
                // then thirdProvider's.
                boolean secondFlag = ((BooleanProvider) thirdProvider).get();
                Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.check(executor);
                ((Preparer) sixthProvider).prepare();
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) seventhProvider.get();

                return new AdProcessor(loadersProvider, isRewarded, secondFlag, executor, scheduledExecutorService);
            }
        }
    }
}
