/*
 * Four string-backed constants. They compare by identity because equals is not overridden, and
 * toString returns the wrapped string.
 */
package app.ads;

import app.datamatrix.BarcodeHelper;

public final class EnumValue {
    public static final EnumValue FIRST = new EnumValue(BarcodeHelper.decode(""));
    public static final EnumValue SECOND = new EnumValue(BarcodeHelper.decode(""));
    public static final EnumValue THIRD = new EnumValue(BarcodeHelper.decode(""));
    public static final EnumValue FOURTH = new EnumValue(BarcodeHelper.decode(""));
    public final String value;

    /**
     * The constructor is public, so callers can create values beyond the four constants.
     */
    public EnumValue(String str) {
        this.value = str;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
