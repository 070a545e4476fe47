/*
 * Receiving side of a binder for full-screen ad events. onTransact maps codes 1 to 5 onto the
 * showed, dismissed, failed-to-show, impression and clicked methods of the
 * FullScreenContentCallback held by the FullScreenCallbackAdapter subclass. Each known code writes
 * no-exception to the reply and returns true even when no callback is set. An unknown code returns
 * false and writes nothing to the reply.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.internal.client.zze;

public abstract class FullScreenCallbackStub extends BinderBase implements BinderListener {
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        switch (i) {
            case 1:
                // The cast assumes every concrete subclass is a FullScreenCallbackAdapter, and a
                // null callback turns the event into a no-op.
                FullScreenContentCallback shownCallback = ((FullScreenCallbackAdapter) this).callback;
                if (shownCallback != null) {
                    shownCallback.onAdShowedFullScreenContent();
                    break;
                }
                break;
            case 2:
                FullScreenContentCallback dismissedCallback = ((FullScreenCallbackAdapter) this).callback;
                if (dismissedCallback != null) {
                    dismissedCallback.onAdDismissedFullScreenContent();
                    break;
                }
                break;
            case 3:
                // Code 3 carries one parcelable error. It is read first, then the parcel is
                // checked for leftover data, and only then is it converted by zza and delivered.
                zze error = (zze) ParcelUtil.readParcelable(parcel, zze.CREATOR);
                ParcelUtil.enforceNoDataAvail(parcel);
                FullScreenContentCallback failedCallback = ((FullScreenCallbackAdapter) this).callback;
                if (failedCallback != null) {
                    failedCallback.onAdFailedToShowFullScreenContent(error.zza());
                    break;
                }
                break;
            case 4:
                FullScreenContentCallback impressionCallback = ((FullScreenCallbackAdapter) this).callback;
                if (impressionCallback != null) {
                    impressionCallback.onAdImpression();
                    break;
                }
                break;
            case 5:
                FullScreenContentCallback clickedCallback = ((FullScreenCallbackAdapter) this).callback;
                if (clickedCallback != null) {
                    clickedCallback.onAdClicked();
                    break;
                }
                break;
            default:
                return false;
        }
        parcel2.writeNoException();
        return true;
    }

    public FullScreenCallbackStub() {
        super(Strings.StringDecoder.decode(""));
    }
}
