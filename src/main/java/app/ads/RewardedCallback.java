/*
 * A binder callback interface that delivers one CallbackResult; each call can throw
 * RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface RewardedCallback extends IInterface {
    void onResult(CallbackResult callbackResult) throws RemoteException;
}
