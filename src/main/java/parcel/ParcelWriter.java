/*
 * Writes fields into a Parcel in a tagged layout: each field begins with an int header holding the
 * field id in its low 16 bits and the payload size in its high 16 bits. Fixed-size values put
 * their byte count straight into the header, while variable payloads use 0xFFFF in the high bits,
 * followed by an int length that beginHeader reserves and finishHeader fills in after the payload.
 * Object values that are null are skipped entirely, so a reader finds the field absent. Field ids
 * must fit in 16 bits or they spill into the size bits.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public final class ParcelWriter {
    /**
     * 262144 is 4 << 16, the byte size of the int that follows; field id 3 gives header
     * 0x00040003.
     */
    public static void writeBoolean(@NonNull Parcel parcel, int i, boolean z) {
        parcel.writeInt(i | 262144);
        parcel.writeInt(z ? 1 : 0);
    }

    public static void writeByteArray(@NonNull Parcel parcel, int i, @NonNull byte[] bArr) {
        // Despite the annotation, null is accepted and writes nothing, not even a header.
        if (bArr == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        parcel.writeByteArray(bArr);
        finishHeader(parcel, beginHeader);
    }

    /**
     * A float is four bytes, so it carries the same size tag as an int.
     */
    public static void writeFloat(@NonNull Parcel parcel, int i, float f) {
        parcel.writeInt(i | 262144);
        parcel.writeFloat(f);
    }

    public static void writeIntArray(@NonNull Parcel parcel, int i, @NonNull int[] iArr) {
        if (iArr == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        parcel.writeIntArray(iArr);
        finishHeader(parcel, beginHeader);
    }

    public static void writeLong(@NonNull Parcel parcel, int i, long j) {
        // 524288 is 8 << 16, for the eight-byte long.
        parcel.writeInt(i | 524288);
        parcel.writeLong(j);
    }

    public static void writeParcelableArray(@NonNull Parcel parcel, int i, @NonNull Parcelable[] parcelableArr, int i2) {
        if (parcelableArr == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        int length = parcelableArr.length;
        // The count comes before the elements; a null element is written as a single 0 int with no
        // payload.
        parcel.writeInt(length);
        for (int i3 = 0; i3 < length; i3++) {
            Parcelable parcelable = parcelableArr[i3];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableElement(parcel, parcelable, i2);
            }
        }
        finishHeader(parcel, beginHeader);
    }

    public static void writeStrongBinder(@NonNull Parcel parcel, int i, @NonNull IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        parcel.writeStrongBinder(iBinder);
        finishHeader(parcel, beginHeader);
    }

    /**
     * -65536 is 0xFFFF0000, marking a length that follows; the 0 is a placeholder. The returned
     * position is where the payload starts, just after that placeholder.
     */
    public static int beginHeader(Parcel parcel, int i) {
        parcel.writeInt(i | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Position i - 4 is the placeholder from beginHeader, which gets the payload size before the
     * position returns to the end. Example: payload starts at 8 and ends at 28, so 20 is written
     * at 4. Nested begin and finish calls must pair in order.
     */
    public static void finishHeader(Parcel parcel, int i) {
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    public static void writeString(@NonNull Parcel parcel, int i, @NonNull String str) {
        if (str == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        parcel.writeString(str);
        finishHeader(parcel, beginHeader);
    }

    public static void writeStringArray(@NonNull Parcel parcel, int i, @NonNull String[] strArr) {
        if (strArr == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        parcel.writeStringArray(strArr);
        finishHeader(parcel, beginHeader);
    }

    public static void writeStringList(@NonNull Parcel parcel, int i, @NonNull List<String> list) {
        if (list == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        parcel.writeStringList(list);
        finishHeader(parcel, beginHeader);
    }

    public static void writeBundle(@NonNull Parcel parcel, int i, @NonNull Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        parcel.writeBundle(bundle);
        finishHeader(parcel, beginHeader);
    }

    public static void writeParcelable(@NonNull Parcel parcel, int i, @NonNull Parcelable parcelable, int i2) {
        if (parcelable == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        parcelable.writeToParcel(parcel, i2);
        finishHeader(parcel, beginHeader);
    }

    public static void writeParcelableList(@NonNull Parcel parcel, int i, @NonNull List list) {
        if (list == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            Parcelable parcelable = (Parcelable) list.get(i2);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // List elements are always written with flags 0, whereas the array form passes its
                // flags through.
                writeParcelableElement(parcel, parcelable, 0);
            }
        }
        finishHeader(parcel, beginHeader);
    }

    public static void writeInt(@NonNull Parcel parcel, int i, int i2) {
        parcel.writeInt(i | 262144);
        parcel.writeInt(i2);
    }

    /**
     * The 1 only reserves a slot and is replaced by the element's byte count. Example: slot at
     * 100, element from 104 to 140, so 36 is written at 100 and the position returns to 140.
     */
    public static void writeParcelableElement(Parcel parcel, Parcelable parcelable, int i) {
        int dataPosition = parcel.dataPosition();
        parcel.writeInt(1);
        int dataPosition2 = parcel.dataPosition();
        parcelable.writeToParcel(parcel, i);
        int dataPosition3 = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }
}
