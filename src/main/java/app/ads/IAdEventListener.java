/*
 * Declares the callbacks that a Binder-based listener receives over an ad's lifecycle, such as
 * load, open, close, impression, reward, pause, resume and expiry. Each method may throw
 * RemoteException, because calls can cross a process boundary. Failures arrive in three shapes: a
 * zze object, an int code, or an int code with a message.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface IAdEventListener extends IInterface {
    void onAdLoaded() throws RemoteException;

    void onAdFailure(zze error) throws RemoteException;

    void onAdOpened() throws RemoteException;

    void onAppInfo(AppInfoService appInfoService) throws RemoteException;

    void onAdMessage(String message) throws RemoteException;

    void onAdClosed() throws RemoteException;

    void onAdLoadFailed(int errorCode) throws RemoteException;

    void onRewarded(AdServiceProxy2 proxy, String value) throws RemoteException;

    void onError(int errorCode, String message) throws RemoteException;

    void onReward(RewardItem2 reward) throws RemoteException;

    void onAdEvent(zze error) throws RemoteException;

    void onCustomEvent(String name, String value) throws RemoteException;

    void onStatus(int status) throws RemoteException;

    void onAdShown() throws RemoteException;

    void onAdImpression() throws RemoteException;

    void onAdReady() throws RemoteException;

    void onAdDismissed() throws RemoteException;

    void onAdComplete() throws RemoteException;

    void onAdPaused() throws RemoteException;

    void onAdResumed() throws RemoteException;

    void onAdExpired() throws RemoteException;
}
