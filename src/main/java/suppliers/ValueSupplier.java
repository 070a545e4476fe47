/*
 * Generic single-method supplier whose get returns a value of type T and takes no arguments.
 */
package suppliers;

public interface ValueSupplier<T> {
    public T get();
}
