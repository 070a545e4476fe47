/*
 * A process-wide client that hands each PendingRequest to the current ServiceConnectionManager and
 * returns that request's Task. A one-thread scheduler, shared by every manager the client creates,
 * runs their connect, dispatch and cleanup work. When the current manager refuses a request
 * because it is unbinding or closed, send swaps in a fresh manager, so connections reopen on
 * demand.
 */
package app.messenger.ipc;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

import app.strings.StringTable;
import app.thread.NamedThreadFactory;

public final class MessengerIpcClient {
    /**
     * Created by getInstance under the class lock on first use.
     */
    @Nullable
    @GuardedBy("MessengerIpcClient.class")
    public static MessengerIpcClient instance;
    public final Context appContext;
    public final ScheduledExecutorService scheduler;
    @GuardedBy("this")
    public ServiceConnectionManager connectionManager;
    @GuardedBy("this")
    public int nextId;

    public MessengerIpcClient(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.connectionManager = new ServiceConnectionManager(this);
        this.nextId = 1;
        this.scheduler = scheduledExecutorService;
        // Keeping the application context avoids holding on to the shorter-lived context a caller
        // may pass in.
        this.appContext = context.getApplicationContext();
    }

    public static synchronized MessengerIpcClient getInstance(Context context) {
        MessengerIpcClient messengerIpcClient;
        synchronized (MessengerIpcClient.class) {
            if (instance == null) {
                // The pool has one core thread and is wrapped so that callers cannot reconfigure
                // it.
                instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory(StringTable.get("")))));
            }
            messengerIpcClient = instance;
        }
        return messengerIpcClient;
    }

    public final synchronized <T> Task<T> send(PendingRequest<T> async) {
        if (Log.isLoggable(StringTable.get(""), 3)) {
            int length = String.valueOf(async).length();
            new StringBuilder(length + 9);
            StringTable.get("");
            StringTable.get("");
        }
        // A closed or closing connection refuses the request; open a new one.
        if (!this.connectionManager.enqueue(async)) {
            // A new manager starts idle, so this enqueue starts binding and accepts the request.
            this.connectionManager = new ServiceConnectionManager(this);
            this.connectionManager.enqueue(async);
        }
        // The task completes once a reply or a failure reaches the request.
        return async.completion.getTask();
    }
}
