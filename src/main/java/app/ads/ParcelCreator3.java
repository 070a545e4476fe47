/*
 * Parcelable creator that rebuilds TrackMetadata from a parcel and makes TrackMetadata arrays of
 * the requested size with null elements.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator3 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TrackMetadata(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new TrackMetadata[i];
    }
}
