/*
 * A completion listener. Once a request's task finishes, it drops the request's id from the
 * RequestClient's pending map under that map's lock and cancels the request's timeout.
 */
package app.messenger.ipc;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledFuture;

public final class TimeoutCancelListener implements OnCompleteListener {
    public Object timeoutFuture;
    public final Object requestMap; // RequestClient
    public Object requestId; // String

    public TimeoutCancelListener(RequestClient requestClient, String str, ScheduledFuture scheduledFuture) {
        this.requestMap = requestClient;
        this.requestId = str;
        this.timeoutFuture = scheduledFuture;
    }

    @Override
    public final void onComplete(Task task) {
        RequestClient messengerIpcClient = (RequestClient) this.requestMap;
        String str = (String) this.requestId;
        ScheduledFuture scheduledFuture = (ScheduledFuture) this.timeoutFuture;
        synchronized (messengerIpcClient.pendingRequests) {
            messengerIpcClient.pendingRequests.remove(str);
        }
        // cancel(false) does not interrupt a timeout that is already running, and if the timeout
        // has already fired, cancelling does nothing.
        scheduledFuture.cancel(false);
    }
}
