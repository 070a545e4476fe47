/*
 * Binder interface declaring ad event callbacks. Most methods take the FullscreenCallback the
 * event concerns; onAdError adds an int and onAdRewarded adds a RewardItem2, while onAdLeftApp and
 * onAdShown take no arguments. Every call may throw RemoteException because the receiver can live
 * in another process.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import objectwrapper.FullscreenCallback;

public interface RemoteAdCallbacks extends IInterface {
    void onAdClicked(FullscreenCallback inputClient) throws RemoteException;

    void onAdClosed(FullscreenCallback inputClient) throws RemoteException;

    void onAdError(FullscreenCallback inputClient, int i) throws RemoteException;

    void onAdImpression(FullscreenCallback inputClient) throws RemoteException;

    void onAdLeftApp() throws RemoteException;

    void onAdLoadFailed(FullscreenCallback inputClient) throws RemoteException;

    void onAdOpened(FullscreenCallback inputClient) throws RemoteException;

    void onAdReady(FullscreenCallback inputClient) throws RemoteException;

    void onAdRequest(FullscreenCallback inputClient) throws RemoteException;

    void onAdRewarded(FullscreenCallback inputClient, RewardItem2 appOpenAd) throws RemoteException;

    void onAdShown() throws RemoteException;
}
