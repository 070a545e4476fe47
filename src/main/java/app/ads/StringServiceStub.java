/*
 * A binder stub that routes transactions to abstract methods. Code 1 reads one string and passes
 * it to setLabel, code 2 calls release, and any other code returns false without writing a reply.
 * Both handled codes write no-exception to the reply and return true.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class StringServiceStub extends BinderBase implements ClientInterface {
    public static final int DEFAULT_FLAGS = 0;

    public StringServiceStub() {
        super(Strings.StringDecoder.decode(""));
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
        switch (code) {
            case 1:
                String value = data.readString();
                ParcelUtil.checkNoDataAvail(data);
                setLabel(value);
                break;
            case 2:
                release();
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
