/*
 * Immutable pair of nullable strings exposed as MediaInfo's primary and secondary values, with
 * value-based equality and hashing.
 */
package app.ads;

import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class StringPair3 extends MediaInfo {
    public final String first;
    public final String second;

    public StringPair3(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality accepts any MediaInfo, compares through its getters and treats two nulls as
        // equal.
        if (obj instanceof MediaInfo) {
            MediaInfo other = (MediaInfo) obj;
            String str = this.first;
            if (str == null ? other.getPrimary() == null : str.equals(other.getPrimary())) {
                String str2 = this.second;
                if (str2 == null ? other.getSecondary() == null : str2.equals(other.getSecondary())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.first;
        int i = 0;
        int hashCode = str == null ? 0 : str.hashCode();
        String str2 = this.second;
        if (str2 != null) {
            i = str2.hashCode();
        }
        // Each part's hash is mixed with the constant 1000003. With both strings null the result
        // is 1000003 * 1000003 wrapped to int, which is -721379959.
        return (hashCode ^ 1000003) * 1000003 ^ i;
    }

    @Override
    @Nullable
    public final String getPrimary() {
        return this.first;
    }

    @Override
    @Nullable
    public final String getSecondary() {
        return this.second;
    }

    @Override
    public final String toString() {
        String str = this.first;
        String str2 = this.second;
        // String concatenation prints a null part as "null".
        return StringDecoder.decode("") + str + StringDecoder.decode("") + str2 + StringDecoder.decode("");
    }
}
