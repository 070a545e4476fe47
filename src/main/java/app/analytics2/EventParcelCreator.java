package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import parcel.ParcelWriter;

public final class EventParcelCreator implements Parcelable.Creator {
    public static void writeEvent(UserAttribute eventParcel, Parcel parcel) {
        int beginObjectHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, eventParcel.valueType);
        ParcelWriter.writeString(parcel, 2, eventParcel.name);
        ParcelWriter.writeLong(parcel, 3, eventParcel.timestamp);
        if (eventParcel.longValue != null) {
            // header for field 4 with an 8-byte payload
            parcel.writeInt(524292);
            parcel.writeLong(eventParcel.longValue.longValue());
        }
        ParcelWriter.writeString(parcel, 6, eventParcel.stringValue);
        ParcelWriter.writeString(parcel, 7, eventParcel.origin);
        if (eventParcel.doubleValue != null) {
            // header for field 8 with an 8-byte payload
            parcel.writeInt(524296);
            parcel.writeDouble(eventParcel.doubleValue.doubleValue());
        }
        ParcelWriter.finishHeader(parcel, beginObjectHeader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int h = SafeParcelReader.h(parcel);
        String str = null;
        Long l = null;
        Float f = null;
        String str2 = null;
        String str3 = null;
        Double d = null;
        long j = 0;
        int i = 0;
        while (parcel.dataPosition() < h) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0001':
                    i = SafeParcelReader.olw(parcel, readInt);
                    break;
                case '\u0002':
                    str = SafeParcelReader.G1F(parcel, readInt);
                    break;
                case '\u0003':
                    j = SafeParcelReader.hscMB(parcel, readInt);
                    break;
                case '\u0004':
                    readInt = SafeParcelReader.o8Q(parcel, readInt);
                    if (readInt != 0) {
                        SafeParcelReader.NKzC3(parcel, readInt, 8);
                        l = Long.valueOf(parcel.readLong());
                        break;
                    }
                    l = null;
                    break;
                case '\u0005':
                    readInt = SafeParcelReader.o8Q(parcel, readInt);
                    if (readInt != 0) {
                        SafeParcelReader.NKzC3(parcel, readInt, 4);
                        f = Float.valueOf(parcel.readFloat());
                        break;
                    }
                    f = null;
                    break;
                case '\u0006':
                    str2 = SafeParcelReader.G1F(parcel, readInt);
                    break;
                case '\u0007':
                    str3 = SafeParcelReader.G1F(parcel, readInt);
                    break;
                case '\b':
                    readInt = SafeParcelReader.o8Q(parcel, readInt);
                    if (readInt != 0) {
                        SafeParcelReader.NKzC3(parcel, readInt, 8);
                        d = Double.valueOf(parcel.readDouble());
                        break;
                    }
                    d = null;
                    break;
                default:
                    SafeParcelReader.W2(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.LwcRF(parcel, h);
        return new UserAttribute(i, str, j, l, f, str2, str3, d);
    }

    @Override
    public final Object[] newArray(int i) {
        return new UserAttribute[i];
    }
}
