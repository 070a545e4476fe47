/*
 * Client-side binder proxy that forwards a result Bundle to a remote callback in a single
 * transaction.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EventCallbackProxy extends BinderStub implements ResultCallback {
    public EventCallbackProxy(IBinder binder) {
        super(binder, ProtoUtil.Decoder.decode(""));
    }

    @Override
    public final void deliverResult(Bundle bundle) throws RemoteException {
        Parcel parcel = createParcel();
        ParcelUtils.writeBundle(parcel, bundle);
        // Transaction code 1 must match the code the remote stub handles for deliverResult,
        // otherwise the bundle reaches the wrong method.
        sendTransaction(1, parcel);
    }
}
