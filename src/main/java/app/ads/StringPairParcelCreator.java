/*
 * Rebuilds a StringPairParcel from a SafeParcel-encoded Parcel by reading tagged fields up to the
 * end position taken from the header.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringPairParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int h = SafeParcelReader.h(parcel);
        String first = null;
        String second = null;
        // Each header's low 16 bits, taken by the char cast, give the field id. Id 1 fills first,
        // id 2 fills second, and any other id is skipped, so unknown fields are passed over and
        // missing ones stay null.
        while (parcel.dataPosition() < h) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 1) {
                first = SafeParcelReader.G1F(parcel, readInt);
            } else if (c != 2) {
                SafeParcelReader.W2(parcel, readInt);
            } else {
                second = SafeParcelReader.G1F(parcel, readInt);
            }
        }
        SafeParcelReader.LwcRF(parcel, h);
        return new StringPairParcel(first, second);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of the requested length in which every slot is null.
        return new StringPairParcel[i];
    }
}
