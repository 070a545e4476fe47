/*
 * Runnable that picks the last PeriodKey in the dispatcher's media period collection, or null when
 * it is empty. It obtains an EventToken for that period and dispatches a FrameWriteTask under
 * event code 1006 carrying the three stored values.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfqk;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class LastItemDispatcher implements Runnable {

    public final DispatcherHolder owner;
    public final int eventType;
    public final long startTime;
    public final long elapsed;

    @Override
    public final void run() {
        DispatcherHolder holder = this.owner;
        int eventType = this.eventType;
        long startTime = this.startTime;
        long elapsed = this.elapsed;
        EventDispatcher5 dispatcher = (EventDispatcher5) holder.dispatcher;
        com.google.android.gms.internal.ads.YNv_2 periods = dispatcher.mediaPeriods;
        PeriodKey period;
        // An empty collection gives a null period, so a token is still requested and the event
        // still dispatched.
        if (!periods.A.isEmpty()) {
            zzfqk items = periods.A;
            Object last;
            // A List gives the last element by index. Other collections are walked with an
            // iterator whose first next comes before any hasNext, which relies on the emptiness
            // check above.
            if (items instanceof List) {
                if (items.isEmpty()) {
                    throw new NoSuchElementException();
                }

                last = items.get(items.size() - 1);
            } else {
                Iterator iterator = items.iterator();

                do {
                    last = iterator.next();
                } while (iterator.hasNext());
            }

            period = (PeriodKey) last;
        } else {
            period = null;
        }

        EventToken token = dispatcher.tokenFor(period);
        dispatcher.dispatch(token, 1006, new FrameWriteTask(token, eventType, startTime, elapsed));
    }

    /**
     * Parameters map to differently named fields: itemIndex to eventType, chunkStart to startTime,
     * winEnd to elapsed.
     */
    public LastItemDispatcher(DispatcherHolder owner, int itemIndex, long chunkStart, long winEnd) {
        this.owner = owner;
        this.eventType = itemIndex;
        this.startTime = chunkStart;
        this.elapsed = winEnd;
    }
}
