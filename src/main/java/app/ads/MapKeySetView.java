/*
 * Set view of a map's keys. Membership, emptiness and size queries go straight to the map, so the
 * view reflects later changes to it.
 */
package app.ads;

import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckForNull;

public class MapKeySetView extends NullSafeAbstractSet {

    public final Map backingMap;

    public MapKeySetView(Map map) {
        // A null map is rejected at construction.
        Objects.requireNonNull(map);
        this.backingMap = map;
    }

    @Override
    public final boolean contains(@CheckForNull Object obj) {
        return this.backingMap.containsKey(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.backingMap.isEmpty();
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }
}
