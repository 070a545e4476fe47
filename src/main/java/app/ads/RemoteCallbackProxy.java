/*
 * Client-side binder proxy for a remote fullscreen ad overlay. Each lifecycle method packs its
 * arguments into a request parcel and sends it under a fixed transaction code. Most calls are
 * one-way; isReady and onSaveInstanceState wait for a reply parcel, read it and recycle it. The
 * codes run from 1 for onCreate to 14 for onUserLeaveHint and must match the remote
 * implementation.
 */
package app.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import objectwrapper.FullscreenCallback;
import app.datamatrix.BarcodeHelper.StringDecoder;
public final class RemoteCallbackProxy extends BinderProxyBase implements AdOverlayInterface {
    @Override
    public final boolean isReady() throws RemoteException {
        Parcel reply = transactAndReply(11, obtainRequest());
        ClassLoader classLoader = ParcelUtil.classLoader;
        // Any nonzero int in the reply means ready; zero means not ready.
        boolean ready = reply.readInt() != 0;
        reply.recycle();
        return ready;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) throws RemoteException {
        Parcel data = obtainRequest();
        // The request code and result code go first and the intent last; this order must match
        // what the remote side reads.
        data.writeInt(i);
        data.writeInt(i2);
        ParcelUtil.writeParcelable(data, intent);
        transactOneWay(12, data);
    }

    @Override
    public final void onBackPressed() throws RemoteException {
        transactOneWay(10, obtainRequest());
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtil.writeParcelable(data, bundle);
        transactOneWay(1, data);
    }

    @Override
    public final void onDestroy() throws RemoteException {
        transactOneWay(7, obtainRequest());
    }

    @Override
    public final void onFinish() throws RemoteException {
        transactOneWay(9, obtainRequest());
    }

    @Override
    public final void onPause() throws RemoteException {
        transactOneWay(4, obtainRequest());
    }

    @Override
    public final void onRestart() throws RemoteException {
        transactOneWay(8, obtainRequest());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtil.writeParcelable(data, bundle);
        Parcel reply = transactAndReply(6, data);
        // A nonzero leading int means the remote filled in state, which is then read back into the
        // caller's bundle in place; otherwise the bundle keeps what it had.
        if (reply.readInt() != 0) {
            bundle.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override
    public final void onStart() throws RemoteException {
        transactOneWay(2, obtainRequest());
    }

    @Override
    public final void onStop() throws RemoteException {
        transactOneWay(5, obtainRequest());
    }

    @Override
    public final void onUserLeaveHint() throws RemoteException {
        transactOneWay(14, obtainRequest());
    }

    @Override
    public final void onResume() throws RemoteException {
        transactOneWay(3, obtainRequest());
    }

    @Override
    public final void setObjectWrapper(FullscreenCallback callback) throws RemoteException {
        Parcel data = obtainRequest();
        // The callback is written as a strong binder interface so the remote side can call back
        // into it.
        ParcelUtil.writeStrongInterface(data, callback);
        transactOneWay(13, data);
    }

    public RemoteCallbackProxy(IBinder binder) {
        // Binds the proxy to the remote binder together with its interface descriptor.
        super(binder, StringDecoder.decode(""));
    }
}
