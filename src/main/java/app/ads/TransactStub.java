/*
 * A Binder stub that decodes incoming transactions by code and forwards them to AdSessionHandler
 * methods, so every subclass must be an AdSessionHandler. Codes 1 and 2 each read one string and
 * pass it to onAdResponse or onAdError. Code 3 reads an error parcelable and reports it while
 * holding the handler's monitor. Each handled code checks that no data is left over and writes an
 * empty, no-exception reply.
 */
package app.ads;

import android.os.Parcel;
import android.os.RemoteException;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.google.android.gms.ads.internal.client.zze;

public abstract class TransactStub extends BinderBase implements AdSessionCallback {
    public TransactStub() {
        super(StringDecoder.decode(""));
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i == 1) {
            String readString = parcel.readString();
            ParcelUtil.enforceNoDataAvail(parcel);
            ((AdSessionHandler) this).onAdResponse(readString);
        } else if (i == 2) {
            String readString2 = parcel.readString();
            ParcelUtil.enforceNoDataAvail(parcel);
            ((AdSessionHandler) this).onAdError(readString2);
        } else if (i != 3) {
            // An unknown code returns false without writing a reply, so Binder treats the
            // transaction as not handled.
            return false;
        } else {
            zze error = (zze) ParcelUtil.readParcelable(parcel, zze.CREATOR);
            ParcelUtil.enforceNoDataAvail(parcel);
            AdSessionHandler builder = (AdSessionHandler) this;
            // reportError runs while holding the handler's own monitor, so it is serialised with
            // any other code that synchronises on the handler.
            synchronized (builder) {
                builder.reportError(error.zzb, 2);
            }
        }

        // Reached only after a handled code, so the reply carries no exception and no payload.
        parcel2.writeNoException();
        return true;
    }
}
