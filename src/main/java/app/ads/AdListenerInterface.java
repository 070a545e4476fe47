/*
 * Binder interface with one callback that hands a remote service interface to the listener and may
 * throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdListenerInterface extends IInterface {

    void onResult(RemoteServiceInterface remoteServiceInterface) throws RemoteException;
}
