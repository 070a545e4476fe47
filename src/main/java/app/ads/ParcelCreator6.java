/*
 * Rebuilds a ParcelableInfo from a safe-parcel. Field headers are read in a loop until the
 * position reaches the value returned by h. Fields 1, 2, 3 and 1000 are stored, and every other
 * field is passed to W2.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator6 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int h = SafeParcelReader.h(parcel);
        int i = 0;
        String str = null;
        int i2 = 0;
        int i3 = 0;
        while (parcel.dataPosition() < h) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            char c = (char) readInt;
            if (c == 1) {
                i2 = SafeParcelReader.olw(parcel, readInt);
            } else if (c == 2) {
                str = SafeParcelReader.G1F(parcel, readInt);
            } else if (c == 3) {
                i3 = SafeParcelReader.olw(parcel, readInt);
            } else if (c != 1000) {
                SafeParcelReader.W2(parcel, readInt);
            } else {
                i = SafeParcelReader.olw(parcel, readInt);
            }
        }
        SafeParcelReader.LwcRF(parcel, h);
        // Fields missing from the parcel keep their defaults: 0 for the ints and null for the
        // string.
        return new ParcelableInfo(i, i2, str, i3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableInfo[i];
    }
}
