/*
 * Binder stub that turns incoming transactions into calls on AdServiceStub, plus a factory that
 * wraps a remote IBinder. Codes 1 to 4 each read one string argument and call the matching lookup
 * or flag check. Codes 1 and 3 write back a result object; codes 2 and 4 write back the int 1 or
 * 0. Any other code returns false, reporting the transaction as unhandled.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.datamatrix.BarcodeHelper;

public abstract class RemoteServiceStub2 extends BinderBase implements AdServiceInterface {
    public RemoteServiceStub2() {
        super(BarcodeHelper.decode(""));
    }

    /**
     * A null binder yields null. When the binder lives in this process, its local interface is
     * returned directly and no marshalling happens; otherwise it is wrapped in a proxy.
     */
    public static AdServiceInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(BarcodeHelper.decode(""));
        return queryLocalInterface instanceof AdServiceInterface ? (AdServiceInterface) queryLocalInterface : new AdServiceProxy5(iBinder);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        String readString;
        if (i == 1) {
            readString = parcel.readString();
            // Each branch reads the string argument before calling ParcelUtil.enforceInterface on
            // the same parcel. This read order fixes the layout the sender must write.
            ParcelUtil.enforceInterface(parcel);
            // The cast assumes the concrete object is an AdServiceStub. Any other subclass of this
            // stub throws ClassCastException here.
            AdInterstitialCallback adLoader = ((AdServiceStub) this).getAdLoader(readString);
            // writeNoException goes before the payload, following the standard Binder reply
            // layout.
            parcel2.writeNoException();
            ParcelUtil.writeResult(parcel2, adLoader);
        } else if (i == 2) {
            readString = parcel.readString();
            ParcelUtil.enforceInterface(parcel);
            boolean isFeatureEnabled = ((AdServiceStub) this).isFeatureEnabled(readString);
            parcel2.writeNoException();
            parcel2.writeInt(isFeatureEnabled ? 1 : 0);
        } else if (i == 3) {
            readString = parcel.readString();
            ParcelUtil.enforceInterface(parcel);
            RemoteAdLoader webViewInfo = ((AdServiceStub) this).getWebViewInfo(readString);
            parcel2.writeNoException();
            ParcelUtil.writeResult(parcel2, webViewInfo);
        } else if (i != 4) {
            return false;
        } else {
            readString = parcel.readString();
            ParcelUtil.enforceInterface(parcel);
            boolean isSignalEnabled = ((AdServiceStub) this).isSignalEnabled(readString);
            parcel2.writeNoException();
            parcel2.writeInt(isSignalEnabled ? 1 : 0);
        }
        return true;
    }
}
