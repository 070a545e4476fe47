/*
 * Map base that builds its entry-set and values views on first request and returns the same cached
 * instances afterwards.
 */
package app.ads;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class CachedMapBase extends AbstractMap {

    /**
     * Transient, so a deserialized map starts with no cached views and rebuilds them lazily.
     */
    @CheckForNull
    public transient com.google.android.gms.internal.ads.d5_2 entrySetCache;

    @CheckForNull
    public transient ValuesView valuesCache;

    @Override
    public final Set entrySet() {
        com.google.android.gms.internal.ads.d5_2 entrySet = this.entrySetCache;
        if (entrySet != null) {
            return entrySet;
        }
        // This cast requires the concrete map to also be a t_2; any other subclass fails here with
        // ClassCastException.
        com.google.android.gms.internal.ads.d5_2 created = new com.google.android.gms.internal.ads.d5_2((com.google.android.gms.internal.ads.t_2) this);
        this.entrySetCache = created;
        return created;
    }

    @Override
    public final Collection values() {
        ValuesView cachedValues = this.valuesCache;
        if (cachedValues != null) {
            return cachedValues;
        }
        ValuesView valuesView = new ValuesView(this);
        this.valuesCache = valuesView;
        return valuesView;
    }
}
