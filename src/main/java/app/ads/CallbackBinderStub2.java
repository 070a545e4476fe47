/*
 * Turns incoming binder transaction 1 into a notifyResult call that carries an AdServiceProxy2
 * client.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CallbackBinderStub2 extends BinderBase implements ResultCallback2 {

    public CallbackBinderStub2() {
        super(Wd.VRf_2.CJD(""));
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2)
            throws RemoteException {
        // Any other code returns false without writing a reply.
        if (i != 1) {
            return false;
        }
        // A null binder gives a null client; a same-process AdServiceProxy2 is used as is, and any
        // other binder is wrapped in an AdServiceProxy10.
        IBinder strongBinder = parcel.readStrongBinder();
        AdServiceProxy2 client = null;
        if (strongBinder != null) {
            IInterface queryLocalInterface = strongBinder
                    .queryLocalInterface(
                            Wd.VRf_2.CJD(""));
            if (queryLocalInterface instanceof AdServiceProxy2) {
                client = (AdServiceProxy2) queryLocalInterface;
            } else {
                client = new AdServiceProxy10(strongBinder);
            }
        }
        ParcelUtil.finishRead(parcel);
        notifyResult(client);
        // The reply is written only after notifyResult returns.
        parcel2.writeNoException();
        return true;
    }
}
