/*
 * Holds eight public two-element string arrays filled by decode calls during class initialization,
 * plus a lookupString method that returns its argument unchanged. A static block runs first and
 * issues a run of decode calls before any array is built. The class extends
 * app.datamatrix.BarcodeHelper and also declares a nested subclass with the same simple name.
 */
package app.strings;

import app.datamatrix.BarcodeHelper;

public final class StringTable extends BarcodeHelper {
    static {
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
    }

    /**
     * Each array has exactly two entries, so any index used on them must be 0 or 1.
     */
    public static final String[] primaryStrings = {
            BarcodeHelper.decode(""), BarcodeHelper.decode("")
    };

    public static final String[] secondaryStrings = {
            BarcodeHelper.decode(""), BarcodeHelper.decode("")
    };

    public static final String[] tertiaryStrings = {
            BarcodeHelper.decode(""), BarcodeHelper.decode("")
    };


    public static final String[] quaternaryStrings = {
            BarcodeHelper.decode(""), BarcodeHelper.decode("")
    };

    public static final String[] quinaryStrings = {
            BarcodeHelper.decode(""), BarcodeHelper.decode("")
    };

    public static final String[] senaryStrings = {
            BarcodeHelper.decode(""), BarcodeHelper.decode("")
    };

    public static final String[] septenaryStrings = {
            BarcodeHelper.decode(""), BarcodeHelper.decode("")
    };

    public static final String[] octonaryStrings = {
            BarcodeHelper.decode(""), BarcodeHelper.decode("")
    };

    /**
     * No lookup takes place: the same reference comes back, including null.
     */
    public static String lookupString(String s) {
        return s;
    }

    /**
     * Inside StringTable's body this nested type shadows the imported name. Each
     * BarcodeHelper.decode call here therefore resolves through it to the static decode it
     * inherits from app.datamatrix.BarcodeHelper.
     */
    public static class BarcodeHelper extends app.datamatrix.BarcodeHelper {
    }
}
