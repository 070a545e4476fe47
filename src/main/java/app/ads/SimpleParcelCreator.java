/*
 * A Parcelable creator that rebuilds a SimpleParcel from a Parcel and allocates typed SimpleParcel
 * arrays of the requested length.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class SimpleParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SimpleParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SimpleParcel[i];
    }
}
