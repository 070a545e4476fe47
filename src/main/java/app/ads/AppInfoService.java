/*
 * Binder interface for reading a name and an integer version remotely.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AppInfoService extends IInterface {
    String getName() throws RemoteException;

    int getVersion() throws RemoteException;
}
