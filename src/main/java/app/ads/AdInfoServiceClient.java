/*
 * Supplies the start action, service descriptor and binder conversion that the ClientConnection
 * base needs to bind to a remote service, and exposes the bound service as an AdInfoService.
 * getServiceInterface casts the base class's getService result to that type.
 */
package app.ads;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.datamatrix.BarcodeHelper;
import app.signin.ClientConnection;

public final class AdInfoServiceClient extends ClientConnection {
    public AdInfoServiceClient(Context context, Looper looper,
            ConnectionCallbacks connectionCallbacks,
            OnConnectionFailedListener onConnectionFailedListener) {
        // Uses the application context when there is one, so the connection does not keep a
        // shorter-lived context such as an activity alive. Falls back to the given context when
        // getApplicationContext returns null. The 8 is passed unchanged to the base constructor.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context, looper, 8, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public final String getStartServiceAction() {
        return BarcodeHelper.decode("");
    }

    @Override
    public final String getServiceDescriptor() {
        return BarcodeHelper.decode("");
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface(BarcodeHelper.decode(""));
        // A binder in the same process returns its own implementation from queryLocalInterface,
        // and that object is used directly. Any other binder is wrapped in an AdInfoServiceProxy,
        // which carries the calls across.
        return (iInterface instanceof AdInfoService) ? (AdInfoService) iInterface : new AdInfoServiceProxy(iBinder);
    }

    public final AdInfoService getServiceInterface() throws DeadObjectException {
        return (AdInfoService) super.getService();
    }
}
