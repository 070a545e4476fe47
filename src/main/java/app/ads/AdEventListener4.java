/*
 * Binder-facing listener whose three callbacks deliver a request result, an ad service object or
 * an integer code; each may throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventListener4 extends IInterface {
    void onRequestResult(zze errorCode) throws RemoteException;

    void onAdEvent(AdServiceInterface2 adView) throws RemoteException;

    void onErrorCode(int code) throws RemoteException;
}
