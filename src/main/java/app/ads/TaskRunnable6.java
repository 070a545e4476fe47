/*
 * Runnable with two modes chosen by kind. Mode 0 creates an event token for a window index and
 * period pair and schedules a ResponseHolder bound to that token. Any other kind runs the queue
 * handler's synchronous execute for the item's index. Both modes hand on the same callback and
 * listener.
 */
package app.ads;

import android.util.Pair;

public final class TaskRunnable6 implements Runnable {
    public final Object owner;
    public final Object payload;
    public final IdRegistry callback;
    public final Listener listener;
    public final int kind;

    public TaskRunnable6(Object object, Object object2, IdRegistry customEventInterstitialCallback, Listener listener, int i) {
        this.kind = i;
        this.owner = object;
        this.payload = object2;
        this.callback = customEventInterstitialCallback;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SessionHolder sessionHolder = (SessionHolder) this.owner;
                Pair pair = (Pair) this.payload;
                IdRegistry customEventInterstitialCallback = this.callback;
                Listener listener = this.listener;

                EventHolder eventHolder = sessionHolder.sessionList.eventHolder;

                // The pair's first element must be a non-null Integer, because it is unboxed, and
                // its second element a PeriodKey.
                Integer num = (Integer) pair.first;
                PeriodKey mediaPeriodId = (PeriodKey) pair.second;
                // The event holder is used through EventDispatcher5, so it must be an instance of
                // that type.
                EventDispatcher5 eventDispatcher = (EventDispatcher5) eventHolder;

                EventToken createWindowEventToken = eventDispatcher.createToken(num.intValue(), mediaPeriodId);
                // The same token is passed to schedule and stored in the ResponseHolder, which
                // ties the scheduled response to this window and period.
                eventDispatcher.schedule(createWindowEventToken, 1000, new ResponseHolder(createWindowEventToken, customEventInterstitialCallback, listener));
                break;

            default:
                QueueItem scarInterstitialQueueItem = (QueueItem) this.owner;
                QueueHandler scarInterstitialQueueInfo = (QueueHandler) this.payload;
                IdRegistry customEventInterstitialCallback2 = this.callback;
                Listener listener2 = this.listener;
                // Unlike QueuedTask, which calls executeAsync, this calls execute.
                scarInterstitialQueueInfo.execute(scarInterstitialQueueItem.index, customEventInterstitialCallback2, listener2);
                break;
        }
    }
}
