/*
 * Freezes the state of a RequestBuilder into a set of final request fields. The constructor
 * rebuilds the ad request with one flag merged in, picks a payload and native options through
 * fallbacks, and keeps the remaining builder values as they are. matchesAdUnit checks the ad unit
 * id against a configured pattern, and getViewOptions picks one of the two view option holders.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzcb;
import com.google.android.gms.ads.internal.client.zzcf;
import com.google.android.gms.ads.internal.client.zzfl;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.ads.internal.util.zzs;

import java.util.ArrayList;

public final class AdRequestConfig {
    public final zzw adRequestOptions;
    public final ArrayList assets;
    public final AdManagerAdViewOptions adManagerViewOptions;
    public final PublisherAdViewOptions publisherViewOptions;
    public final zzcb videoOptions;
    public final String adUnitId;
    public final boolean useTestAds;
    public final zzl adRequest;
    public final ArrayList templates;
    public final NativeOptionsParcel nativeOptions;
    @Nullable
    public final RewardConfigData rewardConfig;
    public final zzq adSize;
    public final ParsedVersion wrappedMetadata;
    @Nullable
    public final ParcelableInfo appSettings;
    @Nullable
    public final zzfl adPayload;
    @Nullable
    public final zzcf contentInfo;
    public final boolean forceRefresh;
    public final int maxAdCount;

    public AdRequestConfig(RequestBuilder requestBuilder) {
        NativeOptionsParcel nativeParcel;
        this.adSize = requestBuilder.adSize;
        this.adUnitId = requestBuilder.adUnitId;
        this.contentInfo = requestBuilder.contentInfo;
        RequestBuilder builder2 = requestBuilder;
        zzl originalAdRequest = builder2.adRequest;
        // The request is rebuilt field by field: zzh becomes true if either the original flag or
        // the builder's overrideFlag is set, and zzw is passed through zzs.zza; every other field
        // is carried over as it is.
        zzl adRequest = new zzl(originalAdRequest.zza, originalAdRequest.zzb, originalAdRequest.zzc, originalAdRequest.zzd, originalAdRequest.zze, originalAdRequest.zzf, originalAdRequest.zzg, originalAdRequest.zzh || builder2.overrideFlag, originalAdRequest.zzi, originalAdRequest.zzj, originalAdRequest.zzk, originalAdRequest.zzl, originalAdRequest.zzm, originalAdRequest.zzn, originalAdRequest.zzo, originalAdRequest.zzp, originalAdRequest.zzq, originalAdRequest.zzr, originalAdRequest.zzs, originalAdRequest.zzt, originalAdRequest.zzu, originalAdRequest.zzv, zzs.zza(originalAdRequest.zzw), builder2.adRequest.zzx);
        this.adRequest = adRequest;
        zzfl payload = builder2.adPayload;
        // When the builder has no payload, the native parcel's video options are used instead, or
        // null when there is no native parcel either; this fallback does not depend on assets.
        if (payload == null) {
            if (builder2.nativeParcel != null) {
                payload = builder2.nativeParcel.videoOptions;
            } else {
                payload = null;
            }
        }
        this.adPayload = payload;
        ArrayList builderAssets = builder2.assets;
        // assets and templates keep the builder's list references, so later changes to those lists
        // are visible here.
        this.assets = builderAssets;
        this.templates = builder2.templates;
        // Native options exist only when assets are set: assets present with no native parcel
        // yields default NativeAdOptions, while assets null yields null even if a parcel was
        // given.
        if (builderAssets != null) {
            nativeParcel = builder2.nativeParcel;
            if (nativeParcel == null) {
                nativeParcel = new NativeOptionsParcel(new NativeAdOptions.Builder().build());
            }
        } else {
            nativeParcel = null;
        }
        this.nativeOptions = nativeParcel;
        this.adRequestOptions = builder2.adRequestOptions;
        this.maxAdCount = builder2.maxAdCount;
        this.adManagerViewOptions = builder2.adManagerViewOptions;
        this.publisherViewOptions = builder2.publisherViewOptions;
        this.videoOptions = builder2.videoOptions;
        this.appSettings = builder2.appSettings;
        this.wrappedMetadata = new ParsedVersion(builder2.metadata);
        this.useTestAds = builder2.useTestAds;
        this.rewardConfig = builder2.rewardConfig;
        this.forceRefresh = builder2.forceRefresh;
    }

    public final boolean matchesAdUnit() {
        String str = this.adUnitId;
        ResponseCode adUnitPattern = AdConfig4.adUnitPattern;
        // String.matches needs the whole ad unit id to fit the pattern read through zzba.zzc(); a
        // null adUnitId throws NullPointerException.
        return str.matches((String) zzba.zzc().SXt7(adUnitPattern));
    }

    /**
     * Publisher options win when both holders are set; null is returned only when neither is
     * present.
     */
    public final @Nullable ViewOptions getViewOptions() {
        PublisherAdViewOptions adParam = this.publisherViewOptions;
        if (adParam == null && this.adManagerViewOptions == null) {
            return null;
        }
        if (adParam != null) {
            return adParam.zzb();
        }
        return this.adManagerViewOptions.zza();
    }
}
