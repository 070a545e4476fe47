/*
 * Binder-style interface for ad callbacks: three methods take a request parcel, one takes an ad
 * key string, and each also takes a ParcelFileCallback and may throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallbacks extends IInterface {
    void onAdLoaded(AdRequestParcel adRequestParcel, ParcelFileCallback parcelFileCallback) throws RemoteException;

    void onAdFailed(AdRequestParcel adRequestParcel, ParcelFileCallback parcelFileCallback) throws RemoteException;

    void onAdShown(AdRequestParcel adRequestParcel, ParcelFileCallback parcelFileCallback) throws RemoteException;

    void onAdRequested(String adKey, ParcelFileCallback parcelFileCallback) throws RemoteException;
}
