/*
 * Binder interface that creates an ad handle from a wrapped callback and a mediation client.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdRequestInterface extends IInterface {
   AdHandle createAd(Dynamic.FullscreenCallback wrapper, MediationClient client) throws RemoteException;
}
