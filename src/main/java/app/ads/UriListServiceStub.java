/*
 * A binder stub for EventListener2. Transaction 1 reads a typed list of Uri and calls
 * onUrisReceived, transaction 2 reads a string and calls onAction, and any other code returns
 * false. asInterface returns the local implementation when the binder belongs to this process, and
 * otherwise wraps the binder in an AdsServiceProxy.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public abstract class UriListServiceStub extends BinderBase implements EventListener2 {
    public static EventListener2 asInterface(IBinder binder) {
        // A null binder gives null, not a proxy.
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface(Strings.StringDecoder.decode(""));
        // queryLocalInterface gives a non-null result only for an in-process binder, so remote
        // binders always get a new proxy.
        return iface instanceof EventListener2 ? (EventListener2) iface : new AdsServiceProxy(binder);
    }

    public UriListServiceStub() {
        super(Strings.StringDecoder.decode(""));
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            String str = data.readString();
            ParcelUtil.checkNoDataAvail(data);
            onAction(str);
        } else { // code 1
            ArrayList uris = data.createTypedArrayList(Uri.CREATOR);
            ParcelUtil.checkNoDataAvail(data);
            onUrisReceived(uris);
        }
        reply.writeNoException();
        return true;
    }
}
