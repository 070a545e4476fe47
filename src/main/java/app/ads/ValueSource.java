/*
 * Single-method interface that yields an untyped Object from get.
 */
package app.ads;

public interface ValueSource {
    Object get();
}
