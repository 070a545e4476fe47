package app.uninstall.flow;

import app.datamatrix.BarcodeHelper;

import ads.service.Logger2;

import binding.BoundService;

import callback.TextCallback;

import channel.CallbackDispatcher;
import channel.ConnectionListener;
import channel.ServiceListener;

import threading.TaskExecutors;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import provider.DeferredProvider;
import provider.ServiceSupplier;

import sessions.SessionHolder;
import sessions.SessionToken;

// The two other roles the decompiled UninstallResultHandler carried (an analytics-connector session starter and a
// task continuation of an embedded crash-reporting SDK), moved here unchanged; nothing in the app constructs them.
public final class DeferredSessionHandler implements DeferredProvider.ReadyListener, Continuation {
    public final Object target;

    public DeferredSessionHandler(Object target) {
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) target;
        ExecutorService executor = TaskExecutors.executor;
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            source.trySetException(exception);
        }
        return null;
    }

    @Override
    public final void startSession(ServiceSupplier binder) {
        SessionHolder holder = (SessionHolder) target;
        Objects.requireNonNull(holder);
        Logger2 logger = Logger2.instance;
        BarcodeHelper.decode("");
        logger.isLoggable(3);
        BoundService service = (BoundService) binder.get();
        ServiceListener listener = new ServiceListener(service);
        SessionToken keepAliveToken = new SessionToken();
        BoundService.Connection connection = service.openConnection(BarcodeHelper.decode(""), keepAliveToken);
        // Retry once with the fallback identifier
        if (connection == null) {
            BarcodeHelper.decode("");
            logger.isLoggable(3);
            connection = service.openConnection(BarcodeHelper.decode(""), keepAliveToken);
            if (connection != null) {
                BarcodeHelper.decode("");
                logger.isLoggable(5);
            }
        }
        if (connection != null) {
            BarcodeHelper.decode("");
            logger.isLoggable(3);
            CallbackDispatcher keepAliveConnection = new CallbackDispatcher();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            ConnectionListener connectionListener = new ConnectionListener(listener);
            synchronized (holder) {
                Iterator iterator = holder.callbacks.iterator();
                while (iterator.hasNext()) {
                    keepAliveConnection.add((TextCallback) iterator.next());
                }
                keepAliveToken.dispatcher = keepAliveConnection;
                keepAliveToken.connectionListener = connectionListener;
                holder.dispatcher = keepAliveConnection;
                holder.connectionListener = connectionListener;
            }
        } else {
            BarcodeHelper.decode("");
            logger.isLoggable(5);
        }
    }
}
