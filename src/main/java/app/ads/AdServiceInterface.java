/*
 * Binder interface for a service that creates an ad view from a wrapped object, a mediation client
 * and view constraints, returning a ClientInterface or throwing RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdServiceInterface extends IInterface {
    ClientInterface createAdView(ObjectWrapper.FullscreenCallback objectWrapper, MediationClient adFormat,
                                 AdViewConstraints viewConstraints) throws RemoteException;
}
