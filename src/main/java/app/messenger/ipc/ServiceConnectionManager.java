/*
 * Owns one binding to a service and moves requests through it. enqueue queues a request and starts
 * binding when idle, ServiceConnectedRunnable marks the link connected and starts dispatch, and
 * maybeUnbind releases the link once nothing is queued or running. State changes are made while
 * holding the manager's monitor, and replies arrive on the main looper through ResponseCallback. A
 * manager is single-use: once unbinding or closed it refuses requests, and closeWithError fails
 * everything still held.
 */
package app.messenger.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.android.gms.cloudmessaging.zzq;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.annotation.concurrent.GuardedBy;

import app.connection.ConnectionBinder;
import CS6q.LooperHandler;
import app.signin.Preconditions;
import app.strings.StringTable;
public final class ServiceConnectionManager implements ServiceConnection {
    public final MessengerIpcClient client;
    /**
     * Replies from the service arrive through this messenger, whose handler runs on the main
     * looper and passes each message to ResponseCallback.
     */
    public final Messenger replyMessenger;
    @GuardedBy("this")
    public int state;
    /**
     * Set by ServiceConnectedRunnable when the binder arrives.
     */
    public BinderEndpoint remoteMessenger;
    @GuardedBy("this")
    public final ArrayDeque pendingRequests;
    @GuardedBy("this")
    public final SparseArray<PendingRequest<?>> runningRequests;

    public ServiceConnectionManager(MessengerIpcClient messengerIpcClient) {
        this.client = messengerIpcClient;
        this.state = 0;
        this.replyMessenger = new Messenger(new LooperHandler(Looper.getMainLooper(), new ResponseCallback(this)));
        this.pendingRequests = new ArrayDeque();
        this.runningRequests = new SparseArray<>();
    }

    // state: 0 idle, 1 binding, 2 connected, 3 unbinding, 4 closed
    public final synchronized boolean enqueue(PendingRequest<?> pendingRequest) {
        switch (state) {
            case 0:
                pendingRequests.add(pendingRequest);
                Preconditions.checkStateFlag(state == 0);
                if (Log.isLoggable(StringTable.get(""), 2)) {
                    StringTable.get("");
                    StringTable.get("");
                }
                // State moves to binding before bindService because the failure paths below call
                // closeWithError, which throws in the idle state.
                state = 1;
                Intent intent = new Intent(StringTable.get(""));
                intent.setPackage(StringTable.get(""));
                try {
                    ConnectionBinder instance = ConnectionBinder.getInstance();
                    Context context = client.appContext;
                    ServiceConnectionManager connectionManager = this;

                    // Flag 1 is Context.BIND_AUTO_CREATE; a false return means no binding was
                    // made, and the queued request is failed with the rest.
                    boolean bound = instance.bindService(context, intent, connectionManager, 1);
                    if (!bound) {
                        failPending(0, StringTable.get(""));
                    } else {
                        // Only a successful bind request schedules the CleanupTask, 30 seconds
                        // later.
                        client.scheduler.schedule(new CleanupTask(this), 30L, TimeUnit.SECONDS);
                    }
                } catch (SecurityException e) {
                    closeWithError(0, StringTable.get(""), e);
                }
                // Returns true even after a failed bind, because the request was queued and its
                // failure reaches the caller through its task.
                return true;
            case 1:
                pendingRequests.add(pendingRequest);
                return true;
            case 2:
                pendingRequests.add(pendingRequest);
                // Already connected, so a dispatch is scheduled for the newly queued request.
                client.scheduler.execute(new MessageDispatchTask(this, 0));
                return true;
            default:
                // Unbinding or closed: the caller must open a new manager.
                return false;
        }
    }

    public final synchronized void maybeUnbind() {
        if (state == 2 && pendingRequests.isEmpty() && runningRequests.size() == 0) {
            if (Log.isLoggable(StringTable.get(""), 2)) {
                StringTable.get("");
                StringTable.get("");
            }
            // Moving to unbinding first makes later enqueue calls return false, so the client
            // replaces this manager rather than reusing a link being released.
            state = 3;
            ConnectionBinder instance = ConnectionBinder.getInstance();
            Context context = client.appContext;
            ServiceConnectionManager connectionManager = this;
            instance.unbindService(context, connectionManager);
        }
    }

    public final synchronized void closeWithError(int i, @Nullable String str, @Nullable Throwable th) {
        if (Log.isLoggable(StringTable.get(""), 3)) {
            String str2 = String.valueOf(str);
            String str3 = StringTable.get("");
            if (str2.length() != 0) {
                str3.concat(str2);
            }
            StringTable.get("");
        }
        // Idle has nothing to close and throws, and closed ignores the call, so repeated closes do
        // nothing. Unbinding simply becomes closed.
        switch (state) {
            case 0:
                throw new IllegalStateException();
            default:
                return;
            case 3:
                state = 4;
                return;
            case 1:
            case 2:
                if (Log.isLoggable(StringTable.get(""), 2)) {
                    StringTable.get("");
                    StringTable.get("");
                }
                state = 4;
                ConnectionBinder instance = ConnectionBinder.getInstance();
                instance.unbindService(client.appContext, this);
                // One zzq is shared by every failed request.
                zzq nV = new zzq(str, th);
                for (Iterator it = pendingRequests.iterator(); it.hasNext(); ) {
                    ((PendingRequest) it.next()).fail(nV);
                }
                pendingRequests.clear();
                // The SparseArray is walked by index, failing each running request before the map
                // is cleared.
                for (int i2 = 0; i2 < this.runningRequests.size(); i2++) {
                    this.runningRequests.valueAt(i2).fail(nV);
                }
                this.runningRequests.clear();
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (Log.isLoggable(StringTable.get(""), 2)) {
            StringTable.get("");
            StringTable.get("");
        }
        MessengerIpcClient messengerIpcClient = client;
        ServiceConnectedRunnable task = new ServiceConnectedRunnable(this, iBinder);
        // The binder is handled on the scheduler thread rather than in this callback.
        messengerIpcClient.scheduler.execute(task);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        if (Log.isLoggable(StringTable.get(""), 2)) {
            StringTable.get("");
            StringTable.get("");
        }
        MessengerIpcClient messengerIpcClient = client;
        ActionRunnable action = new ActionRunnable(this, 0);
        // Disconnect handling also moves to the scheduler thread, through ActionRunnable.
        messengerIpcClient.scheduler.execute(action);
    }

    public final synchronized void failPending(int i, @Nullable String str) {
        closeWithError(i, str, null);
    }
}
