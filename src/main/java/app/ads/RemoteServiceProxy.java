/*
 * Binder client proxy: setLabel writes the label into a parcel and sends it as transaction code 1,
 * and release sends an empty parcel as code 2. The base class receives the binder and a decoded
 * string.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class RemoteServiceProxy extends BinderProxyBase implements ClientInterface {

    public RemoteServiceProxy(IBinder binder) {
        super(binder, StringDecoder.decode(""));
    }

    @Override
    public final void setLabel(String label) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(label);
        transact(1, data);
    }

    @Override
    public final void release() throws RemoteException {
        transact(2, obtainParcel());
    }
}
