/*
 * Parcelable value holding a label, an optional extra and a value, with equality and hashing over
 * all three.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class ParcelableTriple2 extends BaseParcelable {

    /**
     * Parcelable creator.
     */
    public static final Parcelable.Creator<ParcelableTriple2> CREATOR = new Parcelable.Creator<ParcelableTriple2>() {
        @Override
        public ParcelableTriple2 createFromParcel(Parcel in) {
            return new ParcelableTriple2(in);
        }

        @Override
        public ParcelableTriple2[] newArray(int size) {
            return new ParcelableTriple2[size];
        }
    };
    public final String value;
    @Nullable
    public final String extra;

    public ParcelableTriple2(String label, @Nullable String extra, String value) {
        super(label);
        this.extra = extra;
        this.value = value;
    }

    /**
     * Reads label, extra and value in that order to match writeToParcel; changing one order
     * without the other shifts every field.
     */
    public ParcelableTriple2(Parcel parcel) {
        super(parcel.readString());
        this.extra = parcel.readString();
        this.value = parcel.readString();
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // Only the exact same class can be equal; label is compared with equals, so a null label
        // throws here.
        if (other == null || ParcelableTriple2.class != other.getClass()) {
            return false;
        }
        ParcelableTriple2 that = (ParcelableTriple2) other;
        return label.equals(that.label)
                && ArrayUtil.equal(extra, that.extra)
                && ArrayUtil.equal(value, that.value);
    }

    @Override
    public final int hashCode() {
        // Uses seed 17 and multiplier 31, with a null extra or value counting as 0; for example, a
        // label hash of 5 with both null gives ((31·17+5)·31)·31 = 511252.
        int result = 17;
        result = 31 * result + label.hashCode();
        result = 31 * result + (extra != null ? extra.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(extra);
        dest.writeString(value);
    }

    @Override
    public final String toString() {
        // The extra is left out; only the encoded label and the value are joined.
        return Formatter.joiner.join("", JsEncoder.JsEncoderImpl.encode(label), value);
    }
}
