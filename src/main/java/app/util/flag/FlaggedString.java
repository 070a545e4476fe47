/*
 * Immutable value that pairs a non-null string with a boolean flag; equality, hashing and text
 * form are all based on both fields.
 */
package app.util.flag;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import text.TextBuilders;

public final class FlaggedString {
    public final boolean flag;
    public final String value;

    /**
     * value is checked to be non-null, which hashCode relies on because it calls value.hashCode
     * directly.
     */
    public FlaggedString(String value, boolean flag) {
        Checks.checkNotNullParameter(value, BarcodeHelper.decode(""));
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlaggedString)) {
            return false;
        }
        FlaggedString flaggedString = (FlaggedString) obj;
        if (!Checks.areEqual(this.value, flaggedString.value)) {
            return false;
        }
        if (this.flag != flaggedString.flag) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // The text is a decoded prefix, then the value, then the flag and a closing parenthesis.
        StringBuilder stringPlus = new StringBuilder();
        stringPlus.append(BarcodeHelper.decode(""));
        TextBuilders.appendPair(stringPlus, this.value, "");
        stringPlus.append(this.flag);
        stringPlus.append(')');
        return stringPlus.toString();
    }

    @Override
    public final int hashCode() {
        // Computes value.hashCode() * 31 plus 1 for true or 0 for false; for example, equal values
        // with different flags hash exactly 1 apart, which stays consistent with equals comparing
        // both fields.
        return (this.flag ? 1 : 0) + (this.value.hashCode() * 31);
    }
}
