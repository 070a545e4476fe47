/*
 * Immutable holder pairing any object with an int index.
 */
package app.ads;

public final class ObjectIntPair {
    public final Object value;

    public final int index;

    public ObjectIntPair(Object obj, int i) {
        this.value = obj;
        this.index = i;
    }
}
