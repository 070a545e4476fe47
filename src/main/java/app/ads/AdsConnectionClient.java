/*
 * Binds to a remote service through the base client and turns the binder it gets into a
 * BinderProxy for callers. The constructor hands the base class an unwrapped application context
 * and the fixed value 166. asInterface, getServiceDescriptor and getStartServiceAction override
 * hooks of the base class. getServiceProxy casts the connected service back to BinderProxy, which
 * holds because asInterface only ever produces BinderProxy instances or null.
 */
package app.ads;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.ads.internal.zzc;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdsConnectionClient extends zzc {
    public AdsConnectionClient(Context context, Looper looper, LogHelper.ClientConnection.ConnectionCallbacks cb, LogHelper.ClientConnection.ConnectionFailedListener failCb) {
        super(SafeContextWrapper.unwrapApplicationContext(context), looper, 166, cb, failCb);
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        BinderProxy proxy;
        if (iBinder == null) {
            proxy = null;
        } else {
            // A local interface registered under the decoded descriptor is reused as is, so an
            // in-process binder is not wrapped again; any other binder gets a new BinderProxy.
            String identifier = StringDecoder.decode("");
            IInterface localiface = iBinder.queryLocalInterface(identifier);
            if (localiface instanceof BinderProxy) {
                proxy = (BinderProxy) localiface;
            } else {
                proxy = new BinderProxy(iBinder);
            }
        }
        return proxy;
    }

    @Override
    public final String getServiceDescriptor() {
        return StringDecoder.decode("");
    }

    @Override
    public final String getStartServiceAction() {
        return StringDecoder.decode("");
    }

    /**
     * The cast depends on asInterface; if it ever returned another IInterface type, this would
     * throw ClassCastException.
     */
    public final BinderProxy getServiceProxy() throws DeadObjectException {
        return (BinderProxy) super.getService();
    }
}
