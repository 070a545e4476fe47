/*
 * Client-side binder proxy that sends a list of results to the other end of the binder.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class ParcelListProxy extends BinderProxyBase implements ListCallback {

    public ParcelListProxy(IBinder iBinder) {
        super(iBinder, Strings.StringDecoder.lookup(""));
    }

    /**
     * Writes the interface token first, then the list as a typed list, and transacts with code 1;
     * the receiving side has to read them in that same order.
     */
    @Override
    public final void onResults(List list) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        obtainAndWriteInterfaceToken.writeTypedList(list);
        transact(1, obtainAndWriteInterfaceToken);
    }

}
