/*
 * Forwards a result across a Binder: notifyResult writes the given AdServiceProxy2 into a parcel
 * from obtainParcel and sends it as transaction code 1 to the IBinder passed to the constructor.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class PlayerServiceProxy extends BinderProxyBase implements ResultCallback2 {
    @Override
    public final void notifyResult(AdServiceProxy2 adServiceProxy2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeTo(parcel, adServiceProxy2);
        transact(1, parcel);
    }

    public PlayerServiceProxy(IBinder iBinder) {
        super(iBinder, StringDecoder.decode(""));
    }
}
