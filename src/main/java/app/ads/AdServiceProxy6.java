/*
 * Client-side Binder proxy for AdService. Each method fills a parcel obtained from the base class
 * and sends it with transact under a fixed code: 2 for destroy, 3 for the ad unit id, 4 for ad
 * info. The remote side must use the same codes.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class AdServiceProxy6 extends BinderProxyBase implements AdService {
    public AdServiceProxy6(IBinder iBinder) {
        super(iBinder, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void setAdUnitId(String adUnitId) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(adUnitId);
        transact(3, obtainParcel);
    }

    @Override
    public final void sendAdInfo(zze info) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // The info object is written through ParcelUtil, not field by field.
        ParcelUtil.writeTo(obtainParcel, info);
        transact(4, obtainParcel);
    }

    @Override
    public final void destroy() throws RemoteException {
        transact(2, obtainParcel());
    }
}
