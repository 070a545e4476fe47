package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import parcel.ParcelWriter;

public final class ConfigParcelCreator implements Parcelable.Creator {

    public static void writeToParcel(EventParcel event, Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, event.name);
        ParcelWriter.writeParcelable(parcel, 3, event.params, flags);
        ParcelWriter.writeString(parcel, 4, event.origin);
        ParcelWriter.writeLong(parcel, 5, event.timestamp);
        ParcelWriter.finishHeader(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String name = null;
        EventParams params = null;
        String origin = null;
        long timestamp = 0L;
        int length = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < length) {
            final int field = parcel.readInt();
            switch ((char) field) {
                case '\u0002':
                    name = SafeParcelReader.createString(parcel, field);
                    break;
                case '\u0003':
                    params = SafeParcelReader.createParcelable(
                            parcel,
                            field,
                            EventParams.CREATOR
                    );
                    break;
                case '\u0004':
                    origin = SafeParcelReader.createString(parcel, field);
                    break;
                case '\u0005':
                    timestamp = SafeParcelReader.readLong(parcel, field);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, length);
        return new EventParcel(name, params, origin, timestamp);
    }

    @Override
    public final Object[] newArray(int i) {
        return new EventParcel[i];
    }
}
