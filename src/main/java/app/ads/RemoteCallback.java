/*
 * Binder callback that delivers an AdServiceProxy2 and a string from the remote side.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {
    void onResult(AdServiceProxy2 par1, String par2) throws RemoteException;
}
