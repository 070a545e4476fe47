/*
 * Single-method function that maps an object to an ExecutableFuture and may throw any exception.
 */
package app.ads;

public interface ThrowingFunction3 {
    ExecutableFuture apply(Object obj) throws Exception;
}
