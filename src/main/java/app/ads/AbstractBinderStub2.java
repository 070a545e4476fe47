/*
 * Handles incoming binder transactions for codes 2 through 8 and tells the caller which codes it
 * accepts. Each accepted code reads its arguments from the data parcel in a fixed order and then
 * writes an empty success reply. Codes other than 3 also check that no unread data is left over.
 * Code 3 reads nothing. Any code outside 2 to 8 returns false and leaves the reply untouched.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class AbstractBinderStub2 extends BinderBase implements AdServiceCallback2 {
    public AbstractBinderStub2() {
        super(Strings.StringDecoder.decode(""));
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        if (code == 2) {
            remote.FullscreenCallback.Stub.asInterface(data.readStrongBinder());
            data.readString();
            // The values read are not kept; reading them in order is what lets the leftover-data
            // check pass.
            ParcelUtil.enforceNoDataAvail(data);
        } else if (code != 3) {
            if (code == 4) {
                data.createIntArray();
                ParcelUtil.enforceNoDataAvail(data);
            } else if (code == 5) {
                data.createByteArray();
                ParcelUtil.enforceNoDataAvail(data);
            } else if (code == 6) {
                data.readInt();
                ParcelUtil.enforceNoDataAvail(data);
            } else if (code == 7) {
                data.readInt();
                ParcelUtil.enforceNoDataAvail(data);
            } else if (code == 8) {
                remote.FullscreenCallback.Stub.asInterface(data.readStrongBinder());
                data.readString();
                data.readString();
                ParcelUtil.enforceNoDataAvail(data);
            } else {
                // Returning false here skips writeNoException, so the reply stays empty and the
                // transaction counts as unhandled.
                return false;
            }
        }
        reply.writeNoException();
        return true;
    }
}
