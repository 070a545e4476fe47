/*
 * Receiving side of a callback binder. onTransact handles only code 1: it reads a service binder
 * and then a string, turns the binder into a service object, and hands both to the subclass's
 * onResult. After that it writes a no-exception reply. Any other code returns false, so the
 * transaction stays unhandled here.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.datamatrix.BarcodeHelper.StringDecoder;
public abstract class CallbackBinderStub extends BinderBase implements RemoteCallback {
    public CallbackBinderStub() {
        super(StringDecoder.decode(""));
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply) throws RemoteException {
        if (code == 1) {
            IBinder strongBinder = parcel.readStrongBinder();
            AdServiceProxy2 service = null;
            // A null binder gives a null service. Otherwise an object of the same process is used
            // directly when it is an AdServiceProxy2, and a remote one is wrapped in
            // AdServiceProxy10.
            if (strongBinder != null) {
                IInterface localInterface = strongBinder.queryLocalInterface(StringDecoder.decode(""));
                if (localInterface instanceof AdServiceProxy2) {
                    service = (AdServiceProxy2) localInterface;
                } else {
                    service = new AdServiceProxy10(strongBinder);
                }
            }
            // The string is read after the binder, which matches the order the sender must write
            // them.
            String string = parcel.readString();
            ParcelUtil.enforceNoDataAvail(parcel);
            onResult(service, string);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
