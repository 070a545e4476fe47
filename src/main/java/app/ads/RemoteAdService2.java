/*
 * Binder interface with two remote calls, each of which may throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteAdService2 extends IInterface {
    void setAdUnit(String str) throws RemoteException;

    void destroy() throws RemoteException;
}
