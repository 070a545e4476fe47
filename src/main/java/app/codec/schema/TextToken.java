/*
 * Wraps one string as an immutable TextValue whose equality and hash come from that string, so it
 * equals any TextValue whose getValue() returns an equal string.
 */
package app.codec.schema;

import androidx.annotation.NonNull;

import app.datamatrix.BarcodeHelper;
import text.FragmentTextBuilders;

public final class TextToken extends RecordSchema.Section.TextValue {
    public final String value;

    public TextToken(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RecordSchema.Section.TextValue) {
            return this.value.equals(((RecordSchema.Section.TextValue) obj).getValue());
        }
        return false;
    }

    public int hashCode() {
        // value must be non-null here and in equals, which call methods on it; the constructor
        // stores whatever it is given.
        return this.value.hashCode() ^ 1000003;
    }

    public String toString() {
        return FragmentTextBuilders.appendString(new StringBuilder().append(BarcodeHelper.decode("")), this.value, "");
    }

    @Override
    @NonNull
    public String getValue() {
        return this.value;
    }
}
