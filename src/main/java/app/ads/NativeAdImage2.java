/*
 * Wraps a NativeImage as a NativeAd.Image by copying its drawable, URI and scale once, in the
 * constructor. Each remote read is caught on its own, so a RemoteException is logged and leaves
 * only that value at its default while the other reads still run.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;

import wrapper.ObjectUnwrapper;
import wrapper.WrappedObject;

public final class NativeAdImage2 extends NativeAd.Image {
    @Nullable
    public final Drawable drawable;
    public final double scale;
    public final NativeImage source;
    @Nullable
    public final Uri uri;

    public NativeAdImage2(NativeImage nativeImage) {
        Drawable drawable;
        this.source = nativeImage;
        try {
            WrappedObject imageDrawable = nativeImage.getDrawable();
            drawable = null;
            // A null wrapped drawable stays null; otherwise it is unwrapped and cast to Drawable,
            // which throws ClassCastException if the wrapped object is of another type.
            if (imageDrawable != null) {
                drawable = (Drawable) ObjectUnwrapper.unwrap(imageDrawable);
            }
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
            drawable = null;
        }
        this.drawable = drawable;
        Uri uri = null;
        try {
            uri = nativeImage.getUri();
        } catch (RemoteException e2) {
            LogUtil.errorWithCause("", e2);
        }
        this.uri = uri;
        // Scale stays at 1.0 when the remote call fails.
        double d = 1.0d;
        try {
            d = nativeImage.getScale();
        } catch (RemoteException e3) {
            LogUtil.errorWithCause("", e3);
        }
        this.scale = d;
        try {
            nativeImage.getHeight();
        } catch (RemoteException e4) {
            LogUtil.errorWithCause("", e4);
        }
        try {
            nativeImage.getWidth();
        } catch (RemoteException e5) {
            LogUtil.errorWithCause("", e5);
        }
    }

    /**
     * The getters return the cached copies and never call the source again, so later changes on
     * the NativeImage side are not seen.
     */
    @Override
    @Nullable
    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    @Nullable
    public final Uri getUri() {
        return this.uri;
    }
}
