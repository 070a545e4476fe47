/*
 * Calls the connection service across a binder with the same two transaction codes that
 * ConnectionCallbackStub answers: 1 returns the wrapped callback and 2 returns the state int.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.binder.ProxyBase;
import app.strings.StringTable;
import app.dynamic.ObjectWrapper;
import app.util.MathUtils;

public final class ConnectionProxy extends ProxyBase implements ConnectionService {
    public ConnectionProxy(IBinder binder) {
        super(binder, StringTable.lookupString(""));
    }

    @Override
    public final ObjectWrapper getCallback() throws RemoteException {
        // Code 1; the reply is read by MathUtils.readObjectWrapper.
        return MathUtils.readObjectWrapper(transact(1, obtainData()));
    }

    @Override
    public final int getState() throws RemoteException {
        // Code 2; the reply's single int is read and the reply parcel is recycled before
        // returning.
        Parcel obtainData = obtainData();
        Parcel reply = transact(2, obtainData);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }
}
