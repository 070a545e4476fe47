/*
 * Binder interface for the four callbacks a remote ad service sends back: a result, an error, a
 * loaded wrapper and a string message.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdServiceCallback extends IInterface {
    void onResult(AdResult result) throws RemoteException;

    void onAdError(zze error) throws RemoteException;

    void onAdLoaded(ObjectWrapper.FullscreenCallback wrapper) throws RemoteException;

    void onMessage(String message) throws RemoteException;
}
