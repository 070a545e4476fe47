/*
 * Combines Producer and NullaryFunction, adding get for the value and source for a nested
 * ProviderSource.
 */
package functions;

import functional.NullaryFunction;

public interface Provider<V> extends Producer<V>, NullaryFunction<V> {
    interface ProviderSource<V> extends ResultCallable, NullaryFunction<V> {
    }

    ProviderSource<V> source();

    V get();
}
