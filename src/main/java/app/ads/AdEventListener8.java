/*
 * A Binder interface through which one event object is delivered.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdEventListener8 extends IInterface {
    void onEvent(AdEventData event) throws RemoteException;
}
