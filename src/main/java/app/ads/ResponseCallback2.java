/*
 * Binder interface with one method taking a zzbu response and a FullscreenCallback; it may throw
 * RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbu;

public interface ResponseCallback2 extends IInterface {

    void handleResponse(zzbu response, ObjectWrapper.FullscreenCallback callback) throws RemoteException;

}
