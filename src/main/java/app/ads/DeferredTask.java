/*
 * Runnable that carries two untyped arguments and a timestamp. When run, it performs one of three
 * jobs chosen by taskType: forwarding a player output event, counting named timer events, or
 * handing an event bundle to an AppEventProcessor. Each job casts the arguments to the types it
 * expects, so the creator must pair the type code with matching arguments.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;
import android.text.TextUtils;

import app.analytics2.AppEventProcessor;
import app.analytics2.TimerTracker;
import app.signin.ArgumentChecks;

public final class DeferredTask implements Runnable {
    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;
    public final long timestamp;

    /**
     * Arguments arrive in storage order with the type code last. 0 and 1 select specific jobs; any
     * other value selects the bundle job.
     */
    public DeferredTask(Object obj, Object obj2, long j, int i) {
        this.taskType = i;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.timestamp = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0: {
                ServiceTaskHolder holder = (ServiceTaskHolder) this.firstArg;
                Object output = this.secondArg;
                long time = this.timestamp;
                PlayerEventListener listener = holder.listener;
                int sdkLevel = PlatformInfo.sdkLevel;
                PlayerListenerBridge bridge = (PlayerListenerBridge) listener;
                EventDispatcher dispatcher = (EventDispatcher) bridge.player.o8Q;
                EventTime eventTime = dispatcher.currentEventTime();
                dispatcher.sendEvent(eventTime, 26, new OutputEvent(eventTime, output, time));
                com.google.android.gms.internal.ads.vQjtO_2 player = bridge.player;
                // This is an identity comparison: the queued event is enqueued and flushed only
                // when the output is the very object the player currently holds.
                if (player.PTlg4 == output) {
                    EventQueue queue = player.CJD;
                    queue.enqueue(26, EventAction.INSTANCE);
                    queue.flush();
                }
                return;
            }
            case 1: {
                TimerTracker tracker = (TimerTracker) this.secondArg;
                String name = (String) this.firstArg;
                final long time = this.timestamp;
                tracker.ensureInitialized();
                ArgumentChecks.checkNotEmpty(name);
                // The first name recorded into an empty map also resets lastTickTime.
                if (tracker.totalTimes.isEmpty()) {
                    tracker.lastTickTime = time;
                }
                // Example: an empty map and name a at time 500 give lastTickTime 500, a count of 1
                // and a start time of 500. Running a again raises the count to 2 and keeps the
                // start time.
                final Integer count = (Integer) tracker.totalTimes.getOrDefault(name, null);
                if (count != null) {
                    tracker.totalTimes.put(name, Integer.valueOf(count.intValue() + 1));
                    return;
                } else if (tracker.totalTimes.count >= 100) {
                    tracker.host.logger().warning.log(Strings.StringDecoder.decode(""));
                    return;
                } else {
                    tracker.totalTimes.put(name, 1);
                    tracker.startTimes.put(name, Long.valueOf(time));
                    return;
                }
            }
            default: {
                AppEventProcessor processor = (AppEventProcessor) this.firstArg;
                Bundle bundle = (Bundle) this.secondArg;
                final long time = this.timestamp;
                // The bundle is processed only while no stored id exists; otherwise it is dropped
                // with a notice.
                if (TextUtils.isEmpty(processor.host.settings().storedId())) {
                    processor.processBundle(bundle, 0, time);
                    return;
                } else {
                    processor.host.logger().notice.log(Strings.StringDecoder.decode(""));
                    return;
                }
            }
        }
    }

    /**
     * Always task type 1, with the tracker stored as secondArg and the name as firstArg, the order
     * that case 1 reads them in.
     */
    public DeferredTask(final TimerTracker tracker, final String name, final long time) {
        this.taskType = 1;
        this.secondArg = tracker;
        this.firstArg = name;
        this.timestamp = time;
    }
}
