/*
 * Serves the binder side of the connection service, answering transaction code 1 with the wrapped
 * callback and code 2 with the state field. Both codes cast this to SignatureBytes, so a concrete
 * subclass must be one.
 */
package app.signin;

import android.os.Parcel;
import android.os.RemoteException;

import app.availability.SignatureBytes;
import app.binder.ParcelUtil;
import app.binder.StubBase;
import app.strings.StringTable;
import app.dynamic.ObjectWrapper;

public abstract class ConnectionCallbackStub extends StubBase implements ConnectionService {
  public static final int DEFAULT_CODE;

  static {
    DEFAULT_CODE = 0;
  }

  public ConnectionCallbackStub() {
    super(StringTable.lookupString(""));
  }

  /**
   * The no-exception marker is written before the payload, so the caller finds it ahead of the
   * value; any other code returns false so the base class can handle it.
   */
  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
    switch (code) {
      case 1:
        ObjectWrapper wrappedCallback = ((SignatureBytes) this).getCallback();
        reply.writeNoException();
        ParcelUtil.writeObject(reply, wrappedCallback);
        break;
      case 2:
        int state = ((SignatureBytes) this).state;
        reply.writeNoException();
        reply.writeInt(state);
        break;
      default:
        return false;
    }
    return true;
  }
}
