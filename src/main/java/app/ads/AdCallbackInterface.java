/*
 * Binder callback contract that reports the outcome of a load: a client error object, a loaded
 * remote service, or an error message.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdCallbackInterface extends IInterface {
   void onClientError(zze error) throws RemoteException;

   void onAdLoaded(RemoteAdService service) throws RemoteException;

   void onError(String message) throws RemoteException;
}
