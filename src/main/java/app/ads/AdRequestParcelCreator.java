package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdRequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new AdRequestParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.h(parcel);
        zzl request = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId != '\u0002') {
                if (fieldId != '\u0003') {
                    SafeParcelReader.W2(parcel, header);
                } else {
                    str = SafeParcelReader.G1F(parcel, header);
                }
            } else {
                request = SafeParcelReader.B(parcel, header, zzl.CREATOR);
            }
        }
        SafeParcelReader.LwcRF(parcel, end);
        return new AdRequestParcel(request, str);
    }
}
