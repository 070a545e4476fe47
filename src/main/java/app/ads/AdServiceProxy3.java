/*
 * Client-side binder proxy for IntentHandlerService. Each method packs its arguments into a Parcel
 * from obtainParcel and passes it to transact with a fixed code: startIntent uses 1, onAppEvent 2
 * and notifyDone 3. Those codes and the argument order must match the receiving side.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdServiceProxy3 extends BinderProxyBase implements IntentHandlerService {
    public AdServiceProxy3(IBinder binder) {
        super(binder, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void onAppEvent(ObjectWrapper.FullscreenCallback callback, String s, String s2) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtil.writeStrongInterface(data, callback);
        data.writeString(s);
        data.writeString(s2);
        transact(2, data);
    }

    @Override
    public final void startIntent(Intent intent) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtil.writeParcelable(data, intent);
        transact(1, data);
    }

    @Override
    public final void notifyDone() throws RemoteException {
        transact(3, obtainParcel());
    }
}
