/*
 * Value object that identifies an ad format by three integer type codes and an optional byte
 * payload, with two static helpers that map raw input codes onto primary and secondary codes.
 * Equality and hashing cover all four fields, and the payload is compared by content. The hash is
 * computed on first use and cached. Loading the class runs checkIndex for indexes 0 through 3
 * once.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

import java.util.Arrays;

import org.checkerframework.dataflow.qual.Pure;

public final class AdFormatInfo {
    public final int primaryType;
    public final int secondaryType;
    public final int tertiaryType;
    @Nullable
    public final byte[] data;
    /**
     * Zero means the hash has not been computed yet. If the computed hash is itself 0, it is
     * recomputed on every call. Because the result is kept, the data array must not change after
     * the first hashCode call.
     */
    public int cachedHash;

    @Deprecated
    public AdFormatInfo(int primaryType, int secondaryType, int tertiaryType, @Nullable byte[] data) {
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
        this.tertiaryType = tertiaryType;
        this.data = data;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AdFormatInfo.class != o.getClass()) {
            return false;
        }
        AdFormatInfo adFormatInfo = (AdFormatInfo) o;
        // Arrays.equals compares the payload element by element, so two instances whose data is
        // null are equal when their codes match.
        return this.primaryType == adFormatInfo.primaryType && this.secondaryType == adFormatInfo.secondaryType && this.tertiaryType == adFormatInfo.tertiaryType && Arrays.equals(this.data, adFormatInfo.data);
    }

    @Override
    public final int hashCode() {
        if (this.cachedHash == 0) {
            // Worked example: primary 1, secondary 2, tertiary 3 and null data (hash 0) give
            // ((528*31+2)*31+3)*31 = 15731663.
            this.cachedHash = ((((((this.primaryType + 527) * 31) + this.secondaryType) * 31) + this.tertiaryType) * 31) + Arrays.hashCode(this.data);
        }
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        int i = this.primaryType;
        // Each code selects a label string by matching specific values, with a fallback for any
        // other value. The payload is reported only as present or absent, never by its bytes.
        String str = Strings.StringDecoder.get(i != -1 ? i != 6 ? i != 1 ? i != 2 ? "" : "" : "" : "" : "");
        int i2 = this.secondaryType;
        String str2 = Strings.StringDecoder.get(i2 != -1 ? i2 != 1 ? i2 != 2 ? "" : "" : "" : "");
        int i3 = this.tertiaryType;
        String str3 = Strings.StringDecoder.get(i3 != -1 ? i3 != 1 ? i3 != 3 ? i3 != 6 ? i3 != 7 ? "" : "" : "" : "" : "" : "");
        boolean z = this.data != null;
        return com.anythink.basead.click.SXt7_2.A("",
                new StringBuilder().append(Strings.StringDecoder.get("")).append(str).append(Strings.StringDecoder.get(""))
                .append(str2).append(Strings.StringDecoder.get("")).append(str3).append(Strings.StringDecoder.get("")).append(z));
    }

    @Pure
    public static int toPrimaryCode(int i) {
        // Input 1, 6 and 7 map to 3, 16 maps to 6, 18 maps to 7, and every other input gives -1.
        if (i == 1) {
            return 3;
        }
        if (i == 16) {
            return 6;
        }
        if (i == 18) {
            return 7;
        }
        if (i == 6 || i == 7) {
            return 3;
        }
        return -1;
    }

    @Pure
    public static int toSecondaryCode(int i) {
        // Input 1 maps to 1, 9 maps to 6, any of 4 to 7 maps to 2, and every other input gives -1.
        if (i == 1) {
            return 1;
        }
        if (i == 9) {
            return 6;
        }
        if (i == 4 || i == 5 || i == 6 || i == 7) {
            return 2;
        }
        return -1;
    }

    static {
        ArrayUtil.checkIndex(0);
        ArrayUtil.checkIndex(1);
        ArrayUtil.checkIndex(2);
        ArrayUtil.checkIndex(3);
    }
}
