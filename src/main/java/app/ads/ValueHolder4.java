/*
 * Immutable wrapper for one Object reference set at construction.
 */
package app.ads;

public final class ValueHolder4 {
    public final Object value;

    public ValueHolder4(Object instance) {
        this.value = instance;
    }
}
