/*
 * Parcelable pair of key and value strings. It writes its value into one of five fields of a
 * ResultTarget, chosen by matching the key against five fixed strings. Parcel reading and writing
 * both use the order key then value, so the two stay compatible. Equality and hashing use both
 * strings.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper;
import app.ads.Formatter;

@Deprecated
public class KeyedValue implements ParcelableCallback {
    public static final Parcelable.Creator<KeyedValue> CREATOR = new DefaultParcelCreator();
    public final String key;
    public final String value;

    /**
     * Reads in the same order writeToParcel writes: the key first, then the value.
     */
    public KeyedValue(Parcel parcel) {
        String readString = parcel.readString();
        int capacity = ArrayUtil.DEFAULT_CAPACITY;
        this.key = readString;
        this.value = parcel.readString();
    }

    public KeyedValue(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * A key that matches none of the five strings leaves the target unchanged. A null key throws
     * NullPointerException at hashCode().
     */
    @Override
    public final void onResult(ResultTarget target) {
        int index;
        // The hash narrows the candidate key, equals() confirms it.
        switch (this.key.hashCode()) {
            case 62359119:
                // Different strings can share a hash, so only a confirmed match gets a slot index
                // from 0 to 4; a mismatch gets -1.
                index = this.key.equals(BarcodeHelper.decode("")) ? 2 : -1;
                break;
            case 79833656:
                index = this.key.equals(BarcodeHelper.decode("")) ? 0 : -1;
                break;
            case 428414940:
                index = this.key.equals(BarcodeHelper.decode("")) ? 4 : -1;
                break;
            case 1746739798:
                index = this.key.equals(BarcodeHelper.decode("")) ? 3 : -1;
                break;
            case 1939198791:
                index = this.key.equals(BarcodeHelper.decode("")) ? 1 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Index 0 through 4 selects target fields first through fifth. -1 falls to the default
        // case and writes nothing.
        switch (index) {
            case 0:
                target.first = this.value;
                return;
            case 1:
                target.second = this.value;
                return;
            case 2:
                target.third = this.value;
                return;
            case 3:
                target.fourth = this.value;
                return;
            case 4:
                target.fifth = this.value;
                return;
            default:
                return;
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeString(this.value);
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        KeyedValue keyedValue = (KeyedValue) o;
        return this.key.equals(keyedValue.key) && this.value.equals(keyedValue.value);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 × 31, so this is the usual form (17 × 31 + keyHash) × 31 + valueHash. For
        // example, key hash 1 and value hash 2 give (1 + 527) × 31 + 2 = 16370.
        return (this.key.hashCode() + 527) * 31 + this.value.hashCode();
    }

    @Override
    public final String toString() {
        String str = this.key;
        String str2 = this.value;
        // The text is built from the key and the value through Formatter.join, using a fresh
        // StringBuilder.
        return Formatter.join("", new StringBuilder(), str, "", str2);
    }
}
