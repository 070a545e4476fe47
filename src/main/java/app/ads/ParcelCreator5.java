/*
 * Parcelable creator that rebuilds Metadata objects from a Parcel and allocates Metadata arrays of
 * the requested size.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator5 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Metadata(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Metadata[i];
    }
}
