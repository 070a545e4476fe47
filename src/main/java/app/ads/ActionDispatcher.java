/*
 * Handles one pending request while holding the lock on the shared DispatchState. It marks
 * dispatch as started and copies a callback from the factory's target onto the request. If the
 * state is deferred, it hands the request and task builder back in a ParamPair. Otherwise it
 * builds a task at once and stores the request in the dispatcher's cache under that task.
 */
package app.ads;

import com.google.android.gms.internal.ads.cTy_2;
import com.google.android.gms.internal.ads.uvzj8O_2;

public final class ActionDispatcher implements ThrowingFunction3 {

    public final DispatchState state;
    public final DataSink factory;
    public final RequestDispatcher dispatcher;
    public final TaskProvider builder;

    public ActionDispatcher(DispatchState state, DataSink factory, RequestDispatcher dispatcher, TaskProvider builder) {
        this.state = state;
        this.factory = factory;
        this.dispatcher = dispatcher;
        this.builder = builder;
    }

    @Override
    public final ExecutableFuture apply(Object obj) {
        DispatchState state = this.state;
        DataSink factory = this.factory;
        RequestDispatcher dispatcher = this.dispatcher;
        TaskProvider builder = this.builder;

        PendingRequest request = (PendingRequest) obj;
        // Setting started, reading deferred and caching the task all happen under one lock, so any
        // other code that locks the same state sees either none or all of these steps.
        synchronized (state) {
            state.started = true;
            request.callback = ((uvzj8O_2) ((CallbackHolder) factory.target)).SXt7;

            if (state.deferred) {
                return cTy_2.ObtS3B(new ParamPair(request, builder));
            }

            // On this immediate path the returned result carries null, and the request is reached
            // through the cache entry instead.
            DispatchTask task = builder.createTask();
            ((ResourceCache) dispatcher).put(task, request);
            return cTy_2.ObtS3B(null);
        }
    }
}
