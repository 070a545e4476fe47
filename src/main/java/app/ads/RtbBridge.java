/*
 * Exposes an RtbAdapter through the AdServiceStub4 interface. Each load call unwraps a Context
 * from the wrapped callback, turns the second string argument, a JSON object, into a Bundle, adds
 * this adapter's extras, a test flag and customData, builds a mediation configuration and passes
 * it to one adapter load method with a listener that receives the result. AppOpenAdLoadListener,
 * InterstitialAdLoadListener and RewardedAdLoadListener are also given this bridge. Signal
 * collection instead maps a format name to an AdFormat and calls collectSignals. In the load and
 * signal methods every failure is logged and rethrown as a bare RemoteException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.rtb.RtbAdapter;
import com.google.android.gms.ads.mediation.rtb.RtbSignalData;
import com.google.android.gms.ads.mediation.zza;
import com.google.android.gms.ads.zzb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class RtbBridge extends AdServiceStub4 {
    public final RtbAdapter adapter;
    /**
     * These three ad objects are read only by isLoaded, isReady and isInitialized, which show
     * whichever one is non-null; no method of this class assigns them.
     */
    public MediationAppOpenAd appOpenAd;
    public MediationInterstitialAd interstitialAd;
    public MediationRewardedAd rewardedAd;
    /**
     * Starts as the empty string and is copied into each load configuration built after setUserId
     * last set it.
     */
    public String customData = "";

    public RtbBridge(RtbAdapter rtbAdapter) {
        this.adapter = rtbAdapter;
    }

    /**
     * Reads one decoded key from the JSON in str with getString, which turns a non-string value
     * into its text; if str is not valid JSON or lacks the key, the JSONException is swallowed and
     * zzlVar.zzu is returned, so a null result can only come from that fallback.
     */
    @Nullable
    public static final String getJsonString(String str, zzl zzlVar) {
        String str2 = zzlVar.zzu;
        try {
            str2 = new JSONObject(str).getString(StringDecoder.decode(""));
        } catch (JSONException unused) {
        }
        return str2;
    }

    /**
     * Short-circuits on zzlVar.zzf, so DensityUtils.isEnabled() decides the flag only when that
     * field is false.
     */
    public static final boolean isTestRequest(zzl zzlVar) {
        if (zzlVar.zzf) {
            return true;
        }
        zzay.zzb();
        return DensityUtils.isEnabled();
    }

    /**
     * Logs the raw string, then copies each top-level key with getString, so numbers, booleans and
     * nested objects arrive as their JSON text: {"a":1,"b":"x"} gives a="1" and b="x". A null
     * string yields an empty Bundle; malformed JSON is logged and becomes a RemoteException that
     * carries no cause.
     */
    public static final Bundle toBundle(String str) throws RemoteException {
        LogUtil.warn(StringDecoder.decode("") + str);
        try {
            Bundle bundle = new Bundle();
            if (str != null) {
                JSONObject jSONObject = new JSONObject(str);
                bundle = new Bundle();
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    bundle.putString(next, jSONObject.getString(next));
                }
            }
            return bundle;
        } catch (JSONException e) {
            LogUtil.errorWithCause("", e);
            throw new RemoteException();
        }
    }

    /**
     * Loads through loadRtbAppOpenAd with a MediationAppOpenAdConfiguration. str is the
     * configuration's second argument, while str2 is both parsed into the parameter Bundle and
     * searched by getJsonString. Because Throwable is caught, a failed Context cast or the
     * RemoteException from toBundle also ends as a fresh RemoteException.
     */
    @Override // app.ads.AdServiceStub4
    public final void loadAdWithCallback(String str, String str2, zzl zzlVar, ObjectWrapper.FullscreenCallback fullscreenCallback, AdEventListener adEventListener, IAdEventListener iAdEventListener) throws RemoteException {
        try {
            AppOpenAdLoadListener appOpenAdLoadListener = new AppOpenAdLoadListener(this, adEventListener, iAdEventListener);
            adapter.loadRtbAppOpenAd(new MediationAppOpenAdConfiguration((Context) ObjectWrapper.Unwrapper.unwrap(fullscreenCallback), str, toBundle(str2), getExtras(zzlVar), isTestRequest(zzlVar), zzlVar.zzk, zzlVar.zzg, zzlVar.zzt, getJsonString(str2, zzlVar), customData), appOpenAdLoadListener);
        } catch (Throwable th) {
            LogUtil.errorWithCause(StringDecoder.decode(""), th);
            throw new RemoteException();
        }
    }

    /**
     * Calls loadRtbInterstitialAd with a MediationInterstitialAdConfiguration built from the same
     * arguments as the app-open path; its InterstitialAdLoadListener gets interstitialAdCallback,
     * the event listener and this bridge.
     */
    @Override // app.ads.AdServiceStub4
    public final void loadAppOpenAd(String str, String str2, zzl zzlVar, ObjectWrapper.FullscreenCallback fullscreenCallback, InterstitialAdCallback interstitialAdCallback, IAdEventListener iAdEventListener) throws RemoteException {
        try {
            InterstitialAdLoadListener interstitialAdLoadListener = new InterstitialAdLoadListener(this, interstitialAdCallback, iAdEventListener);
            adapter.loadRtbInterstitialAd(new MediationInterstitialAdConfiguration((Context) ObjectWrapper.Unwrapper.unwrap(fullscreenCallback), str, toBundle(str2), getExtras(zzlVar), isTestRequest(zzlVar), zzlVar.zzk, zzlVar.zzg, zzlVar.zzt, getJsonString(str2, zzlVar), customData), interstitialAdLoadListener);
        } catch (Throwable th) {
            LogUtil.errorWithCause(StringDecoder.decode(""), th);
            throw new RemoteException();
        }
    }

    /**
     * Calls loadRtbInterscrollerAd with a MediationBannerAdConfiguration; unlike the full-screen
     * paths it adds a value built by zzb.zzc from three fields of zzqVar, and its
     * BannerAdLoadListener is not given this bridge.
     */
    @Override // app.ads.AdServiceStub4
    public final void loadBannerAd(String str, String str2, zzl zzlVar, ObjectWrapper.FullscreenCallback fullscreenCallback, AdServiceCallback adServiceCallback, IAdEventListener iAdEventListener, zzq zzqVar) throws RemoteException {
        try {
            BannerAdLoadListener bannerAdLoadListener = new BannerAdLoadListener(adServiceCallback, iAdEventListener);
            adapter.loadRtbInterscrollerAd(new MediationBannerAdConfiguration((Context) ObjectWrapper.Unwrapper.unwrap(fullscreenCallback), str, toBundle(str2), getExtras(zzlVar), isTestRequest(zzlVar), zzlVar.zzk, zzlVar.zzg, zzlVar.zzt, getJsonString(str2, zzlVar), zzb.zzc(zzqVar.zze, zzqVar.zzb_2, zzqVar.zza), customData), bannerAdLoadListener);
        } catch (Throwable th) {
            LogUtil.errorWithCause(StringDecoder.decode(""), th);
            throw new RemoteException();
        }
    }

    /**
     * Collects bidding signals rather than loading: str names the format, bundle2 becomes the
     * settings of the single MediationConfiguration, bundle goes into RtbSignalData beside it, and
     * results go to a SignalCallback holding this bridge and adSessionCallback.
     */
    @Override // app.ads.AdServiceStub4
    public final void loadBannerWithExtras(ObjectWrapper.FullscreenCallback fullscreenCallback, String str, Bundle bundle, Bundle bundle2, zzq zzqVar, AdSessionCallback adSessionCallback) throws RemoteException {
        AdFormat adFormat;
        try {
            SignalCallback signalCallback = new SignalCallback(this, adSessionCallback, 4);
            RtbAdapter rtbAdapter = adapter;
            // Matches on hashCode first and then confirms with equals, so a different string whose
            // hash collides with a case still yields null; any string outside the six names also
            // yields null.
            switch (str.hashCode()) {
                case -1396342996:
                    if (str.equals(StringDecoder.decode(""))) {
                        adFormat = AdFormat.BANNER;
                        break;
                    }
                    adFormat = null;
                    break;
                case -1052618729:
                    if (str.equals(StringDecoder.decode(""))) {
                        adFormat = AdFormat.NATIVE;
                        break;
                    }
                    adFormat = null;
                    break;
                case -239580146:
                    if (str.equals(StringDecoder.decode(""))) {
                        adFormat = AdFormat.REWARDED;
                        break;
                    }
                    adFormat = null;
                    break;
                case 604727084:
                    if (str.equals(StringDecoder.decode(""))) {
                        adFormat = AdFormat.INTERSTITIAL;
                        break;
                    }
                    adFormat = null;
                    break;
                case 1167692200:
                    if (str.equals(StringDecoder.decode(""))) {
                        adFormat = AdFormat.APP_OPEN_AD;
                        break;
                    }
                    adFormat = null;
                    break;
                case 1911491517:
                    if (str.equals(StringDecoder.decode(""))) {
                        adFormat = AdFormat.REWARDED_INTERSTITIAL;
                        break;
                    }
                    adFormat = null;
                    break;
                default:
                    adFormat = null;
                    break;
            }
            // An unknown format throws inside the try, so the caller gets a RemoteException,
            // collectSignals is never called and the SignalCallback built above goes unused.
            if (adFormat == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            rtbAdapter.collectSignals(new RtbSignalData((Context) ObjectWrapper.Unwrapper.unwrap(fullscreenCallback), new ArrayList<>(Arrays.asList(new MediationConfiguration(adFormat, bundle2))), bundle, zzb.zzc(zzqVar.zze, zzqVar.zzb_2, zzqVar.zza)), signalCallback);
        } catch (Throwable th) {
            LogUtil.errorWithCause(StringDecoder.decode(""), th);
            throw new RemoteException();
        }
    }

    /**
     * Calls loadRtbBannerAd with the same MediationBannerAdConfiguration shape as loadBannerAd,
     * including the zzqVar-derived value, but reports through a CallbackHandler.
     */
    @Override // app.ads.AdServiceStub4
    public final void loadInterstitialAd(String str, String str2, zzl zzlVar, ObjectWrapper.FullscreenCallback fullscreenCallback, AdServiceCallback adServiceCallback, IAdEventListener iAdEventListener, zzq zzqVar) throws RemoteException {
        try {
            CallbackHandler callbackHandler = new CallbackHandler(adServiceCallback, iAdEventListener);
            adapter.loadRtbBannerAd(new MediationBannerAdConfiguration((Context) ObjectWrapper.Unwrapper.unwrap(fullscreenCallback), str, toBundle(str2), getExtras(zzlVar), isTestRequest(zzlVar), zzlVar.zzk, zzlVar.zzg, zzlVar.zzt, getJsonString(str2, zzlVar), zzb.zzc(zzqVar.zze, zzqVar.zzb_2, zzqVar.zza), customData), callbackHandler);
        } catch (Throwable th) {
            LogUtil.errorWithCause(StringDecoder.decode(""), th);
            throw new RemoteException();
        }
    }

    /**
     * Calls loadRtbNativeAd; nativeAdParcel is the last configuration argument and is null when
     * reached through loadNativeAdSimple.
     */
    @Override // app.ads.AdServiceStub4
    public final void loadNativeAd(String str, String str2, zzl zzlVar, ObjectWrapper.FullscreenCallback fullscreenCallback, AdCallbackInterface adCallbackInterface, IAdEventListener iAdEventListener, NativeAdParcel nativeAdParcel) throws RemoteException {
        try {
            MediationCallbackAdapter mediationCallbackAdapter = new MediationCallbackAdapter(adCallbackInterface, iAdEventListener);
            adapter.loadRtbNativeAd(new MediationNativeAdConfiguration((Context) ObjectWrapper.Unwrapper.unwrap(fullscreenCallback), str, toBundle(str2), getExtras(zzlVar), isTestRequest(zzlVar), zzlVar.zzk, zzlVar.zzg, zzlVar.zzt, getJsonString(str2, zzlVar), customData, nativeAdParcel), mediationCallbackAdapter);
        } catch (Throwable th) {
            LogUtil.errorWithCause(StringDecoder.decode(""), th);
            throw new RemoteException();
        }
    }

    @Override // app.ads.AdServiceStub4
    public final void loadNativeAdSimple(String str, String str2, zzl zzlVar, ObjectWrapper.FullscreenCallback fullscreenCallback, AdCallbackInterface adCallbackInterface, IAdEventListener iAdEventListener) throws RemoteException {
        loadNativeAd(str, str2, zzlVar, fullscreenCallback, adCallbackInterface, iAdEventListener, null);
    }

    /**
     * Both rewarded paths build the same MediationRewardedAdConfiguration and a
     * RewardedAdLoadListener holding this bridge; this one calls loadRtbRewardedAd.
     */
    @Override // app.ads.AdServiceStub4
    public final void loadRewardedAd(String str, String str2, zzl zzlVar, ObjectWrapper.FullscreenCallback fullscreenCallback, RewardedCallback rewardedCallback, IAdEventListener iAdEventListener) throws RemoteException {
        try {
            RewardedAdLoadListener rewardedAdLoadListener = new RewardedAdLoadListener(this, rewardedCallback, iAdEventListener);
            adapter.loadRtbRewardedAd(new MediationRewardedAdConfiguration((Context) ObjectWrapper.Unwrapper.unwrap(fullscreenCallback), str, toBundle(str2), getExtras(zzlVar), isTestRequest(zzlVar), zzlVar.zzk, zzlVar.zzg, zzlVar.zzt, getJsonString(str2, zzlVar), customData), rewardedAdLoadListener);
        } catch (Throwable th) {
            LogUtil.errorWithCause(StringDecoder.decode(""), th);
            throw new RemoteException();
        }
    }

    /**
     * Differs from loadRewardedAd only in calling loadRtbRewardedInterstitialAd.
     */
    @Override // app.ads.AdServiceStub4
    public final void loadRewardedInterstitialAd(String str, String str2, zzl zzlVar, ObjectWrapper.FullscreenCallback fullscreenCallback, RewardedCallback rewardedCallback, IAdEventListener iAdEventListener) throws RemoteException {
        try {
            RewardedAdLoadListener rewardedAdLoadListener = new RewardedAdLoadListener(this, rewardedCallback, iAdEventListener);
            adapter.loadRtbRewardedInterstitialAd(new MediationRewardedAdConfiguration((Context) ObjectWrapper.Unwrapper.unwrap(fullscreenCallback), str, toBundle(str2), getExtras(zzlVar), isTestRequest(zzlVar), zzlVar.zzk, zzlVar.zzg, zzlVar.zzt, getJsonString(str2, zzlVar), customData), rewardedAdLoadListener);
        } catch (Throwable th) {
            LogUtil.errorWithCause(StringDecoder.decode(""), th);
            throw new RemoteException();
        }
    }

    /**
     * Returns a controller only when the adapter also implements zza; otherwise, or when
     * getVideoController throws, the result is null and the error is only logged.
     */
    @Override // app.ads.AdServiceStub4
    @Nullable
    public final zzdq getVideoController3() {
        RtbAdapter rtbAdapter = this.adapter;
        if (rtbAdapter instanceof zza) {
            try {
                return ((zza) rtbAdapter).getVideoController();
            } catch (Throwable th) {
                LogUtil.errorWithCause("", th);
                return null;
            }
        }
        return null;
    }

    // Extras stored for this adapter's class in the request's network extras.
    public final Bundle getExtras(zzl zzlVar) {
        Bundle bundle;
        Bundle bundle2 = zzlVar.zzm;
        // The key is the adapter's runtime class name, so a subclass looks under its own name; a
        // missing zzm bundle or missing entry gives a new empty Bundle rather than null, which the
        // configuration constructors receive directly.
        if (bundle2 == null || (bundle = bundle2.getBundle(this.adapter.getClass().getName())) == null) {
            return new Bundle();
        }
        return bundle;
    }

    /**
     * This method reports the adapter's getVersionInfo() and the next one the adapter's
     * getSDKVersionInfo(), each converted by AdapterConfig.fromVersionInfo.
     */
    @Override // app.ads.AdServiceStub4
    public final AdapterConfig getSdkInfo() throws RemoteException {
        return AdapterConfig.fromVersionInfo(this.adapter.getVersionInfo());
    }

    @Override // app.ads.AdServiceStub4
    public final AdapterConfig getVersionInfo() throws RemoteException {
        return AdapterConfig.fromVersionInfo(this.adapter.getSDKVersionInfo());
    }

    /**
     * Only configurations built after this call see the new value; loads already started keep the
     * old one.
     */
    @Override // app.ads.AdServiceStub4
    public final void setUserId(String str) {
        this.customData = str;
    }

    /**
     * Shows the stored app open ad on the unwrapped Context; returns true whenever an ad is
     * stored, even if showAd threw and was only logged, and false when none is.
     */
    @Override // app.ads.AdServiceStub4
    public final boolean isLoaded(ObjectWrapper.FullscreenCallback fullscreenCallback) throws RemoteException {
        MediationAppOpenAd mediationAppOpenAd = this.appOpenAd;
        if (mediationAppOpenAd != null) {
            try {
                mediationAppOpenAd.showAd((Context) ObjectWrapper.Unwrapper.unwrap(fullscreenCallback));
            } catch (Throwable th) {
                LogUtil.errorWithCause("", th);
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as isLoaded, for the stored rewarded ad.
     */
    @Override // app.ads.AdServiceStub4
    public final boolean isReady(ObjectWrapper.FullscreenCallback fullscreenCallback) throws RemoteException {
        MediationRewardedAd mediationRewardedAd = this.rewardedAd;
        if (mediationRewardedAd != null) {
            try {
                mediationRewardedAd.showAd((Context) ObjectWrapper.Unwrapper.unwrap(fullscreenCallback));
            } catch (Throwable th) {
                LogUtil.errorWithCause("", th);
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as isLoaded, for the stored interstitial ad.
     */
    @Override // app.ads.AdServiceStub4
    public final boolean isInitialized(ObjectWrapper.FullscreenCallback fullscreenCallback) throws RemoteException {
        MediationInterstitialAd mediationInterstitialAd = this.interstitialAd;
        if (mediationInterstitialAd != null) {
            try {
                mediationInterstitialAd.showAd((Context) ObjectWrapper.Unwrapper.unwrap(fullscreenCallback));
            } catch (Throwable th) {
                LogUtil.errorWithCause("", th);
            }
            return true;
        }
        return false;
    }
}
