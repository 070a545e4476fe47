/*
 * Binder interface to a remote ad adapter. Callers pass ad unit strings, a request parcel and a
 * FullscreenCallback, plus a format-specific callback and listener, to one of the load methods.
 * Query methods report readiness, SDK and version data and the video controller. Every method
 * declares RemoteException for failures on the remote side.
 */
package app.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;

public interface RemoteAdLoader extends IInterface {
    void setUserId(String par1) throws RemoteException;

    boolean isInitialized(FullscreenCallback par1) throws RemoteException;

    /**
     * Most load methods share a leading shape of two strings, the zzl request and the
     * FullscreenCallback. The banner and interstitial loads add a trailing zzq, and loadNativeAd
     * adds a NativeAdParcel.
     */
    void loadAdWithCallback(String par1, String par2, zzl par3, FullscreenCallback par4, AdEventListener par5, IAdEventListener par6) throws RemoteException;

    void loadInterstitialAd(String par1, String par2, zzl par3, FullscreenCallback par4, AdServiceCallback par5, IAdEventListener par6, zzq par7) throws RemoteException;

    boolean isLoaded(FullscreenCallback par1) throws RemoteException;

    AdapterConfig getSdkInfo() throws RemoteException;

    /**
     * Unlike loadBannerAd, this variant takes the FullscreenCallback first and two Bundles in
     * place of a zzl request.
     */
    void loadBannerWithExtras(FullscreenCallback par1, String par2, Bundle par3, Bundle par4, zzq par5, AdSessionCallback par6) throws RemoteException;

    void loadNativeAd(String par1, String par2, zzl par3, FullscreenCallback par4, AdCallbackInterface par5, IAdEventListener par6, NativeAdParcel par7) throws RemoteException;

    zzdq getVideoController3() throws RemoteException;

    void loadRewardedAd(String par1, String par2, zzl par3, FullscreenCallback par4, RewardedCallback par5, IAdEventListener par6) throws RemoteException;

    void loadBannerAd(String par1, String par2, zzl par3, FullscreenCallback par4, AdServiceCallback par5, IAdEventListener par6, zzq par7) throws RemoteException;

    void loadRewardedInterstitialAd(String par1, String par2, zzl par3, FullscreenCallback par4, RewardedCallback par5, IAdEventListener par6) throws RemoteException;

    void loadAppOpenAd(String par1, String par2, zzl par3, FullscreenCallback par4, AppOpenCallback par5, IAdEventListener par6) throws RemoteException;

    boolean isReady(FullscreenCallback par1) throws RemoteException;

    void loadNativeAdSimple(String par1, String par2, zzl par3, FullscreenCallback par4, AdCallbackInterface par5, IAdEventListener par6) throws RemoteException;

    AdapterConfig getVersionInfo() throws RemoteException;
}
