/*
 * Entry of an ArrayBackedMap that is ordered by its key. Its equals and hashCode follow the
 * Map.Entry rules, so it matches any Map.Entry with equal key and value. setValue asks the owning
 * map to check mutability before changing the value.
 */
package app.ads;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {
    public final ArrayBackedMap owner;
    public final Comparable key;

    public Object value;

    public SortedMapEntry(ArrayBackedMap owner, Comparable comparable, Object obj) {
        this.owner = owner;
        this.key = comparable;
        this.value = obj;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Ordering depends only on keys, so the argument must be another SortedMapEntry, and a
        // null key here throws NullPointerException.
        return this.key.compareTo(((SortedMapEntry) obj).key);
    }

    @Override // java.lang.Object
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
        // Null keys and values are equal only to null, and non-null ones use equals.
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
    public final int hashCode() {
        Comparable comparable = this.key;
        int i = 0;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        if (obj != null) {
            i = obj.hashCode();
        }
        // Key and value hashes are XOR-ed, and a null counts as 0; for example, key hash 5 and a
        // null value give 5.
        return hashCode ^ i;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        ArrayBackedMap map = this.owner;
        int sizeLimit = ArrayBackedMap.sizeLimit;
        // The mutability check runs before the value is replaced, so a failing check leaves the
        // old value in place.
        map.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override // java.lang.Object
    public final String toString() {
        String valueOf = String.valueOf(this.key);
        String valueOf2 = String.valueOf(this.value);
        // The key text goes through JsEncoder before it is joined with the value text.
        return Formatter.Text.concat("", JsEncoder.JsEncoderImpl.encode(valueOf), valueOf2);
    }
}
