/*
 * Client-side binder proxy that writes request objects into a parcel and sends them to a remote
 * service. writeRequest and sendRequest both use transaction code 1, and sendSignalRequest uses
 * code 3. Each call writes its arguments in a fixed order that the receiving side must read in the
 * same order.
 */
package app.ads;

import app.strings.StringTable;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import app.datamatrix.BarcodeHelper.Strings;

public final class RequestProxy extends BinderProxyBase implements RequestWriter, RequestService {
    public RequestProxy(IBinder iBinder) {
        super(iBinder,  StringTable.BarcodeHelper.decode(""));
    }

    @Override
    public final void writeRequest(AdService ad) throws RemoteException {
        Parcel parcel = obtainData();
        // The AdService goes in as a binder interface, not as flattened data.
        ParcelUtil.writeBinderInterface(parcel, ad);
        transact(1, parcel);
    }

    @Override
    public final void sendRequest(RequestParcel request, RequestCallback callback) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        // The request is written before the callback binder, and the service reads them in that
        // order.
        ParcelUtil.writeParcelable(parcel, request);
        ParcelUtil.writeBinder(parcel, callback);
        this.transact(1, parcel);
    }

    @Override
    public final void sendSignalRequest(SignalRequestParcel request, RequestCallback callback) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelUtil.writeParcelable(parcel, request);
        ParcelUtil.writeBinder(parcel, callback);
        this.transact(3, parcel);
    }
}
