/*
 * Recreates a ParcelableStringArrays from a SafeParcelable-format parcel: the header gives the end
 * offset, then tagged fields are read until that offset. Field 1 is a string and fields 2 and 3
 * are string arrays; missing fields stay null and unknown field ids are skipped.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ValueArrayCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String[] strArr = null;
        String[] strArr2 = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the field header, which hold the field id.
            switch ((char) readInt) {
                case 1:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    strArr2 = SafeParcelReader.createStringArray(parcel, readInt);
                    break;
                case 3:
                    // Field 3 becomes the third constructor argument and field 2 the second.
                    strArr = SafeParcelReader.createStringArray(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableStringArrays(str, strArr2, strArr);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ParcelableStringArrays[i];
    }
}
