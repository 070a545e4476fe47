/*
 * Parcelable creator that rebuilds TypedParcelable instances from a parcel and allocates
 * TypedParcelable arrays of the requested size for unmarshalling.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class TypedParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new TypedParcelable(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TypedParcelable[size];
    }
}
