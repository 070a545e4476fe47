/*
 * Abstract Map whose methods here forward to the map field of MapHolder by casting this, so every
 * concrete subclass must also be a MapHolder or each of these calls fails with ClassCastException.
 * Results and exceptions come straight from that delegate map.
 */
package app.ads;

import java.util.Collection;
import java.util.Map;

import javax.annotation.CheckForNull;

public abstract class DelegatingMap extends ConfigAdapter implements Map {
    public DelegatingMap() {
        super(4);
    }

    @Override
    public final void clear() {
        ((MapHolder) this).map.clear();
    }

    @Override
    public boolean containsKey(@CheckForNull Object key) {
        // containsKey and size are left overridable; the other forwarding methods are final.
        return ((MapHolder) this).map.containsKey(key);
    }

    @Override
    @CheckForNull
    public final Object put(Object key, Object value) {
        return ((MapHolder) this).map.put(key, value);
    }

    @Override
    public final void putAll(Map map) {
        ((MapHolder) this).map.putAll(map);
    }

    @Override
    @CheckForNull
    public final Object remove(@CheckForNull Object key) {
        return ((MapHolder) this).map.remove(key);
    }

    @Override
    public int size() {
        return ((MapHolder) this).map.size();
    }

    @Override
    public final Collection values() {
        return ((MapHolder) this).map.values();
    }
}
