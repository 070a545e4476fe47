/*
 * Rebuilds AdInfo2 objects from a Parcel and creates AdInfo2 arrays of the requested size for
 * Parcelable unmarshalling.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AdInfo2(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdInfo2[size];
    }
}
