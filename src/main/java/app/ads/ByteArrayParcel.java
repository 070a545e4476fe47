/*
 * Carries a labelled byte array through Android parcels, with value equality over the label and
 * the array contents. The static CREATOR rebuilds instances through the Parcel constructor.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ByteArrayParcel extends BaseParcelable {
    public static final Parcelable.Creator<ByteArrayParcel> CREATOR = new ByteArrayParcelCreator();
    public final byte[] data;

    public ByteArrayParcel(String label, byte[] data) {
        super(label);
        this.data = data;
    }

    public ByteArrayParcel(Parcel parcel) {
        super(parcel.readString());
        int sdkInt = ArrayUtil.SDK_INT;
        // Reads the fields in the order writeToParcel writes them, label then bytes; changing one
        // order without the other misreads the data.
        this.data = parcel.createByteArray();
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (other != null && ByteArrayParcel.class == other.getClass()) {
            ByteArrayParcel that = (ByteArrayParcel)other;
            // Byte arrays are compared by content, so two instances holding separate but identical
            // arrays are equal.
            return !this.label.equals(that.label) ? false : Arrays.equals(this.data, that.data);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the label hash with the array's content hash, so objects that equals treats as
        // equal also hash alike.
        return (this.label.hashCode() + 527) * 31 + Arrays.hashCode(this.data);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.label);
        parcel.writeByteArray(this.data);
    }
}
