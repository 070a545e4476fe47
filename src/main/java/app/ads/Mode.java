/*
 * Fixed set of five named instances, each wrapping a string that toString returns unchanged.
 * equals is not overridden, so instances compare by identity, and the public constructor allows
 * values beyond the five constants.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class Mode {
    public static final Mode FIRST = new Mode(Strings.StringDecoder.decode(""));
    public static final Mode SECOND = new Mode(Strings.StringDecoder.decode(""));
    public static final Mode THIRD = new Mode(Strings.StringDecoder.decode(""));
    public static final Mode FOURTH = new Mode(Strings.StringDecoder.decode(""));
    public static final Mode FIFTH = new Mode(Strings.StringDecoder.decode(""));
    public final String value;

    public Mode(String str) {
        this.value = str;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
