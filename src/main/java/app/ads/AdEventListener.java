/*
 * Binder-facing listener with three callbacks: a string message, a zze result, and completion;
 * each may throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventListener extends IInterface {
    void onMessage(String data) throws RemoteException;
    void onResult(zze error) throws RemoteException;
    void onComplete() throws RemoteException;
}
