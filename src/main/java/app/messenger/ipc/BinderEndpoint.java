/*
 * Wraps a remote IBinder in one of two client forms, chosen by comparing its interface descriptor
 * with decoded descriptor strings: a plain Messenger or a MessengerParcel. Exactly one of the two
 * fields is set and the other stays null, and any other descriptor makes the constructor throw
 * RemoteException.
 */
package app.messenger.ipc;

import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper;

public final class BinderEndpoint {
  @Nullable
  public final MessengerParcel wrapper;
  @Nullable
  public final Messenger messenger;

  public BinderEndpoint(IBinder binder) throws RemoteException {
    String interfaceDox = binder.getInterfaceDescriptor();
    if (BarcodeHelper.decode("").equals(interfaceDox)) {
      this.messenger = new Messenger(binder);
      this.wrapper = null;
    } else if (BarcodeHelper.decode("").equals(interfaceDox)) {
      this.wrapper = new MessengerParcel(binder);
      this.messenger = null;
    } else {
      String valueOf = String.valueOf(interfaceDox);
      String concat = BarcodeHelper.decode("");
      if (valueOf.length() != 0) {
        concat.concat(valueOf);
      }

      BarcodeHelper.decode("");
      throw new RemoteException();
    }
  }

}
