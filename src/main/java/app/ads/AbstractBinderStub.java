/*
 * Binder stub that serves only transaction code 1, passing the request's binder and message to
 * handleResponse and replying with no exception; any other code returns false.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbt;
import com.google.android.gms.ads.internal.client.zzbu;

public abstract class AbstractBinderStub extends BinderBase implements ResponseCallback2 {
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        zzbu zzbu = zzbt.zzac(parcel.readStrongBinder());
        ((ResponseCallbackBinder) this).handleResponse(zzbu, Messages.MessageFormatter.read(parcel, parcel));
        parcel2.writeNoException();
        return true;
    }

    public AbstractBinderStub() {
        super(Strings.StringDecoder.decode(""));
    }
}
