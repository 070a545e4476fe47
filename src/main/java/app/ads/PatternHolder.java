/*
 * Holds two regular expressions compiled once when the class loads, so no use recompiles them.
 */
package app.ads;

import java.util.regex.Pattern;

import app.datamatrix.BarcodeHelper;

public final class PatternHolder {
    public static final Pattern primaryPattern = Pattern.compile(BarcodeHelper.decode(""));
    public static final Pattern secondaryPattern = Pattern.compile(BarcodeHelper.decode(""));
}
