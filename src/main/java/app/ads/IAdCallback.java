/*
 * Binder interface with a single remote completion callback that may throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAdCallback extends IInterface {
    void onFinished() throws RemoteException;
}
