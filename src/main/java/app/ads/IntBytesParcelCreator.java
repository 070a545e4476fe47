/*
 * Rebuilds an IntBytesHolder from a SafeParcel-encoded Parcel. It walks the field headers up to
 * the object's end, reading field 1 as an int and field 2 as a byte array and skipping any other
 * field.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntBytesParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int h = SafeParcelReader.validateObjectHeader(parcel);
        byte[] bArr = null;
        int i = 0;
        // h is the end position returned by the header check, so the loop reads only this object's
        // fields.
        while (parcel.dataPosition() < h) {
            int readInt = parcel.readInt();
            // Casting the header to char keeps its low 16 bits, which are the SafeParcel field id;
            // the full header is still passed to the readers.
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                } else {
                    bArr = SafeParcelReader.createByteArray(parcel, readInt);
                }
            } else {
                i = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        // Fields that are absent keep their defaults of 0 and null; ensureAtEnd throws if reading
        // did not stop exactly at h.
        SafeParcelReader.ensureAtEnd(parcel, h);
        return new IntBytesHolder(i, bArr);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new IntBytesHolder[i];
    }
}
