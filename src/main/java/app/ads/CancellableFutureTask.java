package app.ads;

/**
 * Future that notifies its owner when cancelled.
 */
public final class CancellableFutureTask extends AdErrorReporter {

    /** Owner notified on cancellation */
    public final ServiceConnectionHolder2 owner;

    /**
     * Notifies the owner, then cancels the task.
     */
    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        ServiceConnectionHolder2.disconnect(owner);
        return super.cancel(mayInterruptIfRunning);
    }

    public CancellableFutureTask(ServiceConnectionHolder2 holder) {
        super();
        this.owner = holder;
    }
}
