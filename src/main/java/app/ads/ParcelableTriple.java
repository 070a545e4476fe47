/*
 * Immutable value holding three strings. writeToParcel writes them in the order first, second,
 * third, and the Parcel constructor reads them back in that order, so the two must change
 * together. equals and hashCode cover all three fields, while toString shows label with first and
 * second.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class ParcelableTriple extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableTriple> CREATOR = new TripleCreator();
    public final String first;
    public final String second;
    public final String third;

    public ParcelableTriple(Parcel parcel) {
        super(Strings.StringDecoder.decode(""));
        String readString = parcel.readString();
        int i = ArrayUtil.EMPTY;
        this.first = readString;
        this.second = parcel.readString();
        this.third = parcel.readString();
    }

    public ParcelableTriple(String str, String str2, String str3) {
        super(Strings.StringDecoder.decode(""));
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(first);
        parcel.writeString(second);
        parcel.writeString(third);
    }

    public final int hashCode() {
        String str = this.first;
        int i = 0;
        int hashCode = str != null ? str.hashCode() : 0;
        String str2 = this.second;
        // Uses a 31-multiplier hash where 527 = 17 * 31. With all three fields null, 527 * 31
        // gives 16337, and 16337 * 31 gives 506447.
        int hashCode2 = (((hashCode + 527) * 31) + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.third;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    public final String toString() {
        String str = this.label;
        String str2 = this.first;
        String str3 = this.second;
        return FMa8j.J4fluk_2.VRf("", JsEncoder.JsEncoderImpl.encode(str), str2, "", str3);
    }

    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly the same class, so null or any other type is never equal. The fields
        // are then compared through ArrayUtil.areEqual, starting with second.
        if (obj != null && ParcelableTriple.class == obj.getClass()) {
            ParcelableTriple labelledMd5HashValuesParcel = (ParcelableTriple) obj;
            if (ArrayUtil.areEqual(this.second, labelledMd5HashValuesParcel.second) && ArrayUtil.areEqual(this.first, labelledMd5HashValuesParcel.first) && ArrayUtil.areEqual(this.third, labelledMd5HashValuesParcel.third)) {
                return true;
            }
        }
        return false;
    }
}
