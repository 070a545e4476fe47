/*
 * Rebuilds a ValueAccessorParcel from a Parcel in SafeParcel form: it reads fields by id until the
 * object's end and passes them to the constructor.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagParcelCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        // Lets Parcelable arrays be made with the right element type.
        return new ValueAccessorParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstString = null;
        String secondString = null;
        Bundle bundle = null;
        String thirdString = null;
        String fourthString = null;
        long firstLong = 0;
        long secondLong = 0;
        // Fields absent from the parcel keep these defaults: 0, false or null.
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header, which hold the field id.
            switch ((char) header) {
                case 1:
                    // Ids 1 and 2 are longs, 3 is a boolean, 4 to 6 and 8 are strings, and 7 is a
                    // Bundle.
                    firstLong = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    secondLong = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    thirdString = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    fourthString = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Skipping unknown ids lets parcels with extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at end and fails otherwise.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor order differs from the ids: string id 8 is passed last, after the
        // bundle.
        return new ValueAccessorParcel(firstLong, secondLong, flag, firstString, secondString, thirdString, bundle, fourthString);
    }
}
