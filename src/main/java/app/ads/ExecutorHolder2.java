/*
 * Holds an executor, a JSON callback holder and a view registry in final fields. The constructor
 * takes the dispatcher before the listener, which is not the field order.
 */
package app.ads;

import java.util.concurrent.Executor;

public final class ExecutorHolder2 {
    public final Executor executor;
    public final ViewRegistry listener;
    public final JsonCallbackHolder dispatcher;

    public ExecutorHolder2(Executor executor, JsonCallbackHolder dispatcher,
                          ViewRegistry listener) {
        this.executor = executor;
        this.listener = listener;
        this.dispatcher = dispatcher;
    }
}
