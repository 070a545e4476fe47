/*
 * Holds two strings with value equality: two pairs are equal when both parts match by
 * TextUtils.equals and the objects are of the same class.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.text.TextUtils;

public final class StringPair {
    public final String first;
    public final String second;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so only another StringPair can pass the class check.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StringPair stringPair = (StringPair) obj;
        return TextUtils.equals(this.first, stringPair.first) && TextUtils.equals(this.second, stringPair.second);
    }

    @Override
    public final int hashCode() {
        // The first hash is multiplied by 31, so swapped pairs usually differ. ("a","b") gives
        // 97*31+98 = 3105, while ("b","a") gives 98*31+97 = 3135.
        return (this.first.hashCode() * 31) + this.second.hashCode();
    }

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final String toString() {
        String str = this.first;
        String str2 = this.second;
        return Strings.StringDecoder.decode("") + str + Strings.StringDecoder.decode("") + str2 + Strings.StringDecoder.decode("");
    }
}
