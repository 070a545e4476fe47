/*
 * Map key that matches on object identity plus an int id, not on equals of the reference. Two
 * equal but distinct strings therefore make different keys.
 */
package app.ads;

public final class IdentityKey {

    public final Object reference;

    public final int id;

    public IdentityKey(Object reference, int id) {
        this.reference = reference;
        this.id = id;
    }

    @Override
    public boolean equals(Object thatObject) {
        if (!(thatObject instanceof IdentityKey)) {
            return false;
        }
        IdentityKey thatKey = (IdentityKey) thatObject;
        return reference == thatKey.reference && id == thatKey.id;
    }

    @Override
    public int hashCode() {
        // identityHashCode agrees with the == test in equals; overflow from the multiply just
        // wraps.
        return System.identityHashCode(reference) * 0xFFFF + id;
    }
}
