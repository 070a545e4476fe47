/*
 * A Runnable carrying one of three jobs chosen by kind, with target and payload cast to the types
 * that job expects. Kind 0 fails a request still running in a ServiceConnectionManager and may let
 * it unbind. Kind 1 applies a ResolveResult to the ServiceResolver behind a ResolveRequest, then
 * disconnects its client. Any other kind decides whether an AppEventProcessor reports a stored
 * last-upload time or a null result to a ResultCallback.
 */
package app.messenger.ipc;

import app.analytics.ResultCallback;

import app.apiclient.ClientKey;

import app.apimanager.ResolveCallback;
import app.apimanager.ResolveRequest;
import app.apimanager.ServiceResolver;

import app.availability.ConnectionStatus;

import app.analytics2.AppEventProcessor;
import app.analytics2.ConfigKeys;
import app.analytics2.ForwardingEnvironment;
import app.analytics2.PrefsStore;

import app.signin.ClientConnection;
import app.signin.Preconditions;
import app.signin.ServiceConnectionInfo;
import app.signin.ServiceHandle;
import app.signin.result.ResolveResult;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zzq;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.measurement.uvzj8O_2;
import com.google.android.gms.measurement.internal.zzah;

import java.util.Objects;
import java.util.Set;

import app.strings.StringTable;
public final class TaskDispatchRunnable implements Runnable {
    public final int kind; // which task run() performs
    /**
     * Kind 0: the ServiceConnectionManager; kind 1: the ResolveResult; otherwise the
     * ResultCallback.
     */
    public final Object target;
    /**
     * Kind 0: the PendingRequest; kind 1: the ResolveRequest; otherwise the AppEventProcessor.
     */
    public final Object payload;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ServiceConnectionManager connManager = (ServiceConnectionManager) target;
                int requestId = ((PendingRequest) payload).requestId;
                // A request no longer in runningRequests is skipped, so only one still running is
                // failed here.
                synchronized (connManager) {
                    PendingRequest<?> pending = connManager.runningRequests.get(requestId);
                    if (pending != null) {
                        StringTable.get("");
                        StringTable.get("");
                        connManager.runningRequests.remove(requestId);
                        pending.fail(new zzq(StringTable.get(""), null));
                        // With the entry gone, the manager may now have nothing left and unbind.
                        connManager.maybeUnbind();
                    }
                }
                break;
            }
            case 1: {
                ResolveRequest task = (ResolveRequest) payload;
                ResolveResult result = (ResolveResult) target;
                ClientKey instance = ResolveRequest.clientKey;

                ConnectionStatus status = result.status;
                // A failed overall status goes straight to the resolver, and the client is still
                // disconnected below.
                if (!status.isSuccess()) {
                    ((ServiceResolver) task.callback).fail(status);
                } else {
                    ServiceConnectionInfo info = result.info;
                    Preconditions.checkNotNull(info);

                    // A failing inner status is logged with a stack trace, reported, and the
                    // client disconnected before returning, so each path disconnects exactly once.
                    ConnectionStatus status2 = info.callback;
                    if (!status2.isSuccess()) {
                        String statusText = String.valueOf(status2);
                        Exception exception = new Exception();
                        Log.wtf(StringTable.get(""), StringTable.get("")
                                        .concat(statusText),
                                exception);
                        ((ServiceResolver) task.callback).fail(status2);
                        ((ClientConnection) task.client).disconnect();
                        return;
                    }
                    ResolveCallback callback = task.callback;
                    ServiceHandle resolvedService = info.getService();
                    Set<Scope> scopes = task.scopes;
                    ServiceResolver manager = (ServiceResolver) callback;
                    Objects.requireNonNull(manager);
                    // Both a service and scopes are required; a missing one is reported as
                    // ConnectionStatus code 4.
                    if (resolvedService == null || scopes == null) {
                        Exception exception = new Exception();
                        Log.wtf(StringTable.get(""), StringTable.get(""), exception);
                        manager.fail(new ConnectionStatus(4, null, null));
                    } else {
                        manager.service = resolvedService;
                        manager.scopes = scopes;
                        // Service and scopes are stored either way; the remote call is made now
                        // only if the resolver is already connected.
                        if (manager.connected) {
                            manager.proxy.getRemoteService(resolvedService, scopes);
                        }
                    }
                }
                ((ClientConnection) task.client).disconnect();
                break;
            }
            default:
                Long uploadTimestampMs;
                ForwardingEnvironment environment = ((AppEventProcessor) payload).wrapper.getEnvironment();
                uvzj8O_2.B.zza().zza();
                // The last upload time is used only when the enabled flag and the stored boolean
                // are both set; if either check fails, a warning is logged and the result is null.
                if (environment.delegate.measurementConfig.isEnabled(null, ConfigKeys.enabledFlagSetting)) {
                    if (environment.delegate.getPrefs().getStoredConfig().getBoolean(zzah.W)) {
                        PrefsStore prefs = environment.delegate.getPrefs();
                        // Fails fast with NullPointerException when the helper is absent.
                        Objects.requireNonNull(environment.delegate.measurementHelper);
                        // An elapsed interval or a stored time of zero also yields null; for
                        // example, a stored time of 5000 with the interval not elapsed yields
                        // 5000.
                        if (prefs.isIntervalElapsed(System.currentTimeMillis()) || environment.delegate.getPrefs().lastUploadTime.get() == 0) {
                            uploadTimestampMs = null;
                        } else {
                            uploadTimestampMs = environment.delegate.getPrefs().lastUploadTime.get();
                        }
                    } else {
                        environment.delegate.getLogger().warningLog.warn(StringTable.get(""));
                        uploadTimestampMs = null;
                    }
                } else {
                    environment.delegate.getLogger().warningLog.warn(StringTable.get(""));
                    uploadTimestampMs = null;
                }

                // A timestamp goes to the sink together with the callback. Otherwise the callback
                // gets null directly, and a RemoteException is only logged.
                if (uploadTimestampMs != null) {
                    ((AppEventProcessor) payload).wrapper.getSink().deliverLastUpload((ResultCallback) target, uploadTimestampMs);
                } else {
                    try {
                        ((ResultCallback) target).deliverResult(null);
                    } catch (RemoteException e) {
                        ((AppEventProcessor) payload).wrapper.getLogger().errorLog.error(StringTable.get(""), e);
                    }
                }
        }
    }

    /**
     * Builds the kind 0 job for one pending request.
     */
    public TaskDispatchRunnable(ServiceConnectionManager serviceConnectionManager, PendingRequest pendingRequest) {
        this.kind = 0;
        this.target = serviceConnectionManager;
        this.payload = pendingRequest;
    }

    /**
     * Arguments come as payload, target, kind, unlike the field order; callers must pass the types
     * listed on the fields.
     */
    public TaskDispatchRunnable(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }
}
