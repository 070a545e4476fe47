/*
 * Turns each FutureTask2 request event (started, finished, failed with its Throwable, cancelled)
 * into a task object that wraps the request, and hands it to the inherited ListenerSet dispatch
 * method.
 */
package app.ads;

import java.util.Set;

public final class EventDispatcher3 extends ListenerSet implements RequestListener {

    public EventDispatcher3(Set restIds) {
        super(restIds);
    }

    @Override
    public final void onRequestStarted(FutureTask2 futureTask) {
        dispatch(new ConfigDatabaseHelper(futureTask, 6));
    }

    @Override
    public final void onRequestFinished(FutureTask2 futureTask) {
        dispatch(new RewardItemWrapper(futureTask, 7));
    }

    @Override
    public final void onRequestFailed(FutureTask2 futureTask, Throwable th) {
        dispatch(new com.google.android.gms.internal.ads.B_2(futureTask, th, 5));
    }

    @Override
    public final void onRequestCancelled(FutureTask2 futureTask) {
        dispatch(new SwitchTask(futureTask, 14));
    }
}
