/*
 * Client-side binder proxy that asks a remote service to create an ad object. It writes both
 * callback interfaces and an int, sends transaction 2 and turns the returned binder into a
 * RemoteAdService.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdProxy extends BinderProxyBase implements AdRequestInterface {
    public AdProxy(IBinder remote) {
        super(remote, Strings.StringDecoder.decode(""));
    }

    @Override
    public final RemoteAdService createAd(ObjectWrapper.FullscreenCallback inflaterWrapper, MediationClient mediationServiceWrapper) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtil.writeInterface(data, inflaterWrapper);
        ParcelUtil.writeInterface(data, mediationServiceWrapper);
        // A fixed int is written after the two interfaces; the remote side reads the parcel in
        // this same order.
        data.writeInt(230500000);
        Parcel reply = transact(2, data);
        IBinder binder = reply.readStrongBinder();
        RemoteAdService adService;
        if (binder == null) {
            adService = null;
        } else {
            // If the binder lives in this process, the local object is returned directly;
            // otherwise it is wrapped in RemoteAdServiceProxy. A null binder in the reply gives a
            // null result.
            IInterface queryLocalInterface = binder.queryLocalInterface(
                    Strings.StringDecoder.decode(""));
            if (queryLocalInterface instanceof RemoteAdService) {
                adService = (RemoteAdService) queryLocalInterface;
            } else {
                adService = new RemoteAdServiceProxy(binder);
            }
        }
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return adService;
    }
}
