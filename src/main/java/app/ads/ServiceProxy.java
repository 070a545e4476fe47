/*
 * Client-side binder proxy. Each method obtains a parcel from the base class, writes one
 * parcelable argument and sends it as a transaction: code 2 for a status, code 1 for a file
 * descriptor. The interface descriptor goes to the base constructor.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.zzaz;

public final class ServiceProxy extends BinderProxyBase implements DescriptorService {
    public ServiceProxy(final IBinder binder) {
        super(binder, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void onStatus(final zzaz status) throws RemoteException {
        final Parcel data = this.obtainParcel();
        ParcelUtil.writeParcelable(data, status);
        // Transaction codes must match the ones the receiving binder dispatches on; swapping 1 and
        // 2 would send each payload to the other handler.
        this.sendTransaction(2, data);
    }

    @Override
    public final void onFileDescriptor(final ParcelFileDescriptor parcelFileDescriptor) throws RemoteException {
        final Parcel data = this.obtainParcel();
        ParcelUtil.writeParcelable(data, parcelFileDescriptor);
        this.sendTransaction(1, data);
    }
}
