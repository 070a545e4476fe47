/*
 * Runnable that walks a copy-on-write set of ValueHolder2 entries. For each holder without
 * hasPending set, it adds the event number to the holder's listeners, sets pendingFlag and passes
 * the holder's value to the consumer. The iterator works on a snapshot, so holders added or
 * removed during run do not affect this pass.
 */
package app.ads;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerNotifier4 implements Runnable {
    public final CopyOnWriteArraySet listeners;
    public final int event;
    public final Consumer eventSink;

    public ListenerNotifier4(CopyOnWriteArraySet listeners, int event, Consumer eventSink) {
        this.listeners = listeners;
        this.event = event;
        this.eventSink = eventSink;
    }

    @Override
    public final void run() {
        CopyOnWriteArraySet reg = this.listeners;
        int v = this.event;
        Consumer con = this.eventSink;
        Iterator it = reg.iterator();
        while (it.hasNext()) {
            ValueHolder2 listenerHolder = (ValueHolder2) it.next();
            // Holders with hasPending set are skipped entirely: no event is recorded, the flag is
            // not changed and the consumer is not called.
            if (!listenerHolder.hasPending) {
                // -1 means no event flag is recorded
                if (v != -1) {
                    listenerHolder.listeners.add(v);
                }
                listenerHolder.pendingFlag = true;
                con.accept(listenerHolder.value);
            }
        }
    }
}
