/*
 * Binder-facing listener with three callbacks, each able to throw RemoteException: two take a
 * wrapped object, nullable only in onResult, and a dismissal takes none.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdEventListener2 extends IInterface {
    void onEvent(IObjectWrapper callback) throws RemoteException;

    void onResult(@Nullable IObjectWrapper callback) throws RemoteException;

    void onDismissed() throws RemoteException;
}
