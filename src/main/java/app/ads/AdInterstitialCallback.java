/*
 * Declares a remote ad adapter interface. Callers initialize it with a FullscreenCallback, start
 * loads for banner, interstitial, rewarded interstitial, app open and native formats, then show,
 * pause, resume, mute or destroy the ad. Most load and lifecycle methods take that
 * FullscreenCallback first. The load methods return nothing, so any outcome has to reach the
 * caller through the listener or callbacks object passed in. The getters expose adapter info,
 * metadata, configs, a mapper, a video controller and a wrapper.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import callbacks.FullscreenCallback;

import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;

import java.util.List;

/**
 * Every method declares RemoteException, so any call can fail when the remote side is unreachable,
 * and callers must handle that.
 */
public interface AdInterstitialCallback extends IInterface {
    void destroy() throws RemoteException;

    AdServiceProxy4 getAdapterInfo() throws RemoteException;

    zzdq getAdMetadata() throws RemoteException;

    FullscreenCallback getAdService() throws RemoteException;

    AdapterConfig getBannerAd() throws RemoteException;

    AdapterConfig getInterstitialAd() throws RemoteException;

    AdMapper getAdMapper() throws RemoteException;

    VideoController getNativeAd() throws RemoteException;

    AdWrapper getWrapper() throws RemoteException;

    void initialize(FullscreenCallback wrapper) throws RemoteException;

    boolean isLoading() throws RemoteException;

    boolean isReady() throws RemoteException;

    /**
     * Unlike the other load methods, this one takes no request or ad unit ID, only
     * RemoteAdCallbacks and a raw List.
     */
    void loadAdWithListener(FullscreenCallback wrapper, RemoteAdCallbacks callbacks, List list) throws RemoteException;

    void loadAdWithOptions(FullscreenCallback wrapper, zzl request, String adUnitId, IAdEventListener listener) throws RemoteException;

    void loadAppOpenAd(FullscreenCallback wrapper, zzl request, RemoteAdCallbacks callbacks, String adUnitId) throws RemoteException;

    void loadBannerAd(FullscreenCallback wrapper, zzl request, String adUnitId, IAdEventListener listener) throws RemoteException;

    /**
     * The two sized banner variants have identical parameter lists; here the size comes before the
     * request, which loadBannerAd does not take at all.
     */
    void loadBannerAdWithSize(FullscreenCallback wrapper, zzq adSize, zzl request, String adUnitId, String extra, IAdEventListener listener) throws RemoteException;

    void loadBannerAdWithSizeAlt(FullscreenCallback wrapper, zzq adSize, zzl request, String adUnitId, String extra, IAdEventListener listener) throws RemoteException;

    void loadInterstitial(FullscreenCallback wrapper, zzl request, String adUnitId, IAdEventListener listener) throws RemoteException;

    void loadNativeAd(FullscreenCallback wrapper, zzl request, String adUnitId, String extra, IAdEventListener listener, NativeAdParcel nativeAdParcel, List list) throws RemoteException;

    void loadNativeAdsList(FullscreenCallback wrapper, AdListener2 listener, List list) throws RemoteException;

    void loadRewardedInterstitial(FullscreenCallback wrapper, zzl request, String adUnitId, String extra, IAdEventListener listener) throws RemoteException;

    void onDestroyed(FullscreenCallback wrapper) throws RemoteException;

    void onTerminate() throws RemoteException;

    void pause() throws RemoteException;

    void refresh() throws RemoteException;

    void resumeAd(FullscreenCallback wrapper) throws RemoteException;

    /**
     * Takes a request and ad unit ID but no FullscreenCallback or listener.
     */
    void setAdUnit(zzl request, String adUnitId) throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;

    void showAd(FullscreenCallback wrapper) throws RemoteException;

    void stopAds() throws RemoteException;
}
