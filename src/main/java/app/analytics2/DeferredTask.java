/*
 * Runnable that performs one of two deferred actions, chosen by kind, on a target and value given
 * by the caller. Kind 0 treats the target as an UploadController and the value as AppMetadata, and
 * starts an upload through the controller's service. Any other kind treats the target as a
 * RemoteServiceConnection and the value as a newly bound IEventService, and installs that service
 * on the connection's owner.
 */
package app.analytics2;

import app.strings.StringTable;

import android.os.RemoteException;

import app.common.Preconditions;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    /**
     * Arguments come in target, value, kind order, which differs from the field order.
     */
    public DeferredTask(Object target, Object value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UploadController uploadController = (UploadController) this.target;
                IEventService eventService = uploadController.service;
                // Without a service nothing is started and no next upload is scheduled; only an
                // error is logged.
                if (eventService == null) {
                    uploadController.components.getLogger().errorLogger.log(StringTable.BarcodeHelper.decode(""));
                } else {
                    // A RemoteException from the upload is logged, and the next upload is
                    // scheduled after either outcome.
                    try {
                        Preconditions.checkNotNull((AppMetadata) this.value);
                        eventService.startUpload((AppMetadata) this.value);
                    } catch (RemoteException e) {
                        ((UploadController) this.target).components.getLogger().errorLogger.logValue(StringTable.BarcodeHelper.decode(""), e);
                    }
                    ((UploadController) this.target).scheduleNextUpload();
                }
                return;
            default:
                RemoteServiceConnection remoteServiceConnection = (RemoteServiceConnection) this.target;
                // Locks the same connection object that its binding callbacks lock, so the
                // connected flag is not changed at the same time as they change it.
                synchronized (remoteServiceConnection) {
                    remoteServiceConnection.connected = false;
                    // If the owner is already connected, the new service is dropped and the
                    // existing one is kept.
                    if (!remoteServiceConnection.owner.isConnected()) {
                        remoteServiceConnection.owner.components.getLogger().verboseLogger.log(StringTable.BarcodeHelper.decode(""));
                        UploadController uploadController2 = remoteServiceConnection.owner;
                        IEventService connectedService = (IEventService) this.value;
                        uploadController2.verifyState();
                        Preconditions.checkNotNull(connectedService);
                        uploadController2.service = connectedService;
                        uploadController2.scheduleNextUpload();
                        uploadController2.flushTasks();
                    }
                }
                return;
        }
    }
}
