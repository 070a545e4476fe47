/*
 * Dispatches Binder transactions for a listener service: each handled code reads a parcelable
 * request and an optional AdListener binder, then forwards them to the subclass. The subclass is
 * cast to ListenerService at dispatch time, so a concrete subclass has to be a ListenerService, or
 * codes 1 and 3 throw ClassCastException. Unknown codes return false.
 */
package app.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.datamatrix.BarcodeHelper.StringDecoder;
public abstract class ListenerStub extends BinderBase implements ListenerInterface {
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        AdListener adListener = null;
        // Codes are tested from 1 outward: anything other than 1, 2 or 3 returns false; code 3 is
        // handled in the innermost block, code 2 after it and code 1 at the end.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return false;
                }
                AdRequestParcel adRequestParcel = (AdRequestParcel) ParcelUtil.readParcelable(parcel, AdRequestParcel.CREATOR);
                IBinder readStrongBinder = parcel.readStrongBinder();
                // A null binder leaves adListener null; a same-process binder is used directly and
                // a remote one is wrapped in ServiceProxy.
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(StringDecoder.decode(""));
                    if (queryLocalInterface instanceof AdListener) {
                        adListener = (AdListener) queryLocalInterface;
                    } else {
                        adListener = new ServiceProxy(readStrongBinder);
                    }
                }
                ParcelUtil.enforceNoDataAvail(parcel);
                ListenerService service = (ListenerService) this;
                // Binder.getCallingUid is read while still inside the transaction, so buildRequest
                // receives the uid of the process that sent this request.
                service.handleRequest(service.buildRequest(adRequestParcel, Binder.getCallingUid()), adListener);
                parcel2.writeNoException();
                return true;
            }
            AppInfoParcel appInfoParcel = (AppInfoParcel) ParcelUtil.readParcelable(parcel, AppInfoParcel.CREATOR);
            IBinder readStrongBinder2 = parcel.readStrongBinder();
            if (readStrongBinder2 != null) {
                IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface(StringDecoder.decode(""));
                if (queryLocalInterface2 instanceof AdListener) {
                    AdListener unusedListener = (AdListener) queryLocalInterface2;
                }
            }
            ParcelUtil.enforceNoDataAvail(parcel);
            parcel2.writeNoException();
            return true;
        }
        AppInfoParcel appInfoParcel = (AppInfoParcel) ParcelUtil.readParcelable(parcel, AppInfoParcel.CREATOR);
        IBinder readStrongBinder = parcel.readStrongBinder();
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(StringDecoder.decode(""));
            if (queryLocalInterface instanceof AdListener) {
                adListener = (AdListener) queryLocalInterface;
            } else {
                adListener = new ServiceProxy(readStrongBinder);
            }
        }
        // Checks that the parcel has no unread data before handleInfo runs.
        ParcelUtil.enforceNoDataAvail(parcel);
        ((ListenerService) this).handleInfo(appInfoParcel, adListener);
        parcel2.writeNoException();
        return true;
    }

    public ListenerStub() {
        super(StringDecoder.decode(""));
    }
}
