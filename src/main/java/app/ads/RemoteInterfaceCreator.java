/*
 * Turns a binder from RemoteCreator into a RemoteService. It returns the in-process object when
 * the binder has one, and otherwise wraps the binder in RemoteServiceProxy.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

public final class RemoteInterfaceCreator extends RemoteCreator {

    public RemoteInterfaceCreator() {
        super(Strings.StringDecoder.decode(""));
    }

    @Override
    public final Object getRemoteCreator(IBinder remoteBinder) {
        // A null binder gives null instead of a proxy.
        if (remoteBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = remoteBinder.queryLocalInterface(Strings.StringDecoder.decode(""));
        return queryLocalInterface instanceof RemoteService ? (RemoteService) queryLocalInterface : new RemoteServiceProxy(remoteBinder);
    }
}
