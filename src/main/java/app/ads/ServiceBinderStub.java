/*
 * Routes incoming binder transactions 1 to 7 to the AdListenerCallback methods, reading any
 * arguments from the request parcel first.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class ServiceBinderStub extends BinderBase implements AdListenerCallback {

    public ServiceBinderStub() {
        super(Wd.VRf_2.CJD(""));
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Codes 1, 2, 6 and 7 carry no arguments; code 3 carries a binder, code 4 an int and code
        // 5 a typed zze.
        switch (i) {
            case 1:
                zzj();
                break;
            case 2:
                zzg();
                break;
            case 3:
                // A null binder gives null; a local AppInfoService is used as is, and any other
                // binder is wrapped in an AppInfoProxy.
                IBinder strongBinder = parcel.readStrongBinder();
                AppInfoService propertyBundle = null;
                if (strongBinder != null) {
                    IInterface queryLocalInterface = strongBinder.queryLocalInterface(Wd.VRf_2.CJD(""));
                    if (queryLocalInterface instanceof AppInfoService) {
                        propertyBundle = (AppInfoService) queryLocalInterface;
                    } else {
                        propertyBundle = new AppInfoProxy(strongBinder);
                    }
                }
                ParcelUtil.finishRead(parcel);
                onAdMetadata(propertyBundle);
                break;
            case 4:
                int readInt = parcel.readInt();
                ParcelUtil.finishRead(parcel);
                onError(readInt);
                break;
            case 5:
                zze adError = (zze) ParcelUtil.readTyped(parcel, zze.CREATOR);
                ParcelUtil.finishRead(parcel);
                onAdFailedToLoad(adError);
                break;
            case 6:
                zzf();
                break;
            case 7:
                zze();
                break;
            // Unknown codes return false and leave the reply empty.
            default:
                return false;
        }
        // The reply is written only after the callback returns, so a callback that throws leaves
        // no reply.
        parcel2.writeNoException();
        return true;
    }
}
