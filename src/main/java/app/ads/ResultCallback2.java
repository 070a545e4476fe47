/*
 * Binder interface with one callback that receives an AdServiceProxy2 result and may throw
 * RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback2 extends IInterface {
    void notifyResult(AdServiceProxy2 result) throws RemoteException;
}
