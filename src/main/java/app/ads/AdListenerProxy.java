/*
 * Client-side proxy that sends two calls over a binder through transactOneway: code 2 with an
 * empty parcel, and code 3 carrying one string. Neither call reads a reply parcel.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdListenerProxy extends BinderProxyBase implements AdListener2 {
    public AdListenerProxy(IBinder binder) {
        super(binder, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void release() throws RemoteException {
        transactOneway(2, obtainParcel());
    }

    @Override
    public final void setAdUnitId(String adUnitId) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(adUnitId);
        transactOneway(3, data);
    }
}
