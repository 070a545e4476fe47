/*
 * Binder proxy that forwards onResult as transaction code 1, writing the service argument with
 * ParcelUtil into a parcel obtained from the base class.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class EventProxy extends BinderProxyBase implements AdListenerInterface {
    public EventProxy(IBinder iBinder) {
        super(iBinder, StringDecoder.decode(""));
    }

    @Override
    public final void onResult(RemoteServiceInterface service) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtil.write(parcel, service);
        transact(1, parcel);
    }
}
