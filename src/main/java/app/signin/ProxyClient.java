/*
 * Client-side binder proxy for ISignInService. Each method obtains a request parcel, writes its
 * arguments, calls transact with its own code (5, 6 or 7), and reads the reply before recycling
 * it. connectClient and isConnected decode an int reply as a boolean, while startRequest reads
 * back a typed ParcelableResult.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.availability.ConnectionRequest;
import app.availability.PackageValidationRequest;
import app.availability.ParcelableResult;
import app.binder.BinderProxy;
import app.binder.ParcelHelper;
import app.strings.StringTable;
import app.dynamic.RemoteHandle;

public final class ProxyClient extends BinderProxy implements ISignInService {
    public ProxyClient(IBinder binder) {
        super(binder, StringTable.decode(""));
    }

    @Override
    public final boolean connectClient(ConnectionRequest request, RemoteHandle handle) throws RemoteException {
        Parcel data = obtainRequest();
        // field read kept for class initialization
        int marker = ParcelHelper.initMarker;
        // The 1 goes before the parcelable as a non-null marker, following the typed-object
        // convention the receiving side reads before it unparcels the request.
        data.writeInt(1);
        request.writeToParcel(data, 0);
        ParcelHelper.writeStrongInterface(data, handle);
        Parcel reply = transact(5, data);
        // Any nonzero int counts as true, and the read must finish before recycle returns the
        // reply parcel to the pool.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final ParcelableResult startRequest(PackageValidationRequest packageValidationRequest) throws RemoteException {
        Parcel data = obtainRequest();
        int marker = ParcelHelper.initMarker;
        data.writeInt(1);
        packageValidationRequest.writeToParcel(data, 0);
        Parcel reply = transact(6, data);
        ParcelableResult parcelableResult = (ParcelableResult) ParcelHelper.readTypedObject(reply, ParcelableResult.CREATOR);
        reply.recycle();
        return parcelableResult;
    }

    @Override
    public final boolean isConnected() throws RemoteException {
        Parcel reply = transact(7, obtainRequest());
        int marker = ParcelHelper.initMarker;
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
