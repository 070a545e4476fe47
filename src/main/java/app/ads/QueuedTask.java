/*
 * Runnable that, when run, asks the handler to execute the item's index asynchronously with the
 * callback and listener captured at construction.
 */
package app.ads;

public final class QueuedTask implements Runnable {
    public final QueueItem item;
    public final QueueHandler handler;
    public final IdRegistry callback;
    public final Listener listener;

    public QueuedTask(QueueItem queueItem, QueueHandler r, IdRegistry a, Listener f) {
        this.item = queueItem;
        this.handler = r;
        this.callback = a;
        this.listener = f;
    }

    @Override
    public final void run() {
        this.handler.executeAsync(this.item.index, this.callback, this.listener);
    }
}
