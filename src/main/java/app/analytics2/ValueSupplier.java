/*
 * Single-method source of a config value as an Object. The suppliers here return boxed ints or a
 * library value unchanged.
 */
package app.analytics2;

public interface ValueSupplier {
    Object get();

}
