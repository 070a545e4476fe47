/*
 * Provider that builds a MapProviderResult from the map inside a MapWrapper, the shared Executor2
 * after Checks.check, and a broadcaster from the encoder provider.
 */
package app.ads;

import java.util.Map;

public final class MapProviderFactory implements Provider2 {
    public final ValueProvider3 mapProvider;
    public final ValueProvider3 sourceProvider;
    public final ValueProvider3 encoderProvider;

    public MapProviderFactory(ValueProvider3 valueProvider2, ValueProvider3 valueProvider22) {
        // sourceProvider is always this shared constant; the constructor arguments do not affect
        // it.
        SourceProvider provider3 = MetadataChangedNotifier.CLASS_FACTORY_THREE_ALT;
        this.mapProvider = valueProvider2;
        this.sourceProvider = provider3;
        this.encoderProvider = valueProvider22;
    }

    @Override
    public final MapProviderResult provide() {
        // mapProvider must be a MapWrapper, or this cast throws ClassCastException.
        Map map = ((MapWrapper) mapProvider).map;
        Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
        Checks.check(executor2);
        ListenerBroadcaster encoder = ((EncoderProvider) encoderProvider).get();
        return new MapProviderResult(map, executor2, encoder);
    }
}
