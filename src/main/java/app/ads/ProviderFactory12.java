/*
 * Serves three factories from one class, chosen by kind. Kind 0 builds an AdConfigLoader from a
 * context and two config dependencies. Kind 1 refreshes its source and returns a RefreshTask on a
 * shared executor. Any other kind builds a signal set from an event logger. The fields are set
 * once by a constructor, and what source and dependencyProvider must be depends on kind.
 */
package app.ads;

import android.content.Context;

import java.util.Set;

public final class ProviderFactory12 implements Provider2 {
    public final int kind;

    public final ValueProvider3 contextProvider;
    public final ValueProvider3 dependencyProvider;
    public final Object source;

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Context context = (Context) contextProvider.get();
                AdConfigSource configSource = ((AdConfigSourceProvider) dependencyProvider).provide();
                AdConfigStore configStore = ((AdConfigStoreProvider) (ValueProvider3) source).provide();
                return new AdConfigLoader(context, configSource, configStore);
            }
            case 1: {
                Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.checkNotNull(executor);
                ((Refresher) (ValueProvider3) source).refresh();
                return new RefreshTask(executor);
            }
            default: {
                // This branch reads only contextProvider and the shared executor. The signal set
                // must be non-null.
                AdEventLogger eventLogger = (AdEventLogger) contextProvider.get();
                Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.checkNotNull(executor);
                Set buildSet = AdSignalBuilder.buildSignalSet(eventLogger, executor);
                Checks.checkNotNull(buildSet);
                return buildSet;
            }
        }
    }

    /**
     * Fixes kind at 2, so get always takes the default branch, which does not read source or
     * dependencyProvider.
     */
    public ProviderFactory12(AdSignalBuilder adSignalBuilder, ValueProvider3 valueProvider3) {
        Factory3 factory = MetadataChangedNotifier.CLASS_FACTORY_THREE_ALT;
        this.kind = 2;
        this.source = adSignalBuilder;
        this.contextProvider = valueProvider3;
        this.dependencyProvider = factory;
    }

    /**
     * Any kind other than 0 or 1 falls to the default branch in get.
     */
    public ProviderFactory12(ValueProvider3 valueProvider3, ValueProvider3 valueProvider32, ValueProvider3 valueProvider33, int i) {
        this.kind = i;
        this.contextProvider = valueProvider3;
        this.dependencyProvider = valueProvider32;
        this.source = valueProvider33;
    }
}
