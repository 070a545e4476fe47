/*
 * Binder interface with one call that sends a Bundle to another process and returns the Bundle it
 * replies with. Proxy2 is the client side: it packs the argument into a Parcel, runs a blocking
 * transact on the remote binder, rethrows any exception the remote side reported and unpacks the
 * reply.
 */
package app.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import binder.Parcels;
import binder.ProxyBase;
import binder.StubBase;

/**
 * IPC interface for exchanging Bundles between processes.
 */
public interface BundleService extends IInterface {

    abstract class Stub extends StubBase implements BundleService {
        public static final int TRANSACTION_sendBundle = 0;

        public static final class Proxy2 extends ProxyBase implements BundleService {

            @Override
            public Bundle sendBundle(Bundle b)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                // The interface token lets the receiving side verify the caller targets this
                // interface before it reads arguments.
                _data.writeInterfaceToken(DESCRIPTOR);
                int FLAG = Parcels.FLAG;
                // The 1 marks a non-null Bundle ahead of its fields; b must not be null, since
                // writeToParcel is called on it directly.
                _data.writeInt(1);
                b.writeToParcel(_data, 0);
                Parcel _reply = Parcel.obtain();
                try {
                    // Flags 0 make this a two-way call that waits for the reply; readException
                    // rethrows an exception the remote side wrote into the reply.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } catch (RuntimeException e) {
                    _reply.recycle();
                    throw e;
                } finally {
                    _data.recycle();
                }
                Parcelable.Creator<Bundle> _CREATOR = Bundle.CREATOR;
                // The reply starts with an int: non-zero means a Bundle follows, zero yields a
                // null result.
                int hasData = _reply.readInt();
                Parcelable _result = (hasData != 0) ? _CREATOR.createFromParcel(_reply) : null;
                _reply.recycle();
                return (Bundle) _result;
            }

            public Proxy2(IBinder binder) {
                super(binder);
            }
        }
    }

    Bundle sendBundle(Bundle b) throws RemoteException;
}
