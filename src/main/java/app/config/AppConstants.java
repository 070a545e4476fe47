/*
 * Holds string constants that are resolved once, at class initialization, through
 * BarcodeHelper.lookup: twelve named values, a four-element array and a per-instance text that
 * toString returns.
 */
package app.config;

import app.datamatrix.BarcodeHelper;

public class AppConstants {
    public static final String VALUE_1  = BarcodeHelper.lookup("");
    public static final String VALUE_2 = BarcodeHelper.lookup("");
    public static final String VALUE_3 = BarcodeHelper.lookup("");
    public static final String VALUE_4 = BarcodeHelper.lookup("");
    public static final String VALUE_5 = BarcodeHelper.lookup("");
    public static final String VALUE_6 = BarcodeHelper.lookup("");
    public static final String VALUE_7 = BarcodeHelper.lookup("");
    public static final String VALUE_8 = BarcodeHelper.lookup("");
    public static final String VALUE_9 = BarcodeHelper.lookup("");
    public static final String VALUE_10 = BarcodeHelper.lookup("");
    public static final String VALUE_11 = BarcodeHelper.lookup("");
    public static final String VALUE_12 = BarcodeHelper.lookup("");
    /**
     * This field is not final, so callers can replace the shared instance; its text is resolved
     * when it is built here.
     */
    public static AppConstants INSTANCE =  new AppConstants();

    /**
     * This is a public, non-final array, so any caller can overwrite its elements.
     */
    public static String[] ENCODED_ITEMS = {
            BarcodeHelper.lookup(""),
            BarcodeHelper.lookup(""),
            BarcodeHelper.lookup(""),
            BarcodeHelper.lookup("")
    };
    public String text = BarcodeHelper.lookup("");

    @Override
    public final String toString() {
        // Returns the looked-up text instead of the default identity string.
        return text;
    }

}
