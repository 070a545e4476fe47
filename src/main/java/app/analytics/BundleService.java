/*
 * Binder interface with one remote call that sends a Bundle and gets a Bundle back.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleService extends IInterface {
    Bundle exchangeBundle(Bundle bundle) throws RemoteException;
}
