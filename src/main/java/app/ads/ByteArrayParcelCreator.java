/*
 * Parcelable creator that rebuilds a ByteArrayParcel from the incoming parcel and allocates typed
 * arrays of it.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteArrayParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ByteArrayParcel(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ByteArrayParcel[size];
    }
}
