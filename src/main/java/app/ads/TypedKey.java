/*
 * Wraps a string key; every instance reports the same fixed type id.
 */
package app.ads;

public final class TypedKey implements IdProvider2 {
    public final String key;

    public TypedKey(String key) {
        this.key = key;
    }

    @Override
    public final int getTypeId() {
        return 1852994675;
    }
}
