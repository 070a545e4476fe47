/*
 * Converts a string by passing it to CoreUtils.lookupMapped together with two static string
 * tables, in one of two orders. All tables are filled by BarcodeHelper.decode calls when the class
 * is initialized, so every lookup reuses the same arrays. decodeForward and decodeReverse mirror
 * each other, each passing the two tables in the opposite order to the other.
 */
package app.analytics2;

import app.datamatrix.BarcodeHelper;
import app.util2.CoreUtils;

public final class StringDecoder {

    /**
     * Holds 33 entries, the same count as reverseTable, so an index valid in one is valid in the
     * other.
     */
    public static final String[] forwardTable = {BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""),
            BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode("")};

    public static final String[] keyTable = {BarcodeHelper.decode("")};

    /**
     * Counterpart of forwardTable, also with 33 entries; adding or removing an entry in only one
     * of the two tables breaks their equal length.
     */
    public static final String[] reverseTable = {BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""),
            BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode("")};

    public static final String[] auxTable = {BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode("")};

    /**
     * Whatever lookupMapped returns for the input, including input found in neither table, is
     * returned unchanged.
     */
    public static String decodeForward(String encoded) {
        return CoreUtils.lookupMapped(encoded, forwardTable, reverseTable);
    }

    /**
     * Same lookup as decodeForward with forwardTable and reverseTable swapped.
     */
    public static String decodeReverse(String encoded) {
        return CoreUtils.lookupMapped(encoded, reverseTable, forwardTable);
    }
}
