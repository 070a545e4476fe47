/*
 * Builds an AdChoices description from a remote ad-info interface. The constructor reads the
 * headline into text and turns each binder from getImages into a NativeAdImage, and the two
 * getters hand back those stored values. A RemoteException is caught and logged, so a failed
 * headline read leaves text empty and a failed image read leaves the list with whatever was added
 * before the failure.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.ArrayList;
import java.util.List;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdChoicesInfoImpl extends NativeAd.AdChoicesInfo {
    public final AdInfoInterface adInfo;
    public final ArrayList<NativeAd.Image> images = new ArrayList<>();
    public String text;

    public AdChoicesInfoImpl(AdInfoInterface adInfo2) {
        this.adInfo = adInfo2;
        try {
            this.text = adInfo2.getHeadline();
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
            this.text = "";
        }
        try {
            // Items that are not binders, and null binders, are skipped. A local interface that is
            // not a NativeImage falls back to wrapping the binder in a proxy.
            for (Object item : adInfo2.getImages()) {
                NativeImage image = null;
                if (item instanceof IBinder) {
                    IBinder binder = (IBinder) item;
                    if (binder != null) {
                        // Use the local implementation when present, otherwise wrap the remote binder
                        IInterface local = binder.queryLocalInterface(StringDecoder.decode(""));
                        if (local instanceof NativeImage) {
                            image = (NativeImage) local;
                        } else {
                            image = new NativeImageProxy(binder);
                        }
                    }
                }
                if (image != null) {
                    this.images.add(new NativeAdImage(image));
                }
            }
        } catch (RemoteException e2) {
            LogUtil.errorWithCause("", e2);
        }
    }

    @Override
    public final List<NativeAd.Image> getImages() {
        return this.images;
    }

    @Override
    public final CharSequence getText() {
        return this.text;
    }
}
