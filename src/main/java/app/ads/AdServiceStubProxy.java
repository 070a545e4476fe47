/*
 * Client proxy for a remote ad service with four calls. registerListener, setMuted and setAdConfig
 * each fill a parcel from obtainParcel and send it with transact under codes 4, 6 and 7. getAdInfo
 * sends an empty request under code 5 through transactWithReply and reads a binder back from the
 * reply.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.dynamic.RemoteObject;
import app.datamatrix.BarcodeHelper.StringDecoder;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdm;
import com.google.android.gms.ads.internal.client.zzdn;

public final class AdServiceStubProxy extends BinderProxyBase implements AdServiceInterface2 {
    public AdServiceStubProxy(IBinder iBinder) {
        super(iBinder, StringDecoder.decode(""));
    }

    @Override
    public final void registerListener(RemoteObject remoteObject, BinderListener binderListener) throws RemoteException {
        Parcel parcel = obtainParcel();
        // Parcels are read in the order they are written, so the receiver must read the
        // RemoteObject before the listener.
        ParcelUtil.writeStrongInterface(parcel, remoteObject);
        ParcelUtil.writeStrongInterface(parcel, binderListener);
        transact(4, parcel);
    }

    @Override
    public final zzdn getAdInfo() throws RemoteException {
        Parcel reply = transactWithReply(5, obtainParcel());
        // The binder is read out before recycle, because a recycled reply parcel can no longer be
        // read.
        zzdn adInfo = zzdm.zzb(reply.readStrongBinder());
        reply.recycle();
        return adInfo;
    }

    @Override
    public final void setMuted(boolean z2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ClassLoader loader = ParcelUtil.cachedLoader;
        // The flag goes as an int, 1 for true and 0 for false, so the receiving side must read an
        // int.
        parcel.writeInt(z2 ? 1 : 0);
        transact(6, parcel);
    }

    @Override
    public final void setAdConfig(zzdg zzdgVar) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeStrongInterface(parcel, zzdgVar);
        transact(7, parcel);
    }
}
