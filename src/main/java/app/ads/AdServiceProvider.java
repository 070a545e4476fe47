/*
 * Assembles an AdUrlBuilder from nine injected providers. Each call to get pulls every dependency
 * afresh and returns a new builder, so nothing is cached between calls. Several providers are cast
 * to concrete types and read through type-specific methods or fields instead of get, so each must
 * be supplied as the matching class or get fails with a ClassCastException.
 */
package app.ads;

import android.content.Context;

public final class AdServiceProvider implements ContextProvider2 {

    public final Provider2 config;
    public final Provider2 gdtProvider;
    public final Provider2 adUnitId;
    public final Provider2 slotId;
    public final Provider2 context;
    public final Provider2 holder;
    public final Provider2 listener;
    public final Provider2 clock;
    public final Provider2 scheduler;

    public AdServiceProvider(Provider2 config,
                             Provider2 gdtProvider,
                             Provider2 adUnitId,
                             Provider2 slotId,
                             Provider2 context,
                             Provider2 holder,
                             Provider2 listener,
                             Provider2 clock,
                             Provider2 scheduler) {
        this.config = config;
        this.gdtProvider = gdtProvider;
        this.adUnitId = adUnitId;
        this.slotId = slotId;
        this.context = context;
        this.holder = holder;
        this.listener = listener;
        this.clock = clock;
        this.scheduler = scheduler;
    }

    @Override
    public final Object get() {
        EventLog config = (EventLog) this.config.get();
        // This provider is read through provide() rather than get(), so gdtProvider must be a
        // PayloadSupplier.
        ParcelableVersion settings = ((PayloadSupplier) this.gdtProvider).provide();
        String uuid = ((NamedStringProvider) this.adUnitId).get();
        String cust = (String) slotId.get();
        Context appContext = (Context) context.get();
        // holder is never invoked; the ad format is read straight from the ComponentHolder's
        // component field.
        AdFormatInfo adFormat = ((ComponentHolder) holder).component.adFormat;
        AdEventListener listener = (AdEventListener) this.listener.get();
        StreamCloser.Clock clock = (StreamCloser.Clock) this.clock.get();
        ClickUrlHelper timeoutScheduler = (ClickUrlHelper) this.scheduler.get();
        return new AdUrlBuilder(config, settings, uuid, cust, appContext, adFormat, listener, clock, timeoutScheduler);
    }
}
