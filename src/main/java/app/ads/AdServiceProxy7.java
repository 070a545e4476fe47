/*
 * Client-side Binder proxy for a remote ad service. Each method takes a fresh parcel from the base
 * class, writes its arguments in a fixed order and sends the parcel under its own transaction
 * code. The remote side must read the fields in the same order and map the same codes, so
 * reordering writes or changing a code breaks the call. The interface descriptor is passed to the
 * base class in the constructor.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class AdServiceProxy7 extends BinderProxyBase implements RemoteAdService 
{
    public AdServiceProxy7(final IBinder binder) {
        super(binder, Strings.StringDecoder.decode(""));
    }
    
    @Override
    public final void requestAd(final ObjectWrapper.FullscreenCallback component, final AdResponseParcel e, final RequestCallback component2) throws RemoteException {
        // The wire order is callback, response parcelable, request callback, sent as transaction
        // 1.
        final Parcel parcel = this.newParcel();
        ParcelUtil.writeInterface(parcel, component);
        ParcelUtil.writeParcelable(parcel, e);
        ParcelUtil.writeInterface(parcel, component2);
        this.send(1, parcel);
    }
    
    @Override
    public final void sendConfig(final ServiceConfigParcel config) throws RemoteException {
        final Parcel parcel = this.newParcel();
        ParcelUtil.writeParcelable(parcel, config);
        // Transaction 7 carries only the config parcelable.
        this.send(7, parcel);
    }
    
    @Override
    public final void requestBatch(final List list, final ObjectWrapper.FullscreenCallback component, final EventListener2 component2) throws RemoteException {
        final Parcel parcel = this.newParcel();
        // The list is written with writeTypedList, so its elements must be Parcelable. The four
        // batch methods share this layout and differ only in their codes: 10, 9, 6 and 5.
        parcel.writeTypedList(list);
        ParcelUtil.writeInterface(parcel, component);
        ParcelUtil.writeInterface(parcel, component2);
        this.send(10, parcel);
    }
    
    @Override
    public final void requestBatchLazy(final List list, final ObjectWrapper.FullscreenCallback component, final EventListener2 component2) throws RemoteException {
        final Parcel parcel = this.newParcel();
        parcel.writeTypedList(list);
        ParcelUtil.writeInterface(parcel, component);
        ParcelUtil.writeInterface(parcel, component2);
        this.send(9, parcel);
    }
    
    @Override
    public final void cancelAd(final ObjectWrapper.FullscreenCallback callback) throws RemoteException {
        final Parcel parcel = this.newParcel();
        ParcelUtil.writeInterface(parcel, callback);
        // Transactions 8 and 2 each carry only a single callback interface.
        this.send(8, parcel);
    }
    
    @Override
    public final void unregisterAd(final ObjectWrapper.FullscreenCallback component) throws RemoteException {
        final Parcel parcel = this.newParcel();
        ParcelUtil.writeInterface(parcel, component);
        this.send(2, parcel);
    }
    
    @Override
    public final void requestBatchSilent(final List list, final ObjectWrapper.FullscreenCallback component, final EventListener2 component2) throws RemoteException {
        final Parcel parcel = this.newParcel();
        parcel.writeTypedList(list);
        ParcelUtil.writeInterface(parcel, component);
        ParcelUtil.writeInterface(parcel, component2);
        this.send(6, parcel);
    }
    
    @Override
    public final void requestBatchOnce(final List list, final ObjectWrapper.FullscreenCallback component, final EventListener2 component2) throws RemoteException {
        final Parcel parcel = this.newParcel();
        parcel.writeTypedList(list);
        ParcelUtil.writeInterface(parcel, component);
        ParcelUtil.writeInterface(parcel, component2);
        this.send(5, parcel);
    }
}
