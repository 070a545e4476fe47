/*
 * Receives calls for an ad service over Binder and routes each transaction code to one of the
 * abstract service methods that a subclass supplies. asInterface is the client-side entry: it
 * returns the in-process object when the binder lives in the same process, or wraps a remote
 * binder in AdServiceProxy7. onTransact is the server-side entry: for each code it reads the
 * arguments in the exact order the caller wrote them, checks that nothing is left in the parcel,
 * calls the method and writes an empty success reply.
 */
package app.ads;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

import remote.FullscreenCallback;
import app.datamatrix.BarcodeHelper.StringDecoder;
public abstract class AdRequestStub extends BinderBase implements AdServiceInterface {
    /**
     * A null binder yields null rather than a proxy, so callers must check the result.
     */
    public static AdServiceInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns non-null only when the binder object was created in this
        // process for the matching descriptor; calls on that object then skip parcelling entirely.
        IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
        if (queryLocalInterface instanceof AdServiceInterface) {
            return (AdServiceInterface) queryLocalInterface;
        }
        // Any other binder is treated as remote, and each call on the proxy becomes a transaction.
        return new AdServiceProxy7(iBinder);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        FullscreenCallback stub;
        FullscreenCallback stub2;
        EventListener2 eventListener2;
        EventListener2 eventListener22;
        FullscreenCallback stub3;
        ArrayList<Uri> createTypedArrayList2;
        ArrayList<Uri> createTypedArrayList3;
        AdRequestCallback adRequestCallback = null;
        // Codes outside 1 to 10 fall to default and return false, which tells Binder the code was
        // not handled.
        switch (i) {
            case 1:
                FullscreenCallback asInterface2 = FullscreenCallback.Stub.asInterface(parcel.readStrongBinder());
                AdResponseParcel adResponseParcel = (AdResponseParcel) ParcelUtil.readParcelable(parcel, AdResponseParcel.CREATOR);
                // The callback binder is optional: when the caller wrote a null binder,
                // adRequestCallback keeps its initial null and requestAd receives null.
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(StringDecoder.decode(""));
                    if (queryLocalInterface instanceof AdRequestCallback) {
                        adRequestCallback = (AdRequestCallback) queryLocalInterface;
                    } else {
                        adRequestCallback = new AdRequestCallbackProxy(readStrongBinder);
                    }
                }
                // Runs after all reads and before the service call, so a parcel carrying extra
                // trailing data is rejected before any method runs.
                ParcelUtil.enforceNoDataAvail(parcel);
                requestAd(asInterface2, adResponseParcel, adRequestCallback);
                // The no-exception header marks the reply as successful; a caller reading the
                // reply expects it before any result.
                parcel2.writeNoException();
                return true;
            case 2:
                FullscreenCallback asInterface3 = FullscreenCallback.Stub.asInterface(parcel.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(parcel);
                unregisterAd(asInterface3);
                parcel2.writeNoException();
                return true;
            case 3:
                FullscreenCallback.Stub.asInterface(parcel.readStrongBinder());
                FullscreenCallback.Stub.asInterface(parcel.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(parcel);
                parcel2.writeNoException();
                ParcelUtil.writeParcelable(parcel2, null);
                return true;
            case 4:
                FullscreenCallback.Stub.asInterface(parcel.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(parcel);
                parcel2.writeNoException();
                ParcelUtil.writeParcelable(parcel2, null);
                return true;
            // Codes 5, 6, 9 and 10 share one argument layout, a typed Uri list followed by a
            // callback binder and a listener binder, and differ only in which request method
            // receives them.
            case 5:
                createTypedArrayList3 = parcel.createTypedArrayList(Uri.CREATOR);
                stub = FullscreenCallback.Stub.asInterface(parcel.readStrongBinder());
                eventListener2 = UriListServiceStub.asInterface(parcel.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(parcel);
                requestBatchOnce(createTypedArrayList3, stub, eventListener2);
                parcel2.writeNoException();
                return true;
            case 6:
                createTypedArrayList3 = parcel.createTypedArrayList(Uri.CREATOR);
                stub = FullscreenCallback.Stub.asInterface(parcel.readStrongBinder());
                eventListener2 = UriListServiceStub.asInterface(parcel.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(parcel);
                requestBatchSilent(createTypedArrayList3, stub, eventListener2);
                parcel2.writeNoException();
                return true;
            case 7:
                ConfigParcel configParcel = (ConfigParcel) ParcelUtil.readParcelable(parcel, ConfigParcel.CREATOR);
                ParcelUtil.enforceNoDataAvail(parcel);
                sendConfig(configParcel);
                parcel2.writeNoException();
                return true;
            case 8:
                stub3 = FullscreenCallback.Stub.asInterface(parcel.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(parcel);
                cancelAd(stub3);
                parcel2.writeNoException();
                return true;
            case 9:
                createTypedArrayList2 = parcel.createTypedArrayList(Uri.CREATOR);
                stub2 = FullscreenCallback.Stub.asInterface(parcel.readStrongBinder());
                eventListener22 = UriListServiceStub.asInterface(parcel.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(parcel);
                requestBatchLazy(createTypedArrayList2, stub2, eventListener22);
                parcel2.writeNoException();
                return true;
            case 10:
                createTypedArrayList2 = parcel.createTypedArrayList(Uri.CREATOR);
                stub2 = FullscreenCallback.Stub.asInterface(parcel.readStrongBinder());
                eventListener22 = UriListServiceStub.asInterface(parcel.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(parcel);
                requestBatch(createTypedArrayList2, stub2, eventListener22);
                parcel2.writeNoException();
                return true;
            default:
                return false;
        }
    }

    public AdRequestStub() {
        super(StringDecoder.decode(""));
    }
}
