/*
 * Client-side binder proxy that sends each AdEventParcel to the remote object as one call.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy that forwards events to the remote listener.
 */
public final class AdsCallbackProxy extends BinderProxyBase implements AdEventListener8 {

    public AdsCallbackProxy(IBinder iBinder) {
            super(iBinder, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void onEvent(AdEventParcel event) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeParcelable(parcel, event);
        // Code 1 has to match the code the receiving stub dispatches on; the event parcel is the
        // only payload.
        transact(1, parcel);
    }

}
