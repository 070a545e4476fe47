/*
 * Sends three callback events across a binder. Each method obtains a parcel from the base proxy,
 * writes its single argument and transacts with a fixed code: 1 for a result binder, 2 for an
 * integer error code, 3 for a parcelable error object.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class AdLoadCallbackProxy extends BinderProxyBase implements AdLoadCallback2 {
    public AdLoadCallbackProxy(IBinder binder) {
        super(binder, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void onResult(AdBinderInterface result) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelUtil.writeBinder(parcel, result);
        // The receiving side dispatches on these same codes, so renumbering one here breaks the
        // pairing.
        this.transact(1, parcel);
    }

    @Override
    public final void onErrorCode(int code) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        parcel.writeInt(code);
        this.transact(2, parcel);
    }

    @Override
    public final void onConfigured(zze error) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelUtil.writeParcelable(parcel, error);
        this.transact(3, parcel);
    }
}
