/*
 * Serves incoming Binder transactions by mapping each code to a field or method on the
 * SignalRequest2 object that this stub must be. Getter codes read from listener, config or token
 * and write the value after writeNoException, so the caller reads the no-exception header first
 * and then the payload. Codes 14 to 16 read a Bundle argument before they act on config, and
 * unknown codes return false. Every handled case casts this to SignalRequest2, so a subclass of
 * any other type fails with ClassCastException on any handled code.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdq;

import java.util.List;

public abstract class AdServiceStub3 extends BinderBase implements RemoteServiceInterface {
    @Override
    public final boolean onTransactInternal(int code, Parcel data, Parcel reply) throws RemoteException {
        switch (code) {
        case 2: {
            com.google.android.gms.internal.ads.E_2 config = ((SignalRequest2) this).config;
            // Wraps the config object in an ObjectHolder so that it can be written to the reply as
            // a parcelable.
            ObjectWrapper.ObjectHolder holder = new ObjectWrapper.ObjectHolder<>(config);
            reply.writeNoException();
            ParcelUtil.writeParcelable(reply, holder);
            return true;
        }
        case 3: {
            String headline = ((SignalRequest2) this).listener.getHeadline();
            reply.writeNoException();
            reply.writeString(headline);
            return true;
        }
        case 4: {
            List images = ((SignalRequest2) this).listener.getImages();
            reply.writeNoException();
            // writeList writes the images as an untyped list, so the reading side needs a matching
            // readList.
            reply.writeList(images);
            return true;
        }
        case 5: {
            String price = ((SignalRequest2) this).listener.getPrice();
            reply.writeNoException();
            reply.writeString(price);
            return true;
        }
        case 6: {
            NativeAdData nativeAd = ((SignalRequest2) this).listener;
            NativeImage image;
            // mediaContent is read while holding the nativeAd monitor, as are starRating and the
            // texts in codes 8 to 10. This orders each read with any writer that holds the same
            // lock.
            synchronized (nativeAd) {
                image = nativeAd.mediaContent;
            }
            reply.writeNoException();
            ParcelUtil.writeParcelable(reply, image);
            return true;
        }
        case 7: {
            String body = ((SignalRequest2) this).listener.getBody();
            reply.writeNoException();
            reply.writeString(body);
            return true;
        }
        case 8: {
            NativeAdData nativeAd = ((SignalRequest2) this).listener;
            double rating;
            synchronized (nativeAd) {
                rating = nativeAd.starRating;
            }
            reply.writeNoException();
            reply.writeDouble(rating);
            return true;
        }
        case 9: {
            NativeAdData nativeAd = ((SignalRequest2) this).listener;
            String text;
            synchronized (nativeAd) {
                // Codes 9 and 10 each look up text by their own decoded key; apart from that key,
                // the two cases are identical.
                text = nativeAd.getText(Strings.StringDecoder.decode(""));
            }
            reply.writeNoException();
            reply.writeString(text);
            return true;
        }
        case 10: {
            NativeAdData nativeAd = ((SignalRequest2) this).listener;
            String text;
            synchronized (nativeAd) {
                text = nativeAd.getText(Strings.StringDecoder.decode(""));
            }
            reply.writeNoException();
            reply.writeString(text);
            return true;
        }
        case 11: {
            Bundle extras = ((SignalRequest2) this).listener.getExtras();
            reply.writeNoException();
            ParcelUtil.writeBundle(reply, extras);
            return true;
        }
        case 12:
            ((SignalRequest2) this).config.SXt7();
            reply.writeNoException();
            return true;
        case 13: {
            zzdq response = ((SignalRequest2) this).listener.getResponse();
            reply.writeNoException();
            ParcelUtil.writeParcelable(reply, response);
            return true;
        }
        case 14: {
            Bundle bundle = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
            // The Bundle argument is fully read and passed through enforceNoDataAvail before
            // config is called; codes 15 and 16 follow the same order.
            ParcelUtil.enforceNoDataAvail(data);
            ((SignalRequest2) this).config.J4fluk(bundle);
            reply.writeNoException();
            return true;
        }
        case 15: {
            Bundle bundle = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
            ParcelUtil.enforceNoDataAvail(data);
            // The boolean result travels as an int: 1 for true and 0 for false.
            int handled = ((SignalRequest2) this).config.FMa8j(bundle) ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(handled);
            return true;
        }
        case 16: {
            Bundle bundle = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
            ParcelUtil.enforceNoDataAvail(data);
            ((SignalRequest2) this).config.Sbp8V(bundle);
            reply.writeNoException();
            return true;
        }
        case 17: {
            AdInfoInterface mediaOptions = ((SignalRequest2) this).listener.getMediaOptions();
            reply.writeNoException();
            ParcelUtil.writeParcelable(reply, mediaOptions);
            return true;
        }
        case 18: {
            ObjectWrapper.FullscreenCallback mediaView = ((SignalRequest2) this).listener.getMediaViewObject();
            reply.writeNoException();
            ParcelUtil.writeParcelable(reply, mediaView);
            return true;
        }
        case 19: {
            // Returns the token field directly, without taking any lock.
            String token = ((SignalRequest2) this).token;
            reply.writeNoException();
            reply.writeString(token);
            return true;
        }
        default:
            return false;
        }
    }

    /**
     * Passes a decoded string to BinderBase.
     */
    public AdServiceStub3() {
        super(Strings.StringDecoder.decode(""));
    }
}
