/*
 * Binder callback that reports completion, or an error carrying an int; both calls may throw
 * RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface RemoteCallback2 extends IInterface {
    public abstract void onComplete() throws RemoteException;

    public abstract void onError(int size) throws RemoteException;
}
