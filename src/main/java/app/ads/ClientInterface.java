/*
 * Binder interface with two remote calls: release the client and set its label.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface ClientInterface extends IInterface {
    void release() throws RemoteException;

    void setLabel(String name) throws RemoteException;
}
