/*
 * Defines a binder callback interface, extending IInterface, for ad load, failure, metadata, open,
 * close, impression and error events; every method may throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdListenerCallback extends IInterface {

    void onAdFailedToLoad(zze errors) throws RemoteException;

    void onAdLoaded() throws RemoteException;

    void onAdMetadata(AppInfoService adMetadata) throws RemoteException;

    void onAdOpened() throws RemoteException;

    void onAdClosed() throws RemoteException;

    void onAdImpression() throws RemoteException;

    void onError(int code) throws RemoteException;
}
