/*
 * A Parcelable creator that rebuilds a PayloadParcel from a Parcel and allocates typed
 * PayloadParcel arrays of the requested length.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PayloadParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PayloadParcel[i];
    }
}
