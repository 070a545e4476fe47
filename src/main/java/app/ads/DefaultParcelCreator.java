/*
 * Parcelable creator that rebuilds KeyedValue instances from a parcel and allocates KeyedValue
 * arrays of the requested size for unmarshalling.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class DefaultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new KeyedValue(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new KeyedValue[size];
    }
}
