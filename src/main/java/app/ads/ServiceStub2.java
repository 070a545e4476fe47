/*
 * A Binder stub that turns incoming transaction codes into calls on the listener methods that
 * subclasses implement: 1 calls onComplete, 2 calls onError with an int read from the parcel, and
 * 3 calls onResult with a parcelable error object. Any other code returns false and is left
 * unhandled. After a handled call, a no-exception marker is written to the reply parcel.
 */
package app.ads;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

import app.strings.StringTable;
public abstract class ServiceStub2 extends BinderBase implements AdEventListener5 {
    public ServiceStub2() {
        super(StringTable.BarcodeHelper.decode(""));
    }

    @Override // app.ads.BinderBase
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i == 1) {
            onComplete();
        } else if (i == 2) {
            int readInt = parcel.readInt();
            ParcelUtil.enforceNoDataAvail(parcel);
            onError(readInt);
        } else if (i != 3) {
            return false;
        } else {
            zze adError = (zze) ParcelUtil.readParcelable(parcel, zze.CREATOR);
            ParcelUtil.enforceNoDataAvail(parcel);
            onResult(adError);
        }
        parcel2.writeNoException();
        return true;
    }
}
