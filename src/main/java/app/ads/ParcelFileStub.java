/*
 * Binder stub that answers call 1 by reading a ParcelFileDescriptor from the request and handing
 * it to the listener of the CallbackHolder this object must be.
 */
package app.ads;

import app.strings.StringTable;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public abstract class ParcelFileStub extends BinderBase {
    public ParcelFileStub() {
        super(StringTable.BarcodeHelper.decode(""));
    }

    @Override
    public final boolean onTransact(int type, Parcel data, Parcel reply) throws RemoteException {
        switch (type) {
            case 1:
                ParcelFileDescriptor param = (ParcelFileDescriptor)ParcelUtil.readTypedObject(data, ParcelFileDescriptor.CREATOR);
                ParcelUtil.checkFullyRead(data);
                // A subclass that is not a CallbackHolder makes this cast throw
                // ClassCastException.
                CallbackHolder listener = (CallbackHolder) this;
                listener.listener.zzd(param);
                return true;
            default:
                // Any other code returns false and writes nothing to the reply.
                return false;
        }
    }
}
