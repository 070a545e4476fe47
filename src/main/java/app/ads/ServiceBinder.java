/*
 * Binds to a service through an Intent and runs TaskRunnable10 work against it, queueing tasks
 * while a bind is in progress. The shared state lives in public fields: the bound service, the
 * binding flag, pendingTasks, pendingSources and the connection. BinderConnection and
 * BinderDeathHandler are both given this instance. Work is posted to a Handler that a static map
 * shares among all instances with the same tag, and each Handler has its own HandlerThread.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfmw;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import app.strings.StringTable;
public final class ServiceBinder {
    /**
     * Set to true just before bindService is called; enqueue resets it to false when bindService
     * returns false.
     */
    public boolean binding;
    public final ArrayList pendingTasks;
    public final Object lock;
    public final String tag;
    public final BinderDeathHandler binderDeathListener;
    public final ServiceLogger logger;
    public final HashSet pendingSources;
    public final Context context;
    @Nullable
    public IInterface service;
    public final WeakReference callerRef;
    public final AtomicInteger nextTaskId;
    public final Intent serviceIntent;
    @Nullable
    public BinderConnection connection;
    /**
     * Static map from tag to Handler, guarded in getHandler by synchronizing on the map itself.
     */
    public static final HashMap handlers;

    static {
        handlers = new HashMap();
    }

    public ServiceBinder(Context context, ServiceLogger logger, Intent serviceIntent) {
        this.pendingTasks = new ArrayList();
        this.pendingSources = new HashSet();
        this.lock = new Object();
        this.binderDeathListener = new BinderDeathHandler(this);
        this.nextTaskId = new AtomicInteger(0);
        this.context = context;
        this.logger = logger;
        this.tag = StringTable.BarcodeHelper.decode("");
        this.serviceIntent = serviceIntent;
        this.callerRef = new WeakReference(null);
    }

    // Runs the task now if bound, otherwise queues it and starts binding if needed
    public static void enqueue(ServiceBinder binder, TaskRunnable10 task) {
        if (binder.service != null || binder.binding) {
            if (binder.binding) {
                binder.logger.log(StringTable.BarcodeHelper.decode(""), new Object[0]);
                binder.pendingTasks.add(task);
                return;
            }
            task.run();
            return;
        }
        binder.logger.log(StringTable.BarcodeHelper.decode(""), new Object[0]);
        binder.pendingTasks.add(task);
        BinderConnection conn = new BinderConnection(binder);
        binder.connection = conn;
        binder.binding = true;
        // Flag 1 is Context.BIND_AUTO_CREATE, and when the call succeeds the queued tasks stay in
        // pendingTasks.
        if (binder.context.bindService(binder.serviceIntent, conn, 1)) {
            return;
        }
        binder.logger.log(StringTable.BarcodeHelper.decode(""), new Object[0]);
        binder.binding = false;
        // When binding cannot start, every queued task, not only the new one, is failed with
        // zzfmw, and then the queue is emptied.
        for (TaskRunnable10 pendingTask : (ArrayList<TaskRunnable10>) binder.pendingTasks) {
            pendingTask.fail(new zzfmw());
        }
        binder.pendingTasks.clear();
    }

    public final void failPendingSources() {
        // Each source gets the RemoteException from remoteFailure, and trySetException leaves any
        // source that has already completed unchanged.
        for (TaskCompletionSource pendingSource : (HashSet<TaskCompletionSource>) pendingSources) {
            pendingSource.trySetException(this.remoteFailure());
        }
        pendingSources.clear();
    }

    public final Handler getHandler() {
        synchronized (handlers) {
            // Creates the thread lazily, once per tag, at process priority 10
            // (THREAD_PRIORITY_BACKGROUND); later calls with the same tag reuse its Handler.
            if (!handlers.containsKey(this.tag)) {
                HandlerThread handlerThread = new HandlerThread(this.tag, 10);
                handlerThread.start();
                handlers.put(
                        this.tag,
                        new Handler(handlerThread.getLooper())
                );
            }
            return (Handler) handlers.get(this.tag);
        }
    }

    public final void post2(TaskRunnable10 task, @Nullable TaskCompletionSource completionSource) {
        // Wraps the task with both its own completion source and the optional extra one, then runs
        // it on the handler thread for this tag.
        PendingTaskRunnable runnable = new PendingTaskRunnable(this, task.completionSource, completionSource, task);
        this.getHandler().post(runnable);
    }

    public final RemoteException remoteFailure() {
        return new RemoteException(String.valueOf(this.tag).concat(StringTable.BarcodeHelper.decode("")));
    }
}
