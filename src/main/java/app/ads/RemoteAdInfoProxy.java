/*
 * Binder client proxy that reads media details from a remote object. Each getter sends an empty
 * request parcel under its own transaction code and reads one value from the reply: codes 2, 5 and
 * 6 return floats, 7 a controller binder, 8 a boolean and 4 a wrapped view. The float, controller
 * and boolean getters recycle the reply after reading it. setWrappedView is the only call sent
 * one-way: it writes the callback into the request and waits for no reply.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdp;
import com.google.android.gms.ads.internal.client.zzdq;

public final class RemoteAdInfoProxy extends BinderProxyBase implements RemoteMediaInterface {
    public RemoteAdInfoProxy(IBinder iBinder) {
        super(iBinder, Strings.StringDecoder.decode(""));
    }

    @Override
    public final float getAspectRatio() throws RemoteException {
        Parcel transact = transact(5, obtainParcel());
        float readFloat = transact.readFloat();
        transact.recycle();
        return readFloat;
    }

    @Override
    public final float getCurrentTime() throws RemoteException {
        Parcel transact = transact(2, obtainParcel());
        float readFloat = transact.readFloat();
        transact.recycle();
        return readFloat;
    }

    @Override
    public final float getDuration() throws RemoteException {
        Parcel transact = transact(6, obtainParcel());
        float readFloat = transact.readFloat();
        transact.recycle();
        return readFloat;
    }

    @Override
    public final zzdq getController() throws RemoteException {
        Parcel transact = transact(7, obtainParcel());
        // zzdp.zzb turns the returned strong binder into a zzdq interface.
        zzdq zzb = zzdp.zzb(transact.readStrongBinder());
        transact.recycle();
        return zzb;
    }

    @Override
    public final ObjectWrapper.FullscreenCallback getWrappedView() throws RemoteException {
        return Binders.MathUtils.unwrap(transact(4, obtainParcel()));
    }

    @Override
    public final boolean isMuted() throws RemoteException {
        Parcel transact = transact(8, obtainParcel());
        ClassLoader classLoader = ParcelUtil.CLASS_LOADER;
        // The boolean travels as an int, and any non-zero value reads as muted.
        boolean muted = transact.readInt() != 0;
        transact.recycle();
        return muted;
    }

    @Override
    public final void setWrappedView(ObjectWrapper.FullscreenCallback callback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeWrapper(obtainParcel, callback);
        transactOneWay(3, obtainParcel);
    }
}
