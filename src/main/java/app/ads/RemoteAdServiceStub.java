/*
 * Serves Binder transaction codes 2 through 17 on a stub that is always treated as a TaggedResult.
 * Each case reads from its callback, payload or tag and writes the no-exception marker followed by
 * any result to the reply parcel. Codes 12 to 14 first read a Bundle argument from the request.
 * Any other code returns false, reporting it as not handled.
 */
package app.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.internal.ads.NativeAdController;

import java.util.List;

public abstract class RemoteAdServiceStub extends BinderBase implements RemoteNativeAd {
    public RemoteAdServiceStub() {
        super(StringDecoder.decode(""));
    }

    @Override
    public final boolean onTransact(int code, Parcel in, Parcel out) throws RemoteException {
        // Every handled case writes the no-exception marker before its result, matching the order
        // in which a reply is read: status first, then the value.
        switch (code) {
            case 2: {
                // The controller is wrapped in an ObjectWrapper.ValueWrapper so that it crosses
                // the Binder as an interface reference.
                NativeAdController inner = ((TaggedResult) this).payload;
                ObjectWrapper.ValueWrapper wrapped = new ObjectWrapper.ValueWrapper(inner);
                out.writeNoException();
                ParcelUtil.writeInterface(out, wrapped);
                break;
            }
            case 3: {
                String heading = ((TaggedResult) this).callback.getHeadline();
                out.writeNoException();
                out.writeString(heading);
                break;
            }
            case 4: {
                List list = ((TaggedResult) this).callback.getImages();
                out.writeNoException();
                out.writeList(list);
                break;
            }
            case 5: {
                String price = ((TaggedResult) this).callback.getPrice();
                out.writeNoException();
                out.writeString(price);
                break;
            }
            case 6: {
                NativeAdData ref = ((TaggedResult) this).callback;
                NativeImage media;
                // The field is read under the callback's own lock so the read pairs with other
                // code that synchronizes on that object.
                synchronized (ref) {
                    media = ref.secondaryMediaContent;
                }
                out.writeNoException();
                ParcelUtil.writeInterface(out, media);
                break;
            }
            case 7: {
                String bodyText = ((TaggedResult) this).callback.getBody();
                out.writeNoException();
                out.writeString(bodyText);
                break;
            }
            case 8: {
                NativeAdData ref2 = ((TaggedResult) this).callback;
                String textVal;
                // The text lookup also runs under the callback's lock, like the media read in case
                // 6.
                synchronized (ref2) {
                    String keyVal = StringDecoder.decode("");
                    textVal = ref2.getText(keyVal);
                }
                out.writeNoException();
                out.writeString(textVal);
                break;
            }
            case 9: {
                Bundle args = ((TaggedResult) this).callback.getExtras();
                out.writeNoException();
                ParcelUtil.writeBundle(out, args);
                break;
            }
            case 10: {
                ((TaggedResult) this).payload.destroy();
                out.writeNoException();
                break;
            }
            case 11: {
                zzdq resp = ((TaggedResult) this).callback.getResponse();
                out.writeNoException();
                ParcelUtil.writeInterface(out, resp);
                break;
            }
            case 12: {
                // The Bundle argument is read first, and the request must hold no further data
                // before the click is performed.
                Bundle param = (Bundle) ParcelUtil.readTyped(in, Bundle.CREATOR);
                ParcelUtil.enforceNoDataAvail(in);
                ((TaggedResult) this).payload.performClick(param);
                out.writeNoException();
                break;
            }
            case 13: {
                Bundle param2 = (Bundle) ParcelUtil.readTyped(in, Bundle.CREATOR);
                ParcelUtil.enforceNoDataAvail(in);
                boolean flag = ((TaggedResult) this).payload.recordImpression(param2);
                out.writeNoException();
                // The boolean result travels as an int, 1 for true and 0 for false.
                out.writeInt(flag ? 1 : 0);
                break;
            }
            case 14: {
                Bundle param3 = (Bundle) ParcelUtil.readTyped(in, Bundle.CREATOR);
                ParcelUtil.enforceNoDataAvail(in);
                ((TaggedResult) this).payload.reportTouchEvent(param3);
                out.writeNoException();
                break;
            }
            case 15: {
                AdInfoInterface opts = ((TaggedResult) this).callback.getMediaOptions();
                out.writeNoException();
                ParcelUtil.writeInterface(out, opts);
                break;
            }
            case 16: {
                ObjectWrapper.FullscreenCallback view = ((TaggedResult) this).callback.getMediaViewObject();
                out.writeNoException();
                ParcelUtil.writeInterface(out, view);
                break;
            }
            case 17: {
                // Replies with the tag stored on the TaggedResult itself rather than with data
                // from the callback.
                String tag = ((TaggedResult) this).tag;
                out.writeNoException();
                out.writeString(tag);
                break;
            }
            default:
                // Unhandled codes, including 1, leave the reply parcel untouched.
                return false;
        }
        return true;
    }
}
