/*
 * Runnable that, when run, hands the source's payload and the stored callback to the listener's
 * dispatch method.
 */
package app.ads;

public final class DispatchTask5 implements Runnable {
    public final DispatchSource owner;
    public final DispatchListener listener;
    public final DispatchCallback callback;

    public DispatchTask5(DispatchSource source, DispatchListener dispatchListener, DispatchCallback dispatchCallback) {
        this.owner = source;
        this.listener = dispatchListener;
        this.callback = dispatchCallback;
    }

    @Override
    public final void run() {
        DispatchSource source = this.owner;
        DispatchListener dispatchListener = this.listener;
        DispatchCallback dispatchCallback = this.callback;
        // payload is read when run() executes, not at construction, so changes to the source
        // between scheduling and running are seen.
        dispatchListener.dispatch(source.payload, dispatchCallback);
    }
}
