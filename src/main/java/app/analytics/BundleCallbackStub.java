/*
 * Handles binder transactions carrying a Bundle result. Code 1 reads a Bundle, passes it to
 * deliverResult and writes a success reply; any other code returns false, meaning it was not
 * handled.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BundleCallbackStub extends BinderStub2 implements ResultCallback {
    public BundleCallbackStub() {
        super(ProtoUtil.Decoder.decode(""));
    }

    @Override
    public final boolean onCall(int code, Parcel data, Parcel reply) throws RemoteException {
        switch (code) {
            case 1:
                Bundle result = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.skipRemaining(data);
                ((BundleResultReceiver) this).deliverResult(result);
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
