/*
 * Client-side binder proxy. Each callback writes the wrapper binder, plus any extra argument, into
 * a fresh parcel and sends it with a fixed transaction code. The receiving stub must use the same
 * codes and read the arguments in the same order. Codes in use: opened 1, request 3, ready 4,
 * impression 5, closed 6, rewarded 7, load failed 8, error 9, clicked 11.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteAdServiceProxy extends BinderProxyBase implements RemoteAdCallbacks {
    public RemoteAdServiceProxy(IBinder binder) {
        super(binder,Strings.StringDecoder.get(""));
    }

    @Override
    public final void onAdLoadFailed(ObjectWrapper.FullscreenCallback contextWrapper) throws RemoteException {
        // Every method writes the wrapper binder first, so a receiver always reads it before any
        // other argument.
        Parcel createParcel = obtainParcel();
        ParcelUtil.writeBinder(createParcel, contextWrapper);
        transact(8, createParcel);
    }

    @Override
    public final void onAdError(ObjectWrapper.FullscreenCallback contextWrapper, int errorCode) throws RemoteException {
        Parcel createParcel = obtainParcel();
        ParcelUtil.writeBinder(createParcel, contextWrapper);
        // The error code follows the binder in the parcel.
        createParcel.writeInt(errorCode);
        transact(9, createParcel);
    }

    @Override
    public final void onAdRewarded(ObjectWrapper.FullscreenCallback contextWrapper, RewardItem2 rewardItem) throws RemoteException {
        Parcel createParcel = obtainParcel();
        ParcelUtil.writeBinder(createParcel, contextWrapper);
        // The reward item is written after the binder, as a parcelable.
        ParcelUtil.writeParcelable(createParcel, rewardItem);
        transact(7, createParcel);
    }

    @Override
    public final void onAdClosed(ObjectWrapper.FullscreenCallback contextWrapper) throws RemoteException {
        Parcel createParcel = obtainParcel();
        ParcelUtil.writeBinder(createParcel, contextWrapper);
        transact(6, createParcel);
    }

    @Override
    public final void onAdOpened(ObjectWrapper.FullscreenCallback contextWrapper) throws RemoteException {
        Parcel createParcel = obtainParcel();
        ParcelUtil.writeBinder(createParcel, contextWrapper);
        transact(1, createParcel);
    }

    @Override
    public final void onAdImpression(ObjectWrapper.FullscreenCallback contextWrapper) throws RemoteException {
        Parcel createParcel = obtainParcel();
        ParcelUtil.writeBinder(createParcel, contextWrapper);
        transact(5, createParcel);
    }

    @Override
    public final void onAdClicked(ObjectWrapper.FullscreenCallback contextWrapper) throws RemoteException {
        Parcel createParcel = obtainParcel();
        ParcelUtil.writeBinder(createParcel, contextWrapper);
        // Clicks use code 11, so the codes are not consecutive with the event order.
        transact(11, createParcel);
    }

    @Override
    public final void onAdRequest(ObjectWrapper.FullscreenCallback contextWrapper) throws RemoteException {
        Parcel createParcel = obtainParcel();
        ParcelUtil.writeBinder(createParcel, contextWrapper);
        transact(3, createParcel);
    }

    @Override
    public final void onAdReady(ObjectWrapper.FullscreenCallback contextWrapper) throws RemoteException {
        Parcel createParcel = obtainParcel();
        ParcelUtil.writeBinder(createParcel, contextWrapper);
        transact(4, createParcel);
    }
}
