/*
 * Adapts a remote NativeImage to the NativeAd.Image API. The constructor reads drawable, URI,
 * scale, width and height once and caches them in final fields. A RemoteException on any read is
 * logged and replaced by a fallback, so it never aborts construction; the getters just return the
 * cached values.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAd;

public final class NativeAdImage extends NativeAd.Image {
   public final Drawable drawable;
   public final Uri uri;
   public final double scale;
   public final int width;
   public final int height;
   public final NativeImage delegate;

   public NativeAdImage(NativeImage image) {
      this.delegate = image;
      Uri imageUri = null;

      Drawable imageDrawable;
      try {
         Dynamic.FullscreenCallback wrapper = image.getDrawable();
         if (wrapper != null) {
            // The drawable arrives wrapped and is unwrapped here; a null wrapper gives a null
            // drawable.
            imageDrawable = (Drawable)Dynamic.ObjectWrapper.unwrap(wrapper);
         } else {
            imageDrawable = null;
         }
      } catch (RemoteException e) {
         AdLogger.errorWithCause("", e);
         imageDrawable = null;
      }

      this.drawable = imageDrawable;

      try {
         imageUri = this.delegate.getUri();
      } catch (RemoteException e) {
         AdLogger.errorWithCause("", e);
      }

      this.uri = imageUri;

      double imageScale;
      try {
         imageScale = this.delegate.getScale();
      } catch (RemoteException e) {
         AdLogger.errorWithCause("", e);
         // Fallbacks on remote failure: scale 1.0, width and height -1, and a null URI or
         // drawable.
         imageScale = 1.0D;
      }

      this.scale = imageScale;

      int heightValue = -1;
      int widthValue;
      try {
         widthValue = this.delegate.getWidth();
      } catch (RemoteException e) {
         AdLogger.errorWithCause("", e);
         widthValue = -1;
      }

      this.width = widthValue;

      try {
         heightValue = this.delegate.getHeight();
      } catch (RemoteException e) {
         AdLogger.errorWithCause("", e);
      }

      this.height = heightValue;
   }

   @Override
   public final double getScale() {
      return this.scale;
   }

   @Override
   public final Uri getUri() {
      return this.uri;
   }

   @Override
   public final Drawable getDrawable() {
      return this.drawable;
   }

   @Override
   public final int zza() {
      // zza returns the height and zzb the width.
      return this.height;
   }

   @Override
   public final int zzb() {
      return this.width;
   }
}
