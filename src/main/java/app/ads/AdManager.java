/*
 * Manages a single ad for one ad unit. loadAd checks config gates, stores the load listener and
 * hands the request to the AdLoaderImpl; show and query calls then read the ad field, which this
 * class never assigns. Callback setters write into slots of the shared AdListenerSet, and the load
 * and show paths report failures through it as error objects instead of throwing. loadAd, zze,
 * zzl, zzm, zzn, zzh and the zzf and zzg wrappers synchronize on this instance.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzdd;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.Optional;

import javax.annotation.concurrent.GuardedBy;

public final class AdManager extends AdManagerStub {
    public final String adUnitId;
    public final Context context;
    public final AdOptions options;
    /**
     * Performs the actual load; loadAd writes the request type into its settings before each call.
     */
    public final AdLoaderImpl loader;
    public final ParcelableVersion version;
    /**
     * Shared fan-out for load, show, event and metadata callbacks; every setter below writes into
     * one of its slots.
     */
    public final AdListenerSet listeners;
    /**
     * Receives a stack trace when a show happens and the stack-trace flag is on.
     */
    public final ClickUrlHelper diagnostics;
    /**
     * Read by the show and query methods; while it is non-null, loadAd returns without starting a
     * new load.
     */
    @Nullable
    @GuardedBy("this")
    public InterstitialController ad;
    /**
     * Immersive value used by zzm; seeded from config in the constructor and replaced by zzh.
     */
    @GuardedBy("this")
    public boolean immersive;

    public AdManager(@Nullable String adUnitId, AdLoaderImpl loader, Context context,
            AdListenerSet listeners, AdOptions options, ParcelableVersion version,
            ClickUrlHelper diagnostics) {
        this.adUnitId = adUnitId;
        this.loader = loader;
        this.listeners = listeners;
        this.options = options;
        this.context = context;
        this.version = version;
        // Initial value comes from the IMMERSIVE_DEFAULT config flag and holds until zzh is
        // called.
        this.immersive = ((Boolean) zzba.zzc().SXt7(AdConfig4.IMMERSIVE_DEFAULT)).booleanValue();
        this.diagnostics = diagnostics;
    }

    /**
     * Loads with request type i: gate check, listener registration, early failure when
     * zzs.zzD(context) holds and request.zzs is null, skip if an ad is held, then configure the
     * loader and start it.
     */
    public final synchronized void loadAd(zzl request, AdEventListener5 listener, int i)
            throws RemoteException {
        // z is true only when both the RULE_K preference and the VERSION_CHECK_ENABLED flag are
        // on.
        boolean z =
                ((Boolean) PreferenceDefaults.RULE_K.getValue()).booleanValue()
                        && ((Boolean) zzba.zzc().SXt7(AdConfig4.VERSION_CHECK_ENABLED)).booleanValue();
        ParcelableVersion version = this.version;
        IntegerFlag config = AdConfig4.MIN_CLIENT_VERSION;
        // The check runs when minorVersion is below MIN_CLIENT_VERSION or z is false; for example,
        // minorVersion 5 against a minimum of 6 triggers it even with z true.
        if (version.minorVersion < ((Integer) zzba.zzc().SXt7(config)).intValue() || !z) {
            LogHelper.Threading.check(Strings.StringDecoder.decode(""));
        }
        // Stored before any early return, so this listener is already registered when onLoadFailed
        // is reported below.
        listeners.adLoadCallback.set(listener);
        zzt.zzp();
        if (zzs.zzD(this.context) && request.zzs == null) {
            String message = Strings.StringDecoder.decode("");
            LogUtil.zzg(message);
            // The failure goes to listeners with code 4 and the method returns normally.
            listeners.onLoadFailed(ErrorConverter.build(4, null, null));
            return;
        }
        // An already-held ad makes the call a no-op, and no callback fires for the newly stored
        // listener.
        if (this.ad != null) {
            return;
        }
        AdRequestInfo adRequestInfo = new AdRequestInfo();
        AdLoaderImpl adLoader = this.loader;
        // Written into the loader's shared settings just before load, so this load runs with type
        // i.
        adLoader.requestConfig.loadSettings.requestType = i;
        // A new ViewTracker bound to this manager, built with argument 8, is passed as the load's
        // callback.
        adLoader.load(request, this.adUnitId, adRequestInfo, new ViewTracker(this, 8));
    }

    /**
     * Returns a copy of the held ad's collected bundle, taken while holding the collector's lock;
     * with no ad it returns an empty Bundle. Callers may change the result without touching the
     * collector's state.
     */
    @Override
    public final Bundle zzb() {
        LogHelper.Threading.check(Strings.StringDecoder.decode(""));
        InterstitialController interstitialAd = this.ad;
        if (interstitialAd != null) {
            BundleCollector signalCollector = interstitialAd.reporter2;
            synchronized (signalCollector) {
                return new Bundle(signalCollector.bundle);
            }
        }
        return new Bundle();
    }

    /**
     * Yields responseInfo only when RESPONSE_INFO_ENABLED is on and an ad is held; otherwise null.
     */
    @Override
    @Nullable
    public final zzdn zzc() {
        if (((Boolean) zzba.zzc().SXt7(AdConfig4.RESPONSE_INFO_ENABLED)).booleanValue()) {
            InterstitialController interstitialAd = this.ad;
            if (interstitialAd != null) {
                return interstitialAd.responseInfo;
            }
        }
        return null;
    }

    /**
     * Returns the held ad's adSize field, or null when there is no ad.
     */
    @Override
    @Nullable
    public final AppInfoService zzd() {
        LogHelper.Threading.check(Strings.StringDecoder.decode(""));
        InterstitialController interstitialController = this.ad;
        if (interstitialController != null) {
            return interstitialController.adSize;
        }
        return null;
    }

    /**
     * Walks ad, then responseInfo, then name; a null at any step gives null.
     */
    @Override
    @Nullable
    public final synchronized String zze() throws RemoteException {
        return Optional.ofNullable(this.ad)
                .map(i -> i.responseInfo)
                .map(i -> i.name)
                .orElse(null);
    }

    /**
     * A null argument clears the metadata listener; otherwise the callback is wrapped in a
     * MetadataListener2 bound to this manager.
     */
    @Override
    public final void zzi(zzdd zzdd) {
        if (zzdd == null) {
            this.listeners.setMetadataListener(null);
            return;
        }
        this.listeners.setMetadataListener(new MetadataListener2(this, zzdd));
    }

    @Override
    public final void zzj(zzdg zzdg) {
        LogHelper.Threading.check(Strings.StringDecoder.decode(""));
        this.listeners.eventListener.set(zzdg);
    }

    @Override
    public final void zzk(AdListenerCallback callback) {
        LogHelper.Threading.check(Strings.StringDecoder.decode(""));
        this.listeners.adCallback.set(callback);
    }

    /**
     * Copies only userId and customData into the shared AdOptions; other option fields keep their
     * values.
     */
    @Override
    public final synchronized void zzl(AdOptionsParcel parcel) {
        LogHelper.Threading.check(Strings.StringDecoder.decode(""));
        AdOptions adOptions = this.options;
        adOptions.userId = parcel.userId;
        adOptions.customData = parcel.customData;
    }

    /**
     * Shows with the immersive value held in the field, which defaults from config or was last set
     * by zzh.
     */
    @Override
    public final synchronized void zzm(DynamicWrappers.FullscreenCallback fullscreenCallback)
            throws RemoteException {
        zzn(fullscreenCallback, this.immersive);
    }

    /**
     * Shows the held ad in the activity unwrapped from the callback. With no ad it logs and
     * reports show failure code 9 instead of throwing.
     */
    @Override
    public final synchronized void zzn(DynamicWrappers.FullscreenCallback fullscreenCallback,
            boolean immersive) throws RemoteException {
        LogHelper.Threading.check(Strings.StringDecoder.decode(""));
        InterstitialController interstitialController = this.ad;
        if (interstitialController == null) {
            String message = Strings.StringDecoder.decode("");
            LogUtil.zzj(message);
            this.listeners.onShowFailed(ErrorConverter.build(9, null, null));
            return;
        }
        // The stack trace is taken here, so diagnostics records the call path that led to this
        // show.
        if (((Boolean) zzba.zzc().SXt7(AdConfig4.STACK_TRACE_ENABLED)).booleanValue()) {
            this.diagnostics.tracker.zzn(new Throwable().getStackTrace());
        }
        // The unwrapped object is cast to Activity, so the callback must wrap an Activity.
        Activity activity = (Activity) DynamicWrappers.Unwrapper.unwrap(fullscreenCallback);
        interstitialController.show(immersive, activity);
    }

    /**
     * True only when an ad is held and its shown flag is still false.
     */
    @Override
    public final boolean zzo() {
        LogHelper.Threading.check(Strings.StringDecoder.decode(""));
        InterstitialController interstitialController = this.ad;
        return (interstitialController == null || interstitialController.shown) ? false : true;
    }

    @Override
    public final void zzp(AdServiceProxy proxy) {
        LogHelper.Threading.check(Strings.StringDecoder.decode(""));
        this.listeners.serviceProxy.set(proxy);
    }

    /**
     * Loads with request type 2; the call to synchronized loadAd re-enters the monitor already
     * held, which Java allows.
     */
    @Override
    public final synchronized void zzf(zzl request, AdEventListener5 listener)
            throws RemoteException {
        loadAd(request, listener, 2);
    }

    /**
     * Same as zzf but with request type 3.
     */
    @Override
    public final synchronized void zzg(zzl request, AdEventListener5 listener)
            throws RemoteException {
        loadAd(request, listener, 3);
    }

    /**
     * Affects later zzm calls only; zzn uses the value passed to it.
     */
    @Override
    public final synchronized void zzh(boolean immersive) {
        LogHelper.Threading.check(Strings.StringDecoder.decode(""));
        this.immersive = immersive;
    }
}
