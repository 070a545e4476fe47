/*
 * Supplies an ExecutableFuture on demand, and may throw any checked exception.
 */
package app.ads;

public interface ThrowingProvider {
    ExecutableFuture provide() throws Exception;
}
