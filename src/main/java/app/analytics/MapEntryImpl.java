/*
 * Key-value entry owned by a SortedEntryMap. Entries are ordered by key alone, but equality
 * against any Map.Entry compares both key and value. Writes go through setValue, which lets the
 * owning map check mutability first.
 */
package app.analytics;

import java.util.Map;

public final class MapEntryImpl implements Map.Entry, Comparable {
    public final SortedEntryMap owner;
    public final Comparable key;
    public Object value;

    public MapEntryImpl(SortedEntryMap map, Comparable comparable, Object obj) {
        this.owner = map;
        this.key = comparable;
        this.value = obj;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return this.key.compareTo(((MapEntryImpl) obj).key);
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Comparable comparable = this.key;
        Object key = entry.getKey();
        if (comparable != null ? comparable.equals(key) : key == null) {
            Object obj2 = this.value;
            Object value = entry.getValue();
            if (obj2 != null ? obj2.equals(value) : value == null) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    /**
     * Follows the Map.Entry rule of key hash XOR value hash, with null counting as 0; a key
     * hashing to 3 and a value hashing to 5 give 6.
     */
    @Override // java.util.Map.Entry
    public final int hashCode() {
        Comparable comparable = this.key;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        return hashCode ^ (obj != null ? obj.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        // The assignment comes after checkMutable, so if that check throws, the entry keeps its
        // old value.
        this.owner.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        // The key text passes through Logger2.Base64Encoder.encode before formatting, while the
        // value text is used as is.
        String valueOf = String.valueOf(this.key);
        String valueOf2 = String.valueOf(this.value);
        return MapKeyResolver.Template.format("pw==", Logger2.Base64Encoder.encode(valueOf), valueOf2);
    }
}
