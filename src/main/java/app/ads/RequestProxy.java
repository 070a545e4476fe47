package app.ads;

import app.strings.StringTable;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RequestProxy extends BinderProxyBase implements RequestWriter {
    public RequestProxy(IBinder iBinder) {
        super(iBinder,  StringTable.BarcodeHelper.decode(""));
    }

    @Override
    public final void writeRequest(AdService ad) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtil.writeBinderInterface(parcel, ad);
        transact(1, parcel);
    }
}
