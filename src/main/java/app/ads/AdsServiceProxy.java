/*
 * Sends listener events across a binder. Each method takes a fresh parcel from the base class,
 * writes its argument, and issues a transaction: code 1 carries a typed item list and code 2 a
 * single action string.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdsServiceProxy extends BinderProxyBase implements EventListener2 {
    public AdsServiceProxy(IBinder iBinder) {
        super(iBinder, StringDecoder.decode(""));
    }

    @Override // app.ads.EventListener2
    public final void onAction(String str) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        transact(2, parcel);
    }

    @Override // app.ads.EventListener2
    public final void onItems(List list) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeTypedList(list);
        transact(1, parcel);
    }
}
