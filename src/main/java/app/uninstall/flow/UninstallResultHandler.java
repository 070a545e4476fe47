package app.uninstall.flow;

import widget.ToastHelper;

import adapters.AppListAdapter;

import app.datamatrix.BarcodeHelper;
import app.keys.CacheKey;

import ads.service.Logger2;

import binding.BoundService;

import callback.TextCallback;

import channel.CallbackDispatcher;
import channel.ConnectionListener;
import channel.ServiceListener;

import threading.TaskExecutors;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.ui.home.more.uninstall.UninstallListActivity;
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

public final class UninstallResultHandler implements androidx.activity.result.A_2, DeferredProvider.ReadyListener, Continuation {
    public final Object target;

    public UninstallResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void A(Object value) {
        UninstallListActivity activity = (UninstallListActivity) target;
        androidx.activity.result.SXt7_2 result = (androidx.activity.result.SXt7_2) value;
        int state = UninstallListActivity.classState;
        // -1 is the RESULT_OK code of the uninstall activity
        if (-1 == result.A) {
            ToastHelper.showToastResource(R.string.uninstall_success, 124f);
            AppListAdapter adapter = activity.appListAdapter;
            if (adapter != null) {
                String packageName = activity.pendingPackageName;
                int index = adapter.items.indexOf(new CacheKey(packageName));
                if (index != -1) {
                    adapter.items.remove(index);
                    adapter.notifyItemRemoved(index);
                    adapter.notifyItemRangeChanged(0, adapter.items.size());
                }
            }
        }
        activity.uninstalling = false;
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
