/*
 * Binder stub that decodes incoming transactions and forwards them to this object viewed as an
 * OfflineNotificationHandler. Code 1 carries an Intent, code 2 a callback binder and two strings,
 * and code 3 no arguments. Any other code returns false and writes no reply.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceStub3 extends BinderBase implements OfflineNotificationService {
    public static final int NO_FLAGS = 0;

    public ServiceStub3() {
        super(Strings.StringDecoder.decode(""));
    }

    // Dispatches incoming transaction codes to the notification handler.
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        DatabaseHelper2 store;
        switch (i) {
            case 1:
                // Every concrete subclass must be an OfflineNotificationHandler; otherwise this
                // cast throws ClassCastException when a transaction arrives.
                OfflineNotificationHandler handler = (OfflineNotificationHandler) this;
                Intent intent = (Intent) ParcelUtil.readTyped(parcel, Intent.CREATOR);
                ParcelUtil.checkEnd(parcel);
                handler.handleNotificationIntent(intent);
                break;
            case 2:
                handler = (OfflineNotificationHandler) this;
                ObjectWrapper.FullscreenCallback callback = ObjectWrapper.FullscreenCallback.Stub.asInterface(parcel.readStrongBinder());
                // The two strings are read, and passed on, in the order the caller wrote them.
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                ParcelUtil.checkEnd(parcel);
                handler.showOfflineNotification(callback, readString, readString2);
                break;
            case 3:
                store = ((OfflineNotificationHandler) this).notificationStore;
                Storage storageRef = ((OfflineNotificationHandler) this).storage;
                // Code 3 reads nothing from the parcel and submits the handler's storage, wrapped
                // in a SwitchTask, to the notification store.
                store.submitTask(new SwitchTask(storageRef, 10));
                break;
            default:
                return false;
        }
        // Reached only when a handled call returns normally, in which case the reply carries no
        // exception.
        parcel2.writeNoException();
        return true;
    }
}
