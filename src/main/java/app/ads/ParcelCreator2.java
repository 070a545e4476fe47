/*
 * Rebuilds an AdResponseParcel from a parcel in the safe-parcel layout: it validates the object
 * header to find the end offset, then reads field headers until that offset and builds the result
 * from the fields it found.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator2 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String string = null;
        zzq zzq = null;
        String string2 = null;
        zzl zzl = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header as the field id. Ids 1 and 2
            // are strings, 3 and 4 are nested parcelables, and any other id is skipped, so unknown
            // fields do not break reading.
            switch ((char) header) {
                case 1:
                    string = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    string2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    zzq = SafeParcelReader.createParcelable(parcel, header, zzq.CREATOR);
                    break;
                case 4:
                    zzl = SafeParcelReader.createParcelable(parcel, header, zzl.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the end offset; fields absent from the parcel
        // stay null in the result.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AdResponseParcel(string, string2, zzq, zzl);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdResponseParcel[i];
    }

}
