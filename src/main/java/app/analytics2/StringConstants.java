/*
 * Two static string tables, both filled from StringTable once, when the class is first
 * initialized.
 */
package app.analytics2;

import app.strings.StringTable;

public final class StringConstants {
    /**
     * Fifteen entries, the same count as lookupValues, so any index that is valid here is valid
     * there too.
     */
    public static final String[] lookupKeys = {StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get("")};
    /**
     * Entries keep the order of the array literal, and each get call runs exactly once during
     * class initialization.
     */
    public static final String[] lookupValues = {StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get(""), StringTable.BarcodeHelper.get("")};
}
