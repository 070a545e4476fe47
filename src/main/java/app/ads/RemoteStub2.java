/*
 * Binder stub for AdEventListener2. asInterface returns the in-process implementation when the
 * binder has one, and otherwise wraps the binder in AdServiceProxy8. onTransactCall turns
 * transaction codes 1 to 3 into calls on the listener methods.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.remote.FullscreenCallback;

public abstract class RemoteStub2 extends BinderBase implements AdEventListener2 {
    /**
     * A null binder gives null. A local interface that is an AdEventListener2 is returned
     * directly, so no proxy is created.
     */
    public static AdEventListener2 asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(
                Strings.StringDecoder.decode(""));
        if (queryLocalInterface instanceof AdEventListener2) {
            return (AdEventListener2) queryLocalInterface;
        }
        return new AdServiceProxy8(iBinder);
    }

    public RemoteStub2() {
        super(Strings.StringDecoder.decode(""));
    }

    @Override
    public final boolean onTransactCall(int code, Parcel parcel, Parcel reply) throws RemoteException {
        // Code 1 reads a FullscreenCallback binder and calls onResult. Code 2 calls onDismissed
        // with no arguments. Code 3 reads a callback and calls onDismissed with it. Any other code
        // returns false, leaving the transaction unhandled. finishRead runs after the binder is
        // read and before the callback is invoked.
        if (code == 1) {
            FullscreenCallback callback = FullscreenCallback.Stub.asInterface(parcel.readStrongBinder());
            ParcelUtil.finishRead(parcel);
            onResult(callback);
        } else if (code == 2) {
            onDismissed();
        } else if (code != 3) {
            return false;
        } else {
            FullscreenCallback dismissedCallback = FullscreenCallback.Stub.asInterface(parcel.readStrongBinder());
            ParcelUtil.finishRead(parcel);
            onDismissed(dismissedCallback);
        }
        // Only handled codes reach this point, so every successful call writes the no-exception
        // header before returning true.
        reply.writeNoException();
        return true;
    }
}
