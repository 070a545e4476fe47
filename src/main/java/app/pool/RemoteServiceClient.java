/*
 * Keeps a local table-invalidation registry and a bound remote service in step in both directions.
 * The constructor builds an observer over every table known to the registry and then binds to the
 * service. On connection a binder interface is resolved, and connect and disconnect work is handed
 * to the executor. Local invalidations go out through SessionObserver to notifyTables with this
 * client's id. Remote changes arrive through the callback, which posts a NotifyTablesTask to pass
 * them to local observers.
 */
package app.pool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.activity.SQ_2;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.client.ClientTask;
import app.datamatrix.BarcodeHelper;
import Flags.Checks;

public final class RemoteServiceClient {
    public final String sessionName;
    public final TaskRunnable observerRegistry;
    public final Executor executor;
    public final Context context;
    public final NullableLookup.Callback callback;
    /**
     * Once true, SessionObserver stops forwarding invalidations to the service.
     */
    public final AtomicBoolean stopped;
    /**
     * Null until connected and reset to null on disconnect, so readers must check it, as
     * SessionObserver does.
     */
    public IRemoteService service;
    public int clientId;
    public TaskRunnable.TableObserver tableObserver;
    public final ServiceConnection connection;
    public final SQ_2 connectedTask;
    public final ClientTask disconnectedTask;

    public RemoteServiceClient(Context context, String sessionName, Intent serviceIntent, TaskRunnable observerRegistry,
                               Executor executor
    ) {
        super();
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        this.sessionName = sessionName;
        this.observerRegistry = observerRegistry;
        this.executor = executor;
        // Only the application context is kept, so the client does not retain a shorter-lived
        // context passed in.
        this.context = context.getApplicationContext();
        // The callback does no work itself; it only posts kind 0 of NotifyTablesTask to the
        // executor.
        this.callback = new NullableLookup.Callback() {
            @Override
            public final void onTablesChanged(String[] tables) {
                Checks.checkParameter(tables, BarcodeHelper.decode(""));
                RemoteServiceClient client = RemoteServiceClient.this;
                client.executor.execute(new NotifyTablesTask(client, tables, 0));
            }
        };
        this.stopped = new AtomicBoolean(false);
        this.connection = (ServiceConnection)(new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                Checks.checkParameter(name, BarcodeHelper.decode(""));
                Checks.checkParameter(service, BarcodeHelper.decode(""));
                // A same-process service supplies its own IRemoteService from queryLocalInterface
                // and is used directly; otherwise calls go through a Stub.Proxy over the binder.
                IInterface localInterface = service.queryLocalInterface(BarcodeHelper.decode(""));
                RemoteServiceClient.this.service = localInterface != null && localInterface instanceof IRemoteService
                        ? (IRemoteService) localInterface
                        : new IRemoteService.Stub.Proxy(service);
                RemoteServiceClient.this.executor.execute(RemoteServiceClient.this.connectedTask);
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
                Checks.checkParameter(name, BarcodeHelper.decode(""));
                // The disconnect task is queued before the field is cleared, so it may run after
                // service is already null.
                RemoteServiceClient.this.executor.execute(RemoteServiceClient.this.disconnectedTask);
                RemoteServiceClient.this.service = (IRemoteService)null;
            }
        });
        // Both tasks are assigned before bindService is called, so the connection callbacks, which
        // read them at call time, do not see them unset.
        this.connectedTask = new SQ_2(this, 2);
        this.disconnectedTask = new ClientTask(this, 1);

        // Observe all tables
        Object[] tableNames = observerRegistry.tableIds.keySet().toArray(new String[0]);
        Checks.checkNotNull(tableNames, BarcodeHelper.decode(""));
        TaskRunnable.TableObserver observer = (TaskRunnable.TableObserver)(new SessionObserver((String[])tableNames));
        BarcodeHelper.decode("");
        this.tableObserver = observer;
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed; binding is
        // asynchronous and the connection arrives later through onServiceConnected.
        this.context.bindService(serviceIntent, this.connection, 1);
    }

    final class SessionObserver extends TaskRunnable.TableObserver {

        SessionObserver(String[] tables) {
            super((String[])tables);
        }

        @Override
        public final void onTablesInvalidated(Set<String> tables) {
            Checks.checkParameter(tables, BarcodeHelper.decode(""));
            if (!RemoteServiceClient.this.stopped.get()) {
                try {
                    IRemoteService remoteService = RemoteServiceClient.this.service;
                    if (remoteService != null) {
                        int id = RemoteServiceClient.this.clientId;
                        Object[] tableNames = tables.toArray(new String[0]);
                        Checks.checkNotNull(tableNames, BarcodeHelper.decode(""));
                        // The invalidated set is sent as an array with the client id; with no
                        // bound service the notice is dropped, not queued.
                        remoteService.notifyTables(id, (String[])tableNames);
                    }
                } catch (RemoteException e) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
            }
        }
    }
}
