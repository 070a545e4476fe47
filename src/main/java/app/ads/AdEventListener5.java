/*
 * Binder callback interface through which a remote side reports a result object, an integer error
 * code, or completion.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventListener5 extends IInterface {
    void onResult(zze result) throws RemoteException;
    void onError(int code) throws RemoteException;
    void onComplete() throws RemoteException;
}
