/*
 * Base for bridge methods that reply later. start stores the context and callback and then calls
 * run, and the subclass ends the call through fail, while cancel fails with a null error. reset
 * makes the instance dead, so a later fail only reports through checkAlive and does nothing more.
 */
package com.bytedance.sdk.component.bridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AsyncMethod<P, R> extends BaseMethod<P, R> {

    private boolean alive = true;

    private Callback callback;
    private InvokeContext context;

    private boolean checkAlive() {
        if (!alive) {
            BridgeLogger.rethrowIfEnabled(new IllegalStateException(
                    StringDecoder.decode("") + getName() + StringDecoder.decode("") + hashCode()));
            return false;
        }
        return true;
    }

    @CallSuper
    public void reset() {
        alive = false;
        context = null;
    }

    /**
     * Cleans up without calling the callback, so no reply is sent; the invoker uses this when it
     * is destroyed.
     */
    public void finish() {
        onCleanup();
        reset();
    }

    public final void fail(Throwable e) {
        if (checkAlive()) {
            callback.onComplete(e);
            reset();
        }
    }

    public abstract void onCleanup();

    public abstract void run(@NonNull P param, @NonNull InvokeContext context)
            throws Exception;

    /**
     * The callback must be stored before run, because run may complete synchronously and reach
     * fail at once.
     */
    public void start(@NonNull P param, @NonNull InvokeContext context,
               @NonNull Callback callback)
            throws Exception {
        this.context = context;
        this.callback = callback;

        run(param, context);
    }

    public final void cancel() {
        fail(null);
    }

    public interface Callback {
        void onComplete(@Nullable Throwable err);
    }

    public interface Factory {
        AsyncMethod create();
    }

}
