/*
 * One-argument counterpart of Provider: a Producer that is also a UnaryFunction, whose source
 * returns a TransformSource.
 */
package functions;

import functional.UnaryFunction;

public interface TransformFunction<T, V> extends Producer<V>, UnaryFunction<T, V> {
    interface TransformSource<T, V> extends ResultCallable, UnaryFunction<T, V> {
    }

    TransformSource<T, V> source();
}
