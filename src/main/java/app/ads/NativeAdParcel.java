/*
 * Carries native ad settings across a Parcel, with a version number deciding which fields count
 * when converting back. The deprecated constructor copies a legacy formats.NativeAdOptions and
 * stamps version 4. toNativeAdOptions rebuilds the current NativeAdOptions by version, and
 * writeToParcel stores each field under a fixed id that the CREATOR reads.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.internal.client.zzfl;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Parcelable form of native ad settings.
 */

public final class NativeAdParcel extends SafeParcel.AbstractParcelable
{
    /**
     * Used by the platform to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<NativeAdParcel> CREATOR = new AdSettingsParcelCreator();

    public final int version;
    public final boolean returnUrlsForImageAssets;
    public final int imageOrientation;
    public final boolean requestMultipleImages;
    public final int adChoicesPlacement;
    @Nullable
    public final zzfl videoOptions;
    public final boolean requestCustomMuteThisAd;
    public final int mediaAspectRatio;
    public final boolean enableCustomClickGesture;
    public final int customClickGestureDirection;

    @Deprecated
    public NativeAdParcel(@NonNull com.google.android.gms.ads.formats.NativeAdOptions nativeAdOptions) {
        // Video options are wrapped in zzfl only when present; custom click gestures are set as
        // direction 0 and disabled.
        this(4, nativeAdOptions.shouldReturnUrlsForImageAssets(), nativeAdOptions.getImageOrientation(), nativeAdOptions.shouldRequestMultipleImages(), nativeAdOptions.getAdChoicesPlacement(), nativeAdOptions.getVideoOptions() != null ? new zzfl(nativeAdOptions.getVideoOptions()) : null, nativeAdOptions.zza(), nativeAdOptions.getMediaAspectRatio(), 0, false);
    }

    /**
     * The gesture direction comes before its enable flag in this parameter list, the reverse of
     * the field declarations.
     */
    public NativeAdParcel(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages, int adChoicesPlacement, zzfl videoOptions, boolean requestCustomMuteThisAd, int mediaAspectRatio, int customClickGestureDirection, boolean enableCustomClickGesture) {
        this.version = version;
        this.returnUrlsForImageAssets = returnUrlsForImageAssets;
        this.imageOrientation = imageOrientation;
        this.requestMultipleImages = requestMultipleImages;
        this.adChoicesPlacement = adChoicesPlacement;
        this.videoOptions = videoOptions;
        this.requestCustomMuteThisAd = requestCustomMuteThisAd;
        this.mediaAspectRatio = mediaAspectRatio;
        this.enableCustomClickGesture = enableCustomClickGesture;
        this.customClickGestureDirection = customClickGestureDirection;
    }

    @NonNull
    public static NativeAdOptions toNativeAdOptions(@Nullable NativeAdParcel nativeAdParcel) {
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        // A null parcel gives default options.
        if (nativeAdParcel == null) {
            return builder.build();
        }
        int version = nativeAdParcel.version;
        // Version picks which settings are copied. Version 2 sets only adChoices placement, URL
        // return and multiple images; 3 adds video options; 4 adds mute, aspect ratio and gesture
        // too. Any other version, say 1 or 5, sets only URL return and multiple images, leaving
        // adChoices placement at the builder default.
        if (version != 2) {
            if (version != 3) {
                if (version != 4) {
                    builder.setReturnUrlsForImageAssets(nativeAdParcel.returnUrlsForImageAssets);
                    builder.setRequestMultipleImages(nativeAdParcel.requestMultipleImages);
                    return builder.build();
                }
                // Version 4 sets these, then falls through to video options and the common
                // settings.
                builder.setRequestCustomMuteThisAd(nativeAdParcel.requestCustomMuteThisAd);
                builder.setMediaAspectRatio(nativeAdParcel.mediaAspectRatio);
                builder.enableCustomClickGestureDirection(nativeAdParcel.customClickGestureDirection, nativeAdParcel.enableCustomClickGesture);
            }
            zzfl videoOptions = nativeAdParcel.videoOptions;
            if (videoOptions != null) {
                builder.setVideoOptions(new VideoOptions(videoOptions));
            }
        }
        // Versions 2, 3 and 4 all reach these three calls.
        builder.setAdChoicesPlacement(nativeAdParcel.adChoicesPlacement);
        builder.setReturnUrlsForImageAssets(nativeAdParcel.returnUrlsForImageAssets);
        builder.setRequestMultipleImages(nativeAdParcel.requestMultipleImages);
        return builder.build();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by beginHeader must reach finishHeader after every field is
        // written.
        int header = SafeParcel.ParcelWriter.beginHeader(parcel, 20293);
        // Ids 1 to 8 follow declaration order, but gesture direction takes 9 and its enable flag
        // 10, the reverse of their declarations.
        SafeParcel.ParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcel.ParcelWriter.writeBoolean(parcel, 2, this.returnUrlsForImageAssets);
        SafeParcel.ParcelWriter.writeInt(parcel, 3, this.imageOrientation);
        SafeParcel.ParcelWriter.writeBoolean(parcel, 4, this.requestMultipleImages);
        SafeParcel.ParcelWriter.writeInt(parcel, 5, this.adChoicesPlacement);
        SafeParcel.ParcelWriter.writeParcelable(parcel, 6, this.videoOptions, flags);
        SafeParcel.ParcelWriter.writeBoolean(parcel, 7, this.requestCustomMuteThisAd);
        SafeParcel.ParcelWriter.writeInt(parcel, 8, this.mediaAspectRatio);
        SafeParcel.ParcelWriter.writeInt(parcel, 9, this.customClickGestureDirection);
        SafeParcel.ParcelWriter.writeBoolean(parcel, 10, this.enableCustomClickGesture);
        SafeParcel.ParcelWriter.finishHeader(parcel, header);
    }
}
