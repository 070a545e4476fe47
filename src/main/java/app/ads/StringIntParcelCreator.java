/*
 * Rebuilds a RewardItem2 from SafeParcel data, reading field 2 as its name and field 3 as its int
 * and passing any other field to W2.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringIntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.h(parcel);
        String name = null;
        int digitValue = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the header's low 16 bits, so header 0x00040003 gives 3; fields
            // absent from the parcel leave name null and the int 0.
            switch (0xFFFF & (char) header) {
                case 2:
                    name = SafeParcelReader.G1F(parcel, header);
                    break;
                case 3:
                    digitValue = SafeParcelReader.olw(parcel, header);
                    break;
                default:
                    SafeParcelReader.W2(parcel, header);
                    break;
            }
        }
        SafeParcelReader.LwcRF(parcel, end);
        return new RewardItem2(name, digitValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RewardItem2[size];
    }
}
