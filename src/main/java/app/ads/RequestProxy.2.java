package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RequestProxy extends BinderProxyBase implements RequestService {
    public RequestProxy(IBinder binder) {
        super(binder, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void sendRequest(RequestParcel request, RequestCallback callback) throws RemoteException {
        Parcel parcel = this.obtainParcel();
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
