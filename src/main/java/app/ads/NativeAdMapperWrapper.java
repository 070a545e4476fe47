/*
 * Adapts a UnifiedNativeAdMapper from the Google Mobile Ads mediation API to NativeAdMapperBase.
 * Views arrive and leave wrapped in ObjectWrapper.Holder, images are copied into ImageAssetInfo
 * objects, and text and flag getters pass straight through. Absent values come back as null, an
 * empty list, or -1 for the star rating.
 */
package app.ads;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * {@link NativeAdMapperBase} that wraps an {@link UnifiedNativeAdMapper}.
 */
public final class NativeAdMapperWrapper extends NativeAdMapperBase {

  /**
   * Every call is delegated to this mapper, which is set once in the constructor.
   */
  public final UnifiedNativeAdMapper mapper;

  public NativeAdMapperWrapper(UnifiedNativeAdMapper mapper) {
    this.mapper = mapper;
  }

  @Override
  public final void trackViews(final ObjectWrapper.FullscreenCallback view,
                              final ObjectWrapper.FullscreenCallback clickableViews,
                              final ObjectWrapper.FullscreenCallback impressionViews) {
    // Each argument is unwrapped and cast: the second and third must hold HashMaps and the first a
    // View, or the cast throws ClassCastException.
    final HashMap clickViews = (HashMap) ObjectWrapper.Holder.unwrap(clickableViews);
    final HashMap impressionTrackingViews = (HashMap) ObjectWrapper.Holder.unwrap(impressionViews);
    final View contentView = (View) ObjectWrapper.Holder.unwrap(view);

    mapper.trackViews(contentView, clickViews, impressionTrackingViews);
  }

  @Nullable
  @Override
  public final zzdq getVideoController() {
    // Returns null when the mapper's zzb() is null; otherwise returns whatever that object's zza()
    // gives.
    if (mapper.zzb() != null) {
      return mapper.zzb().zza();
    }
    return null;
  }

  @Nullable
  @Override
  public final NativeImage getIcon() {
    NativeAd.Image icon = mapper.getIcon();
    if (icon != null) {
      // The drawable, URI and scale, plus the image's zzb() and zza() values, are copied into a
      // new ImageAssetInfo. A missing icon gives null.
      return new ImageAssetInfo(icon.getDrawable(), icon.getUri(), icon.getScale(),
          icon.zzb(), icon.zza());
    }
    return null;
  }

  @Nullable
  @Override
  public final AdInfoInterface getAdChoicesInfo() {
    // Always null, regardless of what the mapper holds.
    return null;
  }

  @Nullable
  @Override
  public final ObjectWrapper.FullscreenCallback getAdChoicesContent() {
    // A non-null view is wrapped in a new Holder on each call, so two calls never return the same
    // holder instance.
    View adChoicesContent = mapper.getAdChoicesContent();
    if (adChoicesContent == null) {
      return null;
    }
    return new ObjectWrapper.Holder(adChoicesContent);
  }

  @Nullable
  @Override
  public final ObjectWrapper.FullscreenCallback getMediaView() {
    // The mapper's zza() view is offered as the media view and wrapped the same way.
    View mediaView = mapper.zza();
    if (mediaView == null) {
      return null;
    }
    return new ObjectWrapper.Holder(mediaView);
  }

  @Nullable
  @Override
  public final ObjectWrapper.FullscreenCallback getExtraView() {
    // zzc() yields an Object rather than a View, and it is wrapped as is.
    Object extraView = mapper.zzc();
    if (extraView == null) {
      return null;
    }
    return new ObjectWrapper.Holder(extraView);
  }

  @Override
  public final void handleClick(final ObjectWrapper.FullscreenCallback view) {
    // The unwrapped argument must be a View, or the cast throws before delegation.
    mapper.handleClick((View) ObjectWrapper.Holder.unwrap(view));
  }

  @Override
  public final void recordImpression() {
    mapper.recordImpression();
  }

  @Override
  public final void untrackView(final ObjectWrapper.FullscreenCallback view) {
    mapper.untrackView((View) ObjectWrapper.Holder.unwrap(view));
  }

  @Override
  public final boolean getOverrideImpressionRecording() {
    return mapper.getOverrideImpressionRecording();
  }

  @Override
  public final boolean getOverrideClickHandling() {
    return mapper.getOverrideClickHandling();
  }

  @Override
  public final List getImages() {
    // A null image list from the mapper yields an empty list. Otherwise each image is converted as
    // in getIcon, keeping the original order.
    List<NativeAd.Image> images = mapper.getImages();
    List returnImages = new ArrayList();
    if (images != null) {
      for (NativeAd.Image image : images) {
        returnImages.add(
            new ImageAssetInfo(image.getDrawable(), image.getUri(), image.getScale(),
                image.zzb(), image.zza()));
      }
    }
    return returnImages;
  }

  @Override
  public final String getPrice() {
    return mapper.getPrice();
  }

  @Override
  public final double getStarRating() {
    // A missing rating maps to -1; a present value is unboxed to a double.
    if (mapper.getStarRating() != null) {
      return mapper.getStarRating();
    }
    return -1;
  }

  @Override
  public final String getStore() {
    return mapper.getStore();
  }

  @Override
  public final String getAdvertiser() {
    return mapper.getAdvertiser();
  }

  @Override
  public final String getBody() {
    return mapper.getBody();
  }

  @Override
  public final String getCallToAction() {
    return mapper.getCallToAction();
  }

  @Override
  public final String getHeadline() {
    return mapper.getHeadline();
  }

  @Override
  public final Bundle getExtras() {
    return mapper.getExtras();
  }

  @Override
  public final float getMediaAspectRatio() {
    return mapper.getMediaContentAspectRatio();
  }

  @Override
  public final float getCurrentTime() {
    return mapper.getCurrentTime();
  }

  @Override
  public final float getDuration() {
    return mapper.getDuration();
  }
}
