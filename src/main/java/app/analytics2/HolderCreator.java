/*
 * Rebuilds EventParams from a SafeParcel-encoded Parcel, keeping only field 2 as its Bundle.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class HolderCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new EventParams[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Bundle bundle = null;
        int h = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < h) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits, which hold the field id. Unknown ids are
            // skipped, a repeated field 2 overwrites the earlier bundle, and a missing one leaves
            // the bundle null.
            if (((char) readInt) != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, h);
        return new EventParams(bundle);
    }
}
