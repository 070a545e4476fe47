/*
 * Binder interface through which URL loads, URL clicks and ad results of type zze are reported to
 * another process.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdSessionCallback extends IInterface {
    void notifyUrlLoaded(String url) throws RemoteException;

    void onAdResult(zze result) throws RemoteException;

    void notifyUrlClicked(String url) throws RemoteException;
}
