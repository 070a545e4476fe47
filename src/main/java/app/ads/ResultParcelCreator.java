package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultParcelCreator implements Parcelable.Creator<AdSizeParams> {
    @Override
    public final AdSizeParams createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String text = null;
        int firstValue = 0;
        int secondValue = 0;
        int thirdValue = 0;
        int fourthValue = 0;
        int fifthValue = 0;
        int sixthValue = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case '\u0001':
                    firstValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case '\u0002':
                    secondValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case '\u0003':
                    thirdValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case '\u0004':
                    fourthValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case '\u0005':
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                case '\u0006':
                    fifthValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case '\u0007':
                    sixthValue = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AdSizeParams(firstValue, secondValue, thirdValue, fourthValue, text, fifthValue, sixthValue);
    }

    @Override
    public final AdSizeParams[] newArray(int size) {
        return new AdSizeParams[size];
    }
}
