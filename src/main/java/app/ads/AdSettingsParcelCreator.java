/*
 * Rebuilds a NativeAdParcel from a Parcel written in the field-id format of SafeParcelReader. It
 * reads a header value, then loops over tagged fields until the position reaches the end value,
 * sending each id to the matching typed read. Ids 1 to 10 fill the constructor arguments in order.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzfl;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdSettingsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        // The array type matches the object that createFromParcel returns.
        return new NativeAdParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The value returned by SafeParcelReader.h bounds the loop below: fields are read while
        // the data position is below it.
        int end = SafeParcelReader.h(parcel);
        // A field missing from the parcel keeps its initial value here (null, 0 or false) when it
        // is passed to the constructor.
        zzfl field6 = null;
        int field1 = 0;
        boolean field2 = false;
        int field3 = 0;
        boolean field4 = false;
        int field5 = 0;
        boolean field7 = false;
        int field8 = 0;
        int field9 = 0;
        boolean field10 = false;
        // If the same id appears twice, the later read overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch ((char) header) {
                case 1:
                    field1 = SafeParcelReader.olw(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.CJD(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.olw(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.CJD(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.olw(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.B(parcel, header, zzfl.CREATOR);
                    break;
                case 7:
                    field7 = SafeParcelReader.CJD(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.olw(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.olw(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.CJD(parcel, header);
                    break;
                // Unknown ids are passed to SafeParcelReader.W2 so that the loop keeps going past
                // fields this creator does not read.
                default:
                    SafeParcelReader.W2(parcel, header);
                    break;
            }
        }
        // Called with the same end value once the loop exits, before the object is built.
        SafeParcelReader.LwcRF(parcel, end);
        return new NativeAdParcel(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10);
    }
}
