/*
 * Final, concrete subclass of AbstractResolvableFuture that adds no members.
 */
package text;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class ResultFuture<V> extends AbstractResolvableFuture<V> {}
