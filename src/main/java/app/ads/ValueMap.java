/*
 * Read-only map wrapper whose zzb evaluates every stored ValueProvider3 and returns a fresh
 * unmodifiable map of the results.
 */
package app.ads;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ValueMap extends UnmodifiableMapHolder {
    public static final int DEFAULT_FLAGS;

    public ValueMap(Map map) {
        super(map);
    }

    public static ValueMapBuilder newBuilder(int flags) {
        return new ValueMapBuilder(flags);
    }

    @Override
    public final Map zzb() {
        // LinkedHashMap keeps the source map's iteration order, and each call reruns every
        // provider instead of caching results.
        Map store = new LinkedHashMap<>(CommonUtils2.expectedCapacity(map.size()));
        for (Map.Entry next : (Set<Map.Entry>) map.entrySet()) {
            store.put(next.getKey(), ((ValueProvider3) next.getValue()).zzb());
        }
        return Collections.unmodifiableMap(store);
    }

    static {
        DEFAULT_FLAGS = 0;
        OptionalValue.of(Collections.emptyMap());
    }
}
