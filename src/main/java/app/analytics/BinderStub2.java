/*
 * Android Binder base that is its own interface object and sends each incoming transaction, after
 * a descriptor check, to onCall.
 */
package app.analytics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub2 extends Binder implements IInterface {

    public BinderStub2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes up to LAST_CALL_TRANSACTION must carry this descriptor, else enforceInterface
        // throws; higher system codes go first to Binder's own handling.
        if (code <= Binder.LAST_CALL_TRANSACTION)
            data.enforceInterface(getInterfaceDescriptor());
        else if (super.onTransact(code, data, reply, flags))
            return true;

        return onCall(code, data, reply);
    }

    public boolean onCall(int code, Parcel data, Parcel reply) throws RemoteException {

        throw null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
