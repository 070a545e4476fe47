/*
 * Receives binder transactions for an ad load and forwards them to the listener's callback. Code 1
 * carries a service binder, which is wrapped as a local interface or a proxy and handed to the
 * callback inside a new AppOpenAdImpl with the listener's unit id. Code 3 carries an error
 * parcelable whose converted value goes to onAdFailedToLoad, and code 2 reads and discards an int.
 * Any other code returns false, reporting the transaction as not handled.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class AdLoaderStub extends BinderBase implements AdLoaderInterface4 {
    public AdLoaderStub() {
        super(Strings.StringDecoder.lookup(""));
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i == 1) {
            IBinder readStrongBinder = parcel.readStrongBinder();
            AdServiceInterface2 adServiceStubProxy;
            if (readStrongBinder == null) {
                adServiceStubProxy = null;
            } else {
                // A binder from the same process returns its own interface object, so no proxy is
                // needed; otherwise calls go through a new AdServiceStubProxy.
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(Strings.StringDecoder.lookup(""));
                if (queryLocalInterface instanceof AdServiceInterface2) {
                    adServiceStubProxy = (AdServiceInterface2) queryLocalInterface;
                } else {
                    adServiceStubProxy = new AdServiceStubProxy(readStrongBinder);
                }
            }
            ParcelUtil.checkEnd(parcel);
            // Assumes the concrete object is an AppOpenAdLoadListener; any other subclass would
            // throw ClassCastException here.
            AppOpenAdLoadListener appOpenAdLoadListener = (AppOpenAdLoadListener) this;
            if (appOpenAdLoadListener.adLoadCallback != null) {
                AppOpenAdImpl appOpenAdImpl = new AppOpenAdImpl(adServiceStubProxy, appOpenAdLoadListener.unitId);
                appOpenAdLoadListener.adLoadCallback.onAdLoaded(appOpenAdImpl);
            }
        } else if (i == 2) {
            parcel.readInt();
            ParcelUtil.checkEnd(parcel);
        } else if (i != 3) {
            return false;
        } else {
            zze zzeVar = (zze) ParcelUtil.readParcelable(parcel, zze.CREATOR);
            ParcelUtil.checkEnd(parcel);
            AppOpenAdLoadListener appOpenAdLoadListener2 = (AppOpenAdLoadListener) this;
            if (appOpenAdLoadListener2.adLoadCallback != null) {
                appOpenAdLoadListener2.adLoadCallback.onAdFailedToLoad(zzeVar.zzb());
            }
        }
        // Only handled codes reach this point and write a no-exception header to the reply.
        parcel2.writeNoException();
        return true;
    }
}
