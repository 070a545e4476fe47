/*
 * A client-side Binder proxy for the callback interface. Each method packs its arguments into a
 * parcel from obtainData and sends it with transact under a fixed code: 3 ready, 4 destroy, 5
 * payload, 6 error, 7 status, 8 event. The remote side must read the arguments in the same order
 * they are written here.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdServiceProxy9 extends BinderProxyBase implements AdServiceCallback2 {
    public AdServiceProxy9(IBinder iBinder) {
        // Hands the binder and its interface descriptor to the base class, which builds the
        // parcels and sends them.
        super(iBinder, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void onDestroy() throws RemoteException {
        Parcel parcel = obtainData();
        // Writes a null int array as the only argument, so the receiver reads an array slot even
        // though no data is sent.
        parcel.writeIntArray(null);
        transact(4, parcel);
    }

    @Override
    public final void onError(int errorCode) throws RemoteException {
        Parcel parcel = obtainData();
        parcel.writeInt(errorCode);
        transact(6, parcel);
    }

    @Override
    public final void onEvent(ObjectWrapper.FullscreenCallback callback, String str) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtil.writeInterface(parcel, callback);
        parcel.writeString(str);
        // A second string slot is always written as null, so the receiver reads two strings after
        // the callback.
        parcel.writeString(null);
        transact(8, parcel);
    }

    @Override
    public final void onPayload(byte[] bArr) throws RemoteException {
        Parcel parcel = obtainData();
        parcel.writeByteArray(bArr);
        transact(5, parcel);
    }

    @Override
    public final void onReady() throws RemoteException {
        transact(3, obtainData());
    }

    @Override
    public final void onStatus(int status) throws RemoteException {
        Parcel parcel = obtainData();
        parcel.writeInt(status);
        transact(7, parcel);
    }
}
