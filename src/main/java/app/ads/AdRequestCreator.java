/*
 * Rebuilds ConnectivityHelper objects from a Parcel and creates ConnectivityHelper arrays of the
 * requested size for Parcelable unmarshalling.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ConnectivityHelper(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectivityHelper[size];
    }
}
