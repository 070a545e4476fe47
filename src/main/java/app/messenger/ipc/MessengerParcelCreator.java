/*
 * Unparcels a MessengerParcel from the single strong binder read from the parcel, and creates
 * MessengerParcel arrays for the Parcelable contract.
 */
package app.messenger.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder readStrongBinder = parcel.readStrongBinder();
        return new MessengerParcel(readStrongBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MessengerParcel[i];
    }
}
