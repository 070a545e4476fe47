/*
 * Binder interface with one call that takes three wrapped objects and returns an IBinder, and may
 * throw RemoteException.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface SignalService extends IInterface {
    IBinder getSignalBinder(IObjectWrapper first, IObjectWrapper second, IObjectWrapper third) throws RemoteException;
}
