/*
 * Parcelable creator that rebuilds MeasurementData from a Parcel and allocates typed arrays of the
 * requested length.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator9 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new MeasurementData(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MeasurementData[i];
    }
}
