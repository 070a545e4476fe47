/*
 * Passes mediation ad load results to listeners along two routes, chosen by whether owner is set.
 * The (AdapterWrapper, IAdEventListener) constructor takes the owner route. The (RtbBridge,
 * AdEventListener, IAdEventListener) constructor fills holder, target and extra for the other
 * route. The three untyped fields change meaning with the constructor, so each method casts them
 * to the types its route expects. A separate builder path stores values through zza and zzb and
 * then assembles an AdLoaderFactory in zzc.
 */
package app.ads;

import app.strings.StringTable;
import app.datamatrix.BarcodeHelper.Strings;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.nonagon.signalgeneration.zzag;
import com.google.android.gms.ads.nonagon.signalgeneration.zzg;
import com.google.android.gms.ads.nonagon.signalgeneration.zzh;

public final class AdLoadCallbackAdapter
        implements MediationAdLoadCallback, zzg {
    /**
     * Untyped slot that holds an AdEventListener on the failure and success routes and an
     * AdRequestHolder for zzc.
     */
    public Object holder;
    public Object target;
    public Object extra;
    public AdapterWrapper owner;
    public IAdEventListener listener;

    public AdLoadCallbackAdapter(AdapterWrapper owner, IAdEventListener listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }

    public AdLoadCallbackAdapter(AdRequestHolder adRequestHolder) {
        this.holder = adRequestHolder;
    }

    public AdLoadCallbackAdapter(RtbBridge rtbBridge,
                                 AdEventListener adEventListener,
                                 IAdEventListener iAdEventListener) {
        this.target = rtbBridge;
        this.holder = adEventListener;
        this.extra = iAdEventListener;
    }

    public AdLoadCallbackAdapter(AdScheduler adScheduler,
                                 AdRequestContext2 adRequestContext2,
                                 AdCacheStore adCacheStore) {
        this.holder = adCacheStore;
        this.extra = adScheduler;
        this.target = adRequestContext2;
    }

    /**
     * Stores the config in extra and returns this so calls can be chained; zzc reads the config
     * back, so this must run before zzc.
     */
    @Override
    public final zzg zza(AdConfig6 adConfig6)
    {
        this.extra = adConfig6;

        return this;
    }

    @Override
    public final zzg zzb(zzag zzag)
    {
        this.target = zzag;

        return this;
    }

    /**
     * Builds the loader from holder, target and extra, so it needs the AdRequestHolder constructor
     * plus earlier zza and zzb calls; otherwise holder casts to a wrong type or the checks receive
     * null.
     */
    @Override
    public final zzh zzc() {
        Checks.checkInstance((AdConfig6) this.extra,
                AdConfig6.class);
        Checks.checkInstance((zzag) this.target,
                zzag.class);

        return new AdLoaderFactory((AdRequestHolder) this.holder, (zzag) this.target, new AdSignalBuilder(), (AdConfig6) this.extra);
    }

    /**
     * On the owner route the error is logged with the adapter's class name, then the listener gets
     * the event, the code and message, and the load failure in that order; a RemoteException from
     * any of these calls skips the calls after it and is logged.
     */
    @Override
    public final void onFailure(AdError adError) {
        if (owner != null) {
            try {
                String adapterName = owner.adapter.getClass().getCanonicalName();
                int code = adError.getCode();
                String message = adError.getMessage();
                String domain = adError.getDomain();
                LogUtil.debug(adapterName + Strings.StringDecoder.decode("") + code + Strings.StringDecoder.decode("") + message + Strings.StringDecoder.decode("") + domain);
                listener.onAdEvent(adError.zza());
                listener.onError(adError.getCode(), adError.getMessage());
                listener.onAdLoadFailed(adError.getCode());
            } catch (RemoteException e) {
                LogUtil.errorWithCause("", e);
            }
            return;
        }
        // Without an owner, holder must be the AdEventListener from the three-argument
        // constructor.
        try {
            ((AdEventListener) this.holder).onResult(adError.zza());
        } catch (RemoteException e) {
            AdLogger.errorWithCause("", e);
        }
    }

    @Override
    public final void onFailure(String message) {
        // A plain message has no code, so the owner route reports 0 as the error code.
        if (owner != null) {
            try {
                String adapterName = owner.adapter.getClass().getCanonicalName();
                LogUtil.debug(adapterName + Strings.StringDecoder.decode("") + message);
                listener.onError(0, message);
                listener.onAdLoadFailed(0);
            } catch (RemoteException e) {
                LogUtil.errorWithCause("", e);
            }
            return;
        }
        // The non-owner route wraps the message in an AdError with code 0 and reuses the AdError
        // overload, which takes its non-owner branch because owner is still null.
        onFailure(new AdError(0,
                message,
                StringTable.StringDecoder.decode("")));
    }

    @Nullable
    @Override
    public final Object onSuccess(Object object) {
        // The cast runs before any route is chosen, so a result of another type throws
        // ClassCastException here.
        MediationAppOpenAd mediationAppOpenAd = (MediationAppOpenAd) object;
        if (owner != null) {
            try {
                owner.appOpenAd = mediationAppOpenAd;
                listener.onAdComplete();
            } catch (RemoteException e) {
                LogUtil.errorWithCause("", e);
            }
            // The wrapper is returned even if notifying the listener failed.
            return new AppOpenAdWrapper(listener);
        }
        AppOpenAdWrapper adapt = null;
        // A null ad on the non-owner route is reported as a message, and the method then returns
        // null instead of a wrapper.
        if (mediationAppOpenAd == null) {
            AdLogger.warn(StringTable.StringDecoder.decode(""));

            try
            {
                ((AdEventListener) this.holder).onMessage(StringTable.StringDecoder.decode(""));
            }
            catch (RemoteException e)
            {
                AdLogger.errorWithCause("", e);
            }
        }
        else
        {
            // The ad is stored on the RtbBridge before the listener is told the load completed.
            try
            {
                ((RtbBridge) this.target).mediationAppOpenAd = mediationAppOpenAd;

                ((AdEventListener) this.holder).onComplete();
            }
            catch (RemoteException e)
            {
                AdLogger.errorWithCause("", e);
            }

            // The wrapper reports to extra, which is the IAdEventListener given to the
            // three-argument constructor.
            adapt = new AppOpenAdWrapper((IAdEventListener) this.extra);
        }

        return adapt;
    }

    /**
     * Maps a 1-based code to a string entry by shifting it to index i - 1. Codes 1 to 5 (indexes 0
     * to 4) each pick their own entry, and every other code, such as 0 or 6, falls to one shared
     * entry.
     */
    public static String errorName(int i)
    {
        int index = i - 1;
        return StringTable.StringDecoder.decode(index != 0 ? index != 1 ? index != 2 ? index != 3 ? index != 4 ? "" : "" : "" : "" : ""
                : "");
    }
}
