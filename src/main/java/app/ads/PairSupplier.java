/*
 * Combines two providers into a CallbackRouter. The first supplies the builder factory, and the
 * second, which must be a ValueMap, supplies the map. Each zzb call builds a new router from fresh
 * values.
 */
package app.ads;

import java.util.Map;

public final class PairSupplier implements Provider2 {
    public final ValueProvider3 first;
    public final ValueProvider3 second;

    public PairSupplier(ValueProvider3 firstProvider, ValueProvider3 secondProvider) {
        this.first = firstProvider;
        this.second = secondProvider;
    }

    @Override
    public final CallbackRouter zzb() {
        AdBuilderFactory factory = (AdBuilderFactory) this.first.zzb();
        Map map = ((ValueMap) this.second).zzb();
        return new CallbackRouter(factory, map);
    }
}
