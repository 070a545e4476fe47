/*
 * Merges Provider and Producer without new methods; Provider already extends Producer.
 */
package functions;

public interface ValueSupplier<V> extends Provider<V>, Producer<V> {
}
