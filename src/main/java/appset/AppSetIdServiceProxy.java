/*
 * Wraps the remote IBinder of the app set service as an IInterface; asBinder returns that wrapped
 * binder unchanged, and descriptor holds a string taken from BarcodeHelper.
 */
package appset;

import android.os.IBinder;
import android.os.IInterface;

import app.datamatrix.BarcodeHelper;

public final class AppSetIdServiceProxy implements IInterface {

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final IBinder binder;
    public final String descriptor;

    /** binder通信 */
    public AppSetIdServiceProxy(IBinder remote) {
        BarcodeHelper.decode("");
        this.binder = remote;
        descriptor = BarcodeHelper.decode("");
    }
}
