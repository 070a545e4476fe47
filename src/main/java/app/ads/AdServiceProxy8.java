/*
 * Binder proxy that turns each AdEventListener2 callback into a transaction on the wrapped
 * IBinder: onResult sends code 1, onDismissed code 2 and onEvent code 3. The two methods that take
 * a FullscreenCallback write it into the parcel through ParcelUtil before transacting, while
 * onDismissed adds nothing to the parcel.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.datamatrix.BarcodeHelper.StringDecoder;
import wrapper.FullscreenCallback;

public final class AdServiceProxy8 extends BinderProxyBase implements AdEventListener2 {
    public AdServiceProxy8(IBinder binder) {
        super(binder, StringDecoder.getString(""));
    }

    @Override
    public final void onEvent(FullscreenCallback callback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeObjectWrapper(obtainParcel, callback);
        transact(3, obtainParcel);
    }

    @Override
    public final void onResult(FullscreenCallback callback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeObjectWrapper(obtainParcel, callback);
        transact(1, obtainParcel);
    }

    @Override
    public final void onDismissed() throws RemoteException {
        transact(2, obtainParcel());
    }
}
