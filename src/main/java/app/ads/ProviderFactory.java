/*
 * A single provider class whose output depends on an integer kind. get switches on kind, pulls a
 * dependency from the stored source and wraps it in the matching holder type. Kinds 0 to 7 expect
 * the source to be a ValueProvider3. Kind 0 instead reads a context from it and combines that with
 * zzt.zzt().zzb(). Any other kind treats the source as a RequestConfig and returns its blockedIds
 * field directly.
 */
package app.ads;

import android.content.Context;

import app.util4.Clock;

import com.google.android.gms.ads.internal.zzt;

import java.util.Map;
import java.util.Set;

public final  class ProviderFactory implements Provider2 {
    public final int kind;
    public final Object source;

    @Override
    public final Object get() {
        // Kinds 0 to 7 build a new holder on every call, because nothing is cached; two calls give
        // two distinct objects.
        switch (kind) {
            case 5:
                Clock clock = (Clock) ((ValueProvider3) source).get();
                return new ConfigHolder7(clock);
            
            case 1:
                SensorConsentManager manager = (SensorConsentManager)
                    ((ValueProvider3) source).get();
                return new SensorConsentHolder(manager);
            
            case 0:
                // The source must implement both ValueProvider3 and ContextSupplier; otherwise the
                // cast throws ClassCastException. Cases 2 to 4 have the same need for MapProvider
                // and SetProvider.
                Context context = ((ContextSupplier)
                    (ValueProvider3) source).getContext();
                return new ConnectionStarter(context, zzt.zzt().zzb());
            
            case 2:
                Map map = ((MapProvider)
                    (ValueProvider3) source).get();
                return new MapSource(map);
            
            case 3:
                Set listeners = ((SetProvider)
                    (ValueProvider3) source).get();
                return new ListenerSet(listeners);
            
            case 4:
                Set group = ((SetProvider)
                    (ValueProvider3) source).get();
                return new ListenerGroup(group);
            
            case 6:
                SignalValue signalValue = (SignalValue)
                    ((ValueProvider3) source).get();
                return new OptionalSignal(signalValue);
            
            case 7:
                SessionCloser sessionCloser = (SessionCloser)
                    ((ValueProvider3) source).get();
                return new StateHolder(sessionCloser);
            
            // Example: kind 8 or -1 lands here, so the source must then be a RequestConfig.
            default:
                return ((RequestConfig)source).blockedIds;
        }
    }

    /**
     * The source comes first and the kind second. A mismatched pair shows up only when get runs,
     * as a ClassCastException.
     */
    public ProviderFactory(Object obj, int i2) {
        this.kind = i2;
        this.source = obj;
    }
}
