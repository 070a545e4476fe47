/*
 * Binder interface to a sign-in service: connect a client, start a package validation request for
 * a result, and ask whether it is connected; every call may throw RemoteException.
 */
package app.signin;

import android.os.IInterface;
import android.os.RemoteException;

import app.availability.ConnectionRequest;
import app.availability.PackageValidationRequest;
import app.availability.ParcelableResult;
import app.context.ServiceContext;

public interface ISignInService extends IInterface {
    boolean connectClient(ConnectionRequest request, ServiceContext context) throws RemoteException;

    ParcelableResult startRequest(PackageValidationRequest request) throws RemoteException;

    boolean isConnected() throws RemoteException;
}
