/*
 * A Runnable with two behaviours chosen by kind. Kind 0 drains a ServiceConnectionManager's queue
 * while its state is 2. Under the manager's lock, each request moves from pendingRequests to
 * runningRequests, keyed by its id, and a task is scheduled for it. The request is then sent as a
 * Message outside the lock. Any other kind clears an UploadController's service and flushes its
 * tasks.
 */
package app.messenger.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import app.analytics2.RemoteServiceConnection;
import app.analytics2.UploadController;
import app.strings.StringTable;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class MessageDispatchTask implements Runnable {

    public final Object target;
    public final int kind;

    public MessageDispatchTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ServiceConnectionManager manager = (ServiceConnectionManager) this.target;
                while (true) {
                    PendingRequest<?> request;
                    synchronized (manager) {
                        // The loop checks the state again before each request, so once the state
                        // leaves 2, the remaining requests stay queued.
                        if (manager.state != 2) {
                            return;
                        }
                        if (manager.pendingRequests.isEmpty()) {
                            // An empty queue ends the loop, after maybeUnbind is called under the
                            // same lock.
                            manager.maybeUnbind();
                            return;
                        }
                        request = (PendingRequest<?>) manager.pendingRequests.poll();
                        manager.runningRequests.put(request.requestId, request);
                        // A TaskDispatchRunnable for this manager and request runs on the client's
                        // scheduler 30 seconds after the request is marked as running.
                        manager.client.scheduler.schedule(
                                new TaskDispatchRunnable(manager, request), 30L, TimeUnit.SECONDS);
                    }
                    if (Log.isLoggable(StringTable.decode(""), 3)) {
                        int length = String.valueOf(request).length();
                        new StringBuilder(length + 8);
                        StringTable.decode("");
                        StringTable.decode("");
                    }
                    Context context = manager.client.appContext;
                    Messenger replyTo = manager.replyMessenger;
                    Message message = Message.obtain();
                    message.what = request.messageType;
                    // arg1 carries the request id, which is the same value ResponseCallback reads
                    // from a reply's arg1 to find the request in runningRequests.
                    message.arg1 = request.requestId;
                    message.replyTo = replyTo;
                    // The data bundle holds three entries under decoded keys: the request's ack
                    // flag, this app's package name and the request's own data.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(StringTable.decode(""), request.requiresAck());
                    bundle.putString(StringTable.decode(""), context.getPackageName());
                    bundle.putBundle(StringTable.decode(""), request.data);
                    message.setData(bundle);
                    try {
                        BinderEndpoint endpoint = manager.remoteMessenger;
                        Messenger messenger = endpoint.messenger;
                        // A direct Messenger is used first, then the one inside the
                        // MessengerParcel wrapper. Having neither throws IllegalStateException,
                        // which only the RemoteException handler below does not catch.
                        if (messenger == null) {
                            MessengerParcel wrapper = endpoint.wrapper;
                            if (wrapper == null) {
                                throw new IllegalStateException(StringTable.decode(""));
                            }
                            Messenger wrapped = wrapper.messenger;
                            Objects.requireNonNull(wrapped);
                            wrapped.send(message);
                        } else {
                            messenger.send(message);
                        }
                    } catch (RemoteException e) {
                        // A failed send calls failPending with code 2, then the loop checks the
                        // state again before sending anything else.
                        manager.failPending(2, e.getMessage());
                    }
                }
            default:
                // Any kind other than 0 comes here, so the target must then be a
                // RemoteServiceConnection.
                UploadController controller = ((RemoteServiceConnection) this.target).owner;
                controller.service = null;
                controller.flushTasks();
                break;
        }
    }
}
