/*
 * Binder interface whose single call passes a fullscreen callback with an ad result.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdRequestCallback extends IInterface {
    void dispatch(ObjectWrapper.FullscreenCallback callback, AdResultInfo adResultInfo) throws RemoteException;
}
