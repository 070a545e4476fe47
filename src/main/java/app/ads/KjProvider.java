/*
 * Each get call builds a new SignalGenerator3 from seven injected providers plus a shared static
 * executor. Three providers are read through typed supplier methods instead of get. They must
 * therefore implement ContextSupplier, PayloadSupplier and ConfigSupplier respectively, or the
 * cast fails.
 */
package app.ads;

import android.content.Context;

public final class KjProvider implements Provider2 {
    public final ValueProvider3 settingsProvider;
    public final ValueProvider3 contextProvider;
    public final ValueProvider3 gdtProvider;
    public final ValueProvider3 authProvider;
    public final ValueProvider3 timestampProvider;
    public final ValueProvider3 stringProvider;
    public final ValueProvider3 caProvider;
    public final ValueProvider3 lfProvider;

    public KjProvider(ValueProvider3 settingsProvider, ValueProvider3 contextProvider, ValueProvider3 gdtProvider,
               ValueProvider3 authProvider, ValueProvider3 stringProvider,
               ValueProvider3 caProvider, ValueProvider3 lfProvider) {
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
        this.gdtProvider = gdtProvider;
        this.authProvider = authProvider;
        // Set to a shared factory instead of a constructor argument.
        this.timestampProvider = MetadataChangedNotifier.CLASS_FACTORY_THREE_ALT;
        this.stringProvider = stringProvider;
        this.caProvider = caProvider;
        this.lfProvider = lfProvider;
    }

    @Override
    public final SignalGenerator3 get() {
        AdView2 adView2 = (AdView2) settingsProvider.get();
        Context context = ((ContextSupplier) contextProvider).getContext();
        ParcelableVersion parcelableVersion = ((PayloadSupplier) gdtProvider).getPayload();
        AdRequestConfig config = ((ConfigSupplier) authProvider).getConfig();
        // The executor comes from a static field; checkNotNull stops before SignalGenerator3 is
        // built if that field is null.
        Executor executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
        Checks.checkNotNull(executor);
        // The last three values come from plain get calls and are cast to String, AdRequestBatcher
        // and SignalParams.
        return new SignalGenerator3(adView2, context, parcelableVersion, config, executor,
                (String) stringProvider.get(), (AdRequestBatcher) caProvider.get(),
                (SignalParams) lfProvider.get());
    }
}
