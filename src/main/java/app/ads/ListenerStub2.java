/*
 * Binder stub that accepts only transaction code 1. It reads a Bundle into a code and message pair
 * for a callback, and unbinds the service when one specific code arrives.
 */
package app.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
public abstract class ListenerStub2 extends BinderBase implements RemoteInterface2 {
    public ListenerStub2() {
        super(StringDecoder.decode(""));
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        Bundle bundle = (Bundle) ParcelUtil.createParcelable(parcel, Bundle.CREATOR);
        ParcelUtil.enforceNoDataAvail(parcel);
        // This cast means every concrete subclass must be an EntryPair, or it throws
        // ClassCastException.
        EntryPair entryPair = (EntryPair) this;
        // A missing code defaults to 8150. Only 8157 triggers unbinding, which is posted to the
        // binder's handler only when a binder is currently set.
        int code = bundle.getInt(StringDecoder.decode(""), 8150);
        String string = bundle.getString(StringDecoder.decode(""));
        entryPair.second.zza(new CodeMessageKey(code, string == null ? null : string));
        if (code == 8157) {
            ServiceClient serviceClient = entryPair.first;
            if (serviceClient.binder != null) {
                ServiceClient.logger.log(StringDecoder.decode(""));
                ServiceBinder serviceBinder = serviceClient.binder;
                Objects.requireNonNull(serviceBinder);
                ServiceUnbinder serviceUnbinder = new ServiceUnbinder(serviceBinder);
                serviceBinder.getHandler().post(serviceUnbinder);
            }
        }
        return true;
    }
}
