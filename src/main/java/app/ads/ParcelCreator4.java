/*
 * Parcelable creator that rebuilds TrackInfo objects from a Parcel and allocates TrackInfo arrays
 * of the requested length.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator4 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TrackInfo(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TrackInfo[i];
    }
}
