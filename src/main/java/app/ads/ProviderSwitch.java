/*
 * Provider whose get() reads one delegate provider afresh and builds a new object from its value.
 * The switch id fixed at construction chooses the shape of that object.
 */
package app.ads;

import java.util.Collections;
import java.util.Set;

public final class ProviderSwitch implements Provider2 {

    public final ValueProvider3 provider;
    public final int switchId;
    public final Object argument;

    public ProviderSwitch(Object argument, ValueProvider3 delegate, int switchId) {
        this.switchId = switchId;
        this.argument = argument;
        this.provider = delegate;
    }

    // The switch id selects which binding this provider builds.
    @Override
    public final Object get() {
        switch (switchId) {
            case 0:
                ValueProvider3 delegate = this.provider;
                AdapterFactory3 factory = (AdapterFactory3) delegate.get();
                return new ResponseCache(factory);

            case 1:
                delegate = this.provider;
                AdLoadListener2 listener = (AdLoadListener2) delegate.get();
                // Case 1 returns an immutable one-element set rather than a lone holder, so adding
                // to it throws UnsupportedOperationException.
                Set<ExecutorHolder> scheduler = Collections.singleton(new ExecutorHolder(listener, com.google.android.gms.internal.ads.CJD_2.J4fluk));
                PayloadBuilder.checkNotNull(scheduler);
                return scheduler;

            case 2:
                delegate = this.provider;
                EventTarget target = (EventTarget) delegate.get();
                // Case 2 pairs its target with the G1F executor, while case 1 and the default use
                // J4fluk.
                return new ExecutorHolder(target, com.google.android.gms.internal.ads.CJD_2.G1F);

            // Any id other than 0, 1 or 2, such as 3 or -1, lands here instead of failing.
            default:
                delegate = this.provider;
                AdSignalCollector collector = (AdSignalCollector) delegate.get();
                return new ExecutorHolder(collector, com.google.android.gms.internal.ads.CJD_2.J4fluk);

        }
    }
}
