/*
 * Runs one call to a remote ad service for a ServiceSession. execute fills a Bundle with the
 * AdSignal's binder, label, count, score and type, a fixed 0 and false, the session id and, when
 * present, the tag. It then calls callService on the session's binder with an EntryPair of the
 * session and listener. A RemoteException is logged with the session id and fails completer with a
 * RuntimeException wrapping it.
 */
package app.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ServiceRequestTask extends TaskRunnable10 {
    public final ServiceSession session;
    public final AdSignal params;
    public final ResponseListener listener;
    public final TaskCompletionSource completer;

    /**
     * continuation goes to the base class; completer is the one failed here on error.
     */
    public ServiceRequestTask(ServiceSession session, TaskCompletionSource continuation, AdSignal params, ResponseListener listener, TaskCompletionSource completer) {
        super(continuation);
        this.session = session;
        this.params = params;
        this.listener = listener;
        this.completer = completer;
    }

    @Override
    public final void execute() {
        try {
            IInterface binder = session.service.binder;
            String sessionId = session.sessionId;
            Bundle bundle = new Bundle();
            bundle.putBinder(StringDecoder.getString(""), params.getBinder());
            bundle.putString(StringDecoder.getString(""), params.getLabel());
            bundle.putInt(StringDecoder.getString(""), params.getCount());
            bundle.putFloat(StringDecoder.getString(""), params.getScore());
            bundle.putInt(StringDecoder.getString(""), 0);
            bundle.putInt(StringDecoder.getString(""), params.getType());
            bundle.putBoolean(StringDecoder.getString(""), false);
            bundle.putString(StringDecoder.getString(""), sessionId);
            // With a null tag the entry is left out of the Bundle entirely.
            if (params.getTag() != null) {
                bundle.putString(StringDecoder.getString(""), params.getTag());
            }
            ((AdServiceInterface) binder).callService(sessionId, bundle, new EntryPair(session, listener));
        } catch (RemoteException e) {
            ErrorLogger logger = ServiceSession.LOGGER;
            Object[] args = {session.sessionId};
            logger.log(e, StringDecoder.getString(""), args);
            // trySetException leaves an already finished completer as it was instead of throwing.
            completer.trySetException(new RuntimeException(e));
        }
    }
}
