/*
 * Client side of a Binder interface to a remote ad service; each method packs its arguments into a
 * parcel from obtainParcel and sends it with a fixed transaction code. The getters use
 * transactAndRead, unmarshal the reply and recycle it afterwards. Setters and the load calls use
 * transactOneway and get no reply. Codes and argument order must match what the service side
 * reads.
 */
package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.strings.StringTable;
import com.google.android.gms.ads.internal.client.zzdd;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdm;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzl;

public final class RemoteAdServiceProxy2 extends BinderProxyBase implements RemoteAdService {
    public RemoteAdServiceProxy2(IBinder iBinder) {
        super(iBinder, StringTable.BarcodeHelper.decode(""));
    }

    @Override
    public final Bundle getBundle() throws RemoteException {
        // Code 9; the Bundle is read out of the reply before the parcel is recycled, since a
        // recycled parcel can't be read.
        Parcel transactAndRead = transactAndRead(9, obtainParcel());
        Bundle bundle = (Bundle) ParcelUtil.readTyped(transactAndRead, Bundle.CREATOR);
        transactAndRead.recycle();
        return bundle;
    }

    @Override
    public final zzdn getAdapter() throws RemoteException {
        Parcel transactAndRead = transactAndRead(12, obtainParcel());
        // Code 12; the returned binder is turned into a zzdn by zzdm.zzb.
        zzdn zzb = zzdm.zzb(transactAndRead.readStrongBinder());
        transactAndRead.recycle();
        return zzb;
    }

    @Override
    public final RemoteAdInfo getInterface() throws RemoteException {
        RemoteAdInfo result;
        Parcel transactAndRead = transactAndRead(11, obtainParcel());
        IBinder readStrongBinder = transactAndRead.readStrongBinder();
        // Code 11 replies with a binder; a null binder yields a null result.
        if (readStrongBinder == null) {
            result = null;
        } else {
            // If the binder lives in this process, queryLocalInterface returns the local object
            // and it is used directly; otherwise a RemoteAdInfoProxy wraps the binder for
            // cross-process calls.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(StringTable.BarcodeHelper.decode(""));
            result = queryLocalInterface instanceof RemoteAdInfo ? (RemoteAdInfo) queryLocalInterface : new RemoteAdInfoProxy(readStrongBinder);
        }
        transactAndRead.recycle();
        return result;
    }

    @Override
    public final void initialize(zzl requestParcel, AdEventListener5 adEventListener5) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // The request is written before the listener binder, and the service must read them in
        // that order.
        ParcelUtil.writeTyped(obtainParcel, requestParcel);
        ParcelUtil.writeStrongInterface(obtainParcel, adEventListener5);
        // Code 1; loadAd sends the same two arguments and differs only by using code 14.
        transactOneway(1, obtainParcel);
    }

    @Override
    public final void loadAd(zzl requestParcel, AdEventListener5 adEventListener5) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeTyped(obtainParcel, requestParcel);
        ParcelUtil.writeStrongInterface(obtainParcel, adEventListener5);
        transactOneway(14, obtainParcel);
    }

    @Override
    public final void setEnabled(boolean z) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ClassLoader classLoader = ParcelUtil.classLoader;
        // The boolean travels as int 1 or 0 under code 15.
        obtainParcel.writeInt(z ? 1 : 0);
        transactOneway(15, obtainParcel);
    }

    @Override
    public final void setOptions(zzdd options) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeStrongInterface(obtainParcel, options);
        transactOneway(8, obtainParcel);
    }

    @Override
    public final void setSettings(zzdg settings) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeStrongInterface(obtainParcel, settings);
        transactOneway(13, obtainParcel);
    }

    @Override
    public final void setListener(AdListenerCallback adListenerCallback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeStrongInterface(obtainParcel, adListenerCallback);
        transactOneway(2, obtainParcel);
    }

    @Override
    public final void setCallback(CallbackOptions callbackOptions) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // Unlike the other setters, the options go as a typed parcelable rather than a binder,
        // under code 7.
        ParcelUtil.writeTyped(obtainParcel, callbackOptions);
        transactOneway(7, obtainParcel);
    }

    @Override
    public final void setFullscreenCallback(ObjectWrapper.FullscreenCallback callback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeStrongInterface(obtainParcel, callback);
        transactOneway(5, obtainParcel);
    }
}
