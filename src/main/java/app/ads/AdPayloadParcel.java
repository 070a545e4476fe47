/*
 * Carries three strings and a byte array across process boundaries as a Parcelable, with a label
 * handed to BaseParcelable. The Parcel constructor and writeToParcel must keep the same field
 * order, because the Parcel holds no field names. Equality and hashing cover all four fields,
 * while toString prints the label and the three strings but leaves out the bytes.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class AdPayloadParcel extends BaseParcelable {
    public static final Parcelable.Creator<AdPayloadParcel> CREATOR = new AdPayloadParcelCreator();
    public final String tokenOne;
    public final String tokenTwo;
    public final String tokenThree;
    public final byte[] payloadBytes;

    /**
     * Reads in exactly the order writeToParcel writes: three strings, then the byte array.
     */
    public AdPayloadParcel(Parcel parcel) {
        super(Strings.StringDecoder.decode(""));
        String readString = parcel.readString();
        int i = Util.INT_CONSTANT;
        this.tokenOne = readString;
        this.tokenTwo = parcel.readString();
        this.tokenThree = parcel.readString();
        this.payloadBytes = parcel.createByteArray();
    }

    public AdPayloadParcel(String first, String second, String third, byte[] bytes) {
        super(Strings.StringDecoder.decode(""));
        this.tokenOne = first;
        this.tokenTwo = second;
        this.tokenThree = third;
        this.payloadBytes = bytes;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && AdPayloadParcel.class == obj.getClass()) {
            AdPayloadParcel adPayloadParcel = (AdPayloadParcel) obj;
            // The strings are compared with Util.areEqual, and the bytes are compared by content
            // through Arrays.equals, so two separate arrays holding the same bytes count as equal.
            return Util.areEqual(this.tokenOne, adPayloadParcel.tokenOne) && Util.areEqual(this.tokenTwo, adPayloadParcel.tokenTwo) && Util.areEqual(this.tokenThree, adPayloadParcel.tokenThree) && Arrays.equals(this.payloadBytes, adPayloadParcel.payloadBytes);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from 527 and folds each field in with a factor of 31, treating null as 0. With
        // all three strings null and a null payload (Arrays.hashCode gives 0), the result is
        // 527·31·31·31 = 15,699,857.
        int hashCode = (this.tokenOne != null ? this.tokenOne.hashCode() : 0) + 527;
        int twoHash = this.tokenTwo != null ? this.tokenTwo.hashCode() : 0;
        int threeHash = this.tokenThree != null ? this.tokenThree.hashCode() : 0;
        int combined = (hashCode * 31) + twoHash;
        return Arrays.hashCode(this.payloadBytes) + ((combined * 31) + threeHash) * 31;
    }

    @Override
    public final String toString() {
        String label = this.label;
        String first = this.tokenOne;
        String second = this.tokenTwo;
        // Builds the text from the label and the three tokens joined by decoded separators; the
        // payload bytes never appear in it.
        return JsEncoder.JsEncoderImpl.newBuilder(label).append(Strings.StringDecoder.decode("")).append(first).append(Strings.StringDecoder.decode("")).append(second).append(Strings.StringDecoder.decode("")).append(this.tokenThree).toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The write order here is the contract that the Parcel constructor depends on.
        parcel.writeString(this.tokenOne);
        parcel.writeString(this.tokenTwo);
        parcel.writeString(this.tokenThree);
        parcel.writeByteArray(this.payloadBytes);
    }
}
