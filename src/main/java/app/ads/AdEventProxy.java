/*
 * Sends three ad callbacks to a remote binder. Each method takes a fresh parcel from the base
 * class, writes its one argument and calls transact. A loaded URL goes under code 1, a clicked URL
 * under code 2, and a zze result under code 3.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.google.android.gms.ads.internal.client.zze;

public final class AdEventProxy extends BinderProxyBase implements AdSessionCallback {
    public AdEventProxy(IBinder iBinder) {
        super(iBinder, StringDecoder.decode(""));
    }

    @Override
    public final void notifyUrlLoaded(String str) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        transact(1, parcel);
    }

    @Override
    public final void notifyUrlClicked(String str) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        transact(2, parcel);
    }

    @Override
    public final void onAdResult(zze zzeVar) throws RemoteException {
        Parcel parcel = obtainParcel();
        // The result is an object, not a string, so it goes through ParcelUtil.writeParcelable
        // instead of writeString.
        ParcelUtil.writeParcelable(parcel, zzeVar);
        transact(3, parcel);
    }
}
