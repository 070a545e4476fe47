/*
 * Posts events onto an optional Handler and stamps each one with the elapsed-realtime clock at
 * dispatch time. When there is no handler, events are dropped without notice.
 */
package app.ads;

import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.Nullable;

public final class EventDispatcher {
    @Nullable
    public final Handler handler;
    @Nullable
    public final Marker3 listener;

    public final void dispatch(Object request) {
        if (this.handler != null) {
            // The time is captured before posting, so the deferred task sees when the event was
            // dispatched rather than when it runs.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The dispatcher itself is passed along, so the task can reach the listener held here.
            this.handler.post(new DeferredTask(this, request, elapsedRealtime, 0));
        }
    }

    public EventDispatcher(@Nullable Handler handler, @Nullable Marker3 marker3) {
        this.handler = handler;
        this.listener = marker3;
    }
}
