/*
 * Caches one ConfigEntry per key, built from an adapter response the first time that key is
 * stored. Reads and writes take the instance lock. findFirst walks a key list through getEntry and
 * returns the first cached entry.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzezc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class AdRegistry {
    @GuardedBy("this")
    public final HashMap entries = new HashMap();

    @Nullable
    public final ConfigEntry findFirst(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ConfigEntry entry = getEntry((String) it.next());
            if (entry != null) return entry;
        }
        return null;
    }

    /**
     * The first store wins: a key already present returns at once, so an entry is never replaced.
     */
    public final synchronized void store(String key, @Nullable AdapterResponse response) {
        if (entries.containsKey(key)) return;
        // A value that cannot be read is stored as null.
        AdapterConfig primary = null;
        try {
            primary = response != null ? response.config.getPrimary() : null;
        } catch (Throwable t) {
            try { throw new zzezc(t); } catch (zzezc e) {}
        }
        AdapterConfig secondary = null;
        try {
            if (response != null) secondary = response.config.getSecondary();
        } catch (Throwable t) {
            try {
                throw new zzezc(t);
            } catch (zzezc e) {
            }
        }
        // With the flag off, every entry is marked valid without a check; with it on, valid is
        // true only if a non-null response passes validate().
        boolean notValidating = !((Boolean) zzba.zzc().get(AdFlags.flag)).booleanValue();
        boolean valid = false;
        if (notValidating) {
            valid = true;
        } else if (response != null) {
            try {
                response.validate();
                valid = true;
            } catch (zzezc e) {
            }
        }
        ConfigEntry entry = new ConfigEntry(key, primary, secondary, valid);
        entries.put(key, entry);
    }

    @Nullable
    public final synchronized ConfigEntry getEntry(String key) {
        return (ConfigEntry) entries.get(key);
    }
}
