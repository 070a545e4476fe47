/*
 * Builds FutureChain instances that start with TaskFactory.EMPTY_RESULT and an empty list around a
 * future. A TaskBody is wrapped in a CallableTask, a Callable is submitted to the executor, and
 * the resulting future goes into the same constructor call that create uses.
 */
package app.ads;

import java.util.Collections;
import java.util.concurrent.Callable;

public final class AdFactory {
    public final static FutureChain create(ListenableFuture future, Object container, TaskFactory factory) {
        return new FutureChain(factory, container, TaskFactory.EMPTY_RESULT, Collections.emptyList(), future);
    }

    public final static FutureChain createFromCallable(Callable callable, ListeningExecutorService executorService, Object container, TaskFactory factory) {
        return new FutureChain(factory, container, TaskFactory.EMPTY_RESULT, Collections.emptyList(), executorService.submitListenableCallable(callable));
    }

    public final static FutureChain createFromTask(TaskBody task, ListeningExecutorService executorService, Object container, TaskFactory factory) {
        return createFromCallable(new CallableTask(task, 3), executorService, container, factory);
    }
}
