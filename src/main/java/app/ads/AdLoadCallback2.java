/*
 * Binder callback (it extends IInterface) through which an ad load reports its configuration, an
 * error code or a result binder; each call may throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdLoadCallback2 extends IInterface {
  void onConfigured(zze matchSlot) throws RemoteException;
  void onErrorCode(int errorCode) throws RemoteException;
  void onResult(AdBinderInterface AdBinderInterface) throws RemoteException;
}
