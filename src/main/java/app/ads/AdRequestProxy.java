/*
 * Binder proxy that writes a request object and a fullscreen callback into a parcel and sends them
 * to the wrapped binder as transaction code 1.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbu;

public final class AdRequestProxy extends BinderProxyBase implements ResponseCallback2 {
    public AdRequestProxy(IBinder iBinder) {
        super(iBinder, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void handleResponse(
            zzbu zzbuVar, ObjectWrapper.FullscreenCallback fullscreenCallback) throws RemoteException {
        // The two values are written in this order, and the receiving side must read them back in
        // the same order.
        Parcel data = obtainParcel();
        ParcelUtil.write(data, zzbuVar);
        ParcelUtil.write(data, fullscreenCallback);
        sendTransaction(1, data);
    }
}
