/*
 * Receives binder transactions that report ad-show events and forwards each one to an
 * AdEventListener reached through the proxy's target delegate. Code 2 reports an impression, code
 * 3 a render failure with a string message, and code 4 a show failure with a typed error read from
 * the parcel. Any other code returns false as unhandled.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class AdListenerStub
        extends BinderBase
        implements AdShowListener {

    public AdListenerStub() {
        super(Strings.StringDecoder.decode(""));
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply)
            throws RemoteException {
        // Every branch casts this to AdListenerProxy, so a subclass of any other type throws
        // ClassCastException as soon as it handles a known code.
        if (code != 2) {
            zze adError;
            if (code != 3) {
                if (code != 4) {
                    return false;
                }
                adError = (zze) ParcelUtil.readTyped(data,
                        zze.CREATOR);
                // The parcel is finished after its arguments are read and before the listener
                // runs, for both codes that carry data.
                ParcelUtil.finishReading(data);
                ((AdEventListener) ((AdListenerProxy) this).target.delegate).onAdFailedToShow(adError);
            } else {
                String error = data.readString();
                ParcelUtil.finishReading(data);
                ((AdEventListener) ((AdListenerProxy) this).target.delegate).onAdRenderFailed(0, error);
            }
        } else {
            ((AdEventListener) ((AdListenerProxy) this).target.delegate).onAdImpression();
        }
        // The no-exception reply is written only for handled codes. The listener call comes first,
        // so an exception it throws skips the reply.
        reply.writeNoException();
        return true;
    }
}
