/*
 * Adapts a remote ad service proxy to the NativeCustomTemplateAd interface by turning each
 * interface call into a call on the delegate. Any delegate call can throw RemoteException. Each
 * method catches it, logs it and then returns null, a cached object or nothing instead of
 * rethrowing. The constructor unwraps a Context from the delegate and, if that works, offers a new
 * MediaView to the delegate, keeping the view only if the delegate accepts it. The
 * open-measurement adapter is created lazily and cached once the delegate reports that it is
 * ready.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.ads.internal.client.zzdq;

import java.util.List;

public final class CustomTemplateAdImpl implements NativeCustomTemplateAd {
    public final AdServiceProxy2 delegate;
    public final VideoController videoController;
    /**
     * Null until getDisplayOpenMeasurement first finds the delegate ready; the same adapter is
     * reused after that.
     */
    public NativeTemplateDisplayAdapter displayOpenMeasurement;

    public final MediaView videoMediaView;

    public CustomTemplateAdImpl(AdServiceProxy2 delegate) {
        Context context;
        this.videoController = new VideoController();
        this.delegate = delegate;
        MediaView mediaView2 = null;
        try {
            // A NullPointerException or a remote error during unwrapping leaves context null, so
            // no media view is created.
            context = (Context) f5.A_2.Q(delegate.getWrappedObject());
        } catch (NullPointerException | RemoteException e) {
            LogUtil.errorWithCause("", e);
            context = null;
        }
        if (context != null) {
            MediaView mediaView = new MediaView(context);
            try {
                // The view is kept only when isLoading returns true for the wrapped view. A false
                // answer or a remote error leaves videoMediaView null.
                if (true == this.delegate.isLoading(new f5.A_2<>(mediaView))) {
                    mediaView2 = mediaView;
                }
            } catch (RemoteException e2) {
                LogUtil.errorWithCause("", e2);
            }
        }
        // The field is final, so getVideoMediaView returns the choice made here for the object's
        // whole life.
        this.videoMediaView = mediaView2;
    }

    @Override // com.google.android.gms.ads.formats.NativeCustomTemplateAd
    public final void destroy() {
        try {
            // destroy is forwarded as the delegate's pause call.
            this.delegate.pause();
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }
    }

    @Override // com.google.android.gms.ads.formats.NativeCustomTemplateAd
    @Nullable
    public final List<String> getAvailableAssetNames() {
        try {
            // On a remote error the caller gets null, which the @Nullable annotation allows.
            return this.delegate.getAvailableAdapters();
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
            return null;
        }
    }

    @Override // com.google.android.gms.ads.formats.NativeCustomTemplateAd
    @Nullable
    public final String getCustomTemplateId() {
        try {
            return this.delegate.getAdapterVersion();
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
            return null;
        }
    }

    @Override // com.google.android.gms.ads.formats.NativeCustomTemplateAd
    public final NativeCustomTemplateAd.DisplayOpenMeasurement getDisplayOpenMeasurement() {
        try {
            // If isReady returns false or throws, the field stays null and null is returned, and
            // the next call tries again.
            if (this.displayOpenMeasurement == null && this.delegate.isReady()) {
                this.displayOpenMeasurement = new NativeTemplateDisplayAdapter(this.delegate);
            }
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }
        return this.displayOpenMeasurement;
    }

    @Override // com.google.android.gms.ads.formats.NativeCustomTemplateAd
    @Nullable
    public final NativeAd.Image getImage(String key) {
        try {
            // A non-null asset is wrapped in NativeAdImage. A missing asset or a remote error
            // gives null.
            NativeImage adUnit = this.delegate.getAdUnit(key);
            if (adUnit != null) {
                return new NativeAdImage(adUnit);
            }
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }
        return null;
    }

    @Override // com.google.android.gms.ads.formats.NativeCustomTemplateAd
    @Nullable
    public final CharSequence getText(String key) {
        try {
            // Text assets are read through getMediationAdapterClassName with the asset key.
            return this.delegate.getMediationAdapterClassName(key);
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
            return null;
        }
    }

    @Override // com.google.android.gms.ads.formats.NativeCustomTemplateAd
    public final VideoController getVideoController() {
        try {
            // The same VideoController is returned on every call. It is updated through zzb only
            // when the delegate supplies non-null info, and it is still returned after a remote
            // error.
            zzdq adSizeInfo = this.delegate.getAdSizeInfo();
            if (adSizeInfo != null) {
                this.videoController.zzb(adSizeInfo);
            }
        } catch (RemoteException e) {
            LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
        }
        return this.videoController;
    }

    @Override // com.google.android.gms.ads.formats.NativeCustomTemplateAd
    public final MediaView getVideoMediaView() {
        return this.videoMediaView;
    }

    @Override // com.google.android.gms.ads.formats.NativeCustomTemplateAd
    public final void performClick(String key) {
        try {
            // A click on the asset key is forwarded as setUserId.
            this.delegate.setUserId(key);
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }
    }

    @Override // com.google.android.gms.ads.formats.NativeCustomTemplateAd
    public final void recordImpression() {
        try {
            // An impression is forwarded as the delegate's destroy call.
            this.delegate.destroy();
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }
    }
}
