/*
 * Parcelable.Creator that rebuilds a UserPropertyParcel from a parcel in the safe-parcel layout.
 * It reads the object header, then walks field headers up to the object's end, storing each field
 * by its id from 2 to 12 and skipping unknown ids. A field absent from the parcel keeps its
 * default of null, 0 or false.
 */
package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // The returned value is the parcel position where this object ends, which bounds the loop
        // below.
        int readEntriesCount = SafeParcelReader.validateObjectHeader(source);
        String text2 = null;
        String text3 = null;
        UserAttribute attribute = null;
        long longValue5 = 0;
        String text7 = null;
        EventParcel event8 = null;
        long longValue9 = 0;
        EventParcel event10 = null;
        long longValue11 = 0;
        EventParcel event12 = null;
        boolean flag = false;
        while (source.dataPosition() < readEntriesCount) {
            int contentCount = source.readInt();
            // The cast keeps the low 16 bits of the field header, which hold the field id, while
            // the helpers read the size from the full header; for example, a header of 0x00080003
            // selects field 3.
            switch ((char) contentCount) {
                case 2:
                    text2 = SafeParcelReader.createString(source, contentCount);
                    break;
                case 3:
                    text3 = SafeParcelReader.createString(source, contentCount);
                    break;
                case 4:
                    attribute = (UserAttribute) SafeParcelReader.createParcelable(source, contentCount, UserAttribute.CREATOR);
                    break;
                case 5:
                    longValue5 = SafeParcelReader.readLong(source, contentCount);
                    break;
                case 6:
                    flag = SafeParcelReader.readBoolean(source, contentCount);
                    break;
                case 7:
                    text7 = SafeParcelReader.createString(source, contentCount);
                    break;
                case 8:
                    event8 = (EventParcel) SafeParcelReader.createParcelable(source, contentCount, EventParcel.CREATOR);
                    break;
                case 9:
                    longValue9 = SafeParcelReader.readLong(source, contentCount);
                    break;
                case 10:
                    event10 = (EventParcel) SafeParcelReader.createParcelable(source, contentCount, EventParcel.CREATOR);
                    break;
                case 11:
                    longValue11 = SafeParcelReader.readLong(source, contentCount);
                    break;
                case 12:
                    event12 = (EventParcel) SafeParcelReader.createParcelable(source, contentCount, EventParcel.CREATOR);
                    break;
                default:
                    // Skipping by the header's size keeps the position aligned for the next field.
                    SafeParcelReader.skipUnknownField(source, contentCount);
                    break;
            }
        }
        // Fails with an exception if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(source, readEntriesCount);
        // The flag from field 6 is passed after field 5, so the arguments follow field ids 2
        // through 12 in order.
        return new UserPropertyParcel(text2, text3, attribute, longValue5, flag, text7, event8, longValue9, event10, longValue11, event12);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserPropertyParcel[size];
    }
}
