/*
 * Handles binding to a remote event service for an UploadController, receiving both the platform's
 * ServiceConnection callbacks and client connection callbacks. Each callback requires the main
 * thread and does little there: it updates the binder and connected fields under this object's
 * lock and posts the rest as a task to the owner's executor. A successful bind turns the binder
 * into an IEventService and hands it to a DeferredTask, which installs it on the owner. Failures
 * clear the connection state, and an unusable bind is also unbound.
 */
package app.analytics2;

import app.strings.StringTable;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.availability.AvailabilityResult;
import app.common.BaseClient.ConnectionCallbacks;
import app.common.BaseClient.ConnectionFailedListener;
import app.common.Preconditions;
import app.consent.TaskRunnable;
import app.messenger.ipc.ActionRunnable;
import app.messenger.ipc.ConnectionTask;
import app.stats.ConnectionTracker;

public final class RemoteServiceConnection implements ServiceConnection, ConnectionCallbacks, ConnectionFailedListener {
    public final UploadController owner;
    public volatile AnalyticsServiceClient binder;
    /**
     * Set back to false on every failure path here and by the DeferredTask that installs a
     * service.
     */
    public volatile boolean connected;

    public RemoteServiceConnection(UploadController owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        Preconditions.checkOnMainThread(StringTable.BarcodeHelper.decode(""));
        synchronized (this) {
            try {
                // The binder client must already be set when the client reports a connection.
                Preconditions.checkNotNull(this.binder);
                IEventService service = (IEventService) this.binder.getService();
                UploadController uploadController = this.owner;
                uploadController.components.getExecutor().post(new TaskRunnable(this, service, 2));
            } catch (DeadObjectException e) {
                this.binder = null;
                this.connected = false;
            } catch (IllegalStateException e2) {
                this.binder = null;
                this.connected = false;
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
        Preconditions.checkOnMainThread(StringTable.BarcodeHelper.decode(""));
        this.owner.components.getLogger().debugLogger.log(StringTable.BarcodeHelper.decode(""));
        UploadController uploadController = this.owner;
        // Suspension is only logged here; the follow-up runs in an ActionRunnable on the executor.
        uploadController.components.getExecutor().post(new ActionRunnable(this, 1));
    }

    @Override
    public final void onConnectionFailed(@NonNull AvailabilityResult connectionResult) {
        Preconditions.checkOnMainThread(StringTable.BarcodeHelper.decode(""));
        Logger2 logger = this.owner.components.logger;
        // A missing or uninitialized logger only skips the warning; the state is still reset and
        // the task is still posted.
        if (logger == null || !logger.isInitialized()) {
            logger = null;
        }
        if (logger != null) {
            logger.warnLogger.logValue(StringTable.BarcodeHelper.decode(""), connectionResult);
        }
        synchronized (this) {
            this.connected = false;
            this.binder = null;
        }
        UploadController uploadController = this.owner;
        uploadController.components.getExecutor().post(new ConnectionTask(this, 2));
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Preconditions.checkOnMainThread(StringTable.BarcodeHelper.decode(""));
        synchronized (this) {
            IEventService iEventService;
            // A null binder is logged, and nothing is posted or unbound.
            if (service == null) {
                this.connected = false;
                this.owner.components.getLogger().errorLogger.log(StringTable.BarcodeHelper.decode(""));
                return;
            }
            IEventService eventService = null;
            try {
                String interfaceDescriptor = service.getInterfaceDescriptor();
                // Only a binder with the expected interface descriptor is used; a local
                // implementation in the same process is taken as is, and otherwise a
                // MeasurementServiceProxy wraps the binder.
                if (StringTable.BarcodeHelper.decode("").equals(interfaceDescriptor)) {
                    IInterface queryLocalInterface = service.queryLocalInterface(StringTable.BarcodeHelper.decode(""));
                    if (queryLocalInterface instanceof IEventService) {
                        iEventService = (IEventService) queryLocalInterface;
                    } else {
                        iEventService = new MeasurementServiceProxy(service);
                    }
                    eventService = iEventService;
                    this.owner.components.getLogger().verboseLogger.log(StringTable.BarcodeHelper.decode(""));
                } else {
                    // A mismatched descriptor is logged and leaves eventService null.
                    this.owner.components.getLogger().errorLogger.logValue(StringTable.BarcodeHelper.decode(""), interfaceDescriptor);
                }
            } catch (RemoteException e) {
                // A RemoteException while querying the descriptor also leaves eventService null.
                this.owner.components.getLogger().errorLogger.log(StringTable.BarcodeHelper.decode(""));
            }
            if (eventService == null) {
                this.connected = false;
                // Any unusable binding is unbound through ConnectionTracker; the
                // IllegalArgumentException that the platform raises for a connection that is not
                // bound is ignored.
                try {
                    ConnectionTracker instance = ConnectionTracker.getInstance();
                    UploadController uploadController = this.owner;
                    instance.unbindService(uploadController.components.context, uploadController.serviceConnection);
                } catch (IllegalArgumentException e2) {
                    // ignored
                }
            } else {
                UploadController uploadController2 = this.owner;
                // The service is installed on the executor by a DeferredTask of kind 1.
                uploadController2.components.getExecutor().post(new DeferredTask(this, eventService, 1));
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Preconditions.checkOnMainThread(StringTable.BarcodeHelper.decode(""));
        this.owner.components.getLogger().debugLogger.log(StringTable.BarcodeHelper.decode(""));
        UploadController uploadController = this.owner;
        // The disconnect itself is handled on the executor, with the component name passed along.
        uploadController.components.getExecutor().post(new ServiceDisconnectTask(this, name));
    }
}
