/*
 * Keeps a timestamp and two strings in one multi-process preference store, whose name comes from
 * getStoreKey. saveTimestampedPair writes the current time and both values as three separate puts,
 * the getters read single fields back, and clearStored clears the store by name. Every method
 * swallows any Throwable, so a reader gets null or 0 instead of an exception.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper.StringDecoder;
public class MultiProcessPrefs {

    /**
     * The puts share one try block, so if one throws, the puts after it are skipped and the store
     * can hold a new timestamp next to older strings.
     */
    public static void saveTimestampedPair(String stringValue, String stringValue2) {
        try {
            com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSp.putLong(getStoreKey(),
                    StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis()));
            com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSp.putString(getStoreKey(),
                    StringDecoder.decode(""), stringValue);
            com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSp.putString(getStoreKey(),
                    StringDecoder.decode(""), stringValue2);
        } catch (Throwable e) {
            // Ignore any exception
        }
    }

    public static String getStoredString() {
        String value = null;
        try {
            // Null comes back both when the field was never written and when the read throws.
            return com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSp.getString(getStoreKey(),
                    StringDecoder.decode(""), (String) null);
        } catch (Throwable unused) {
            // Fall through to null if retrieval fails.
        }
        return value;
    }

    public static String getStoredText() {
        String stringValue = null;
        try {
            stringValue = com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSp.getString(getStoreKey(),
                    StringDecoder.decode(""), (String) null);
        } catch (Throwable e) {
            // Ignore any exception
        }
        return stringValue;
    }

    public static long getStoredTimestamp() {
        // 0 is returned both when no timestamp was saved and when the read fails.
        long longValue = 0L;
        try {
            longValue = com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSp.getLong(getStoreKey(),
                    StringDecoder.decode(""), longValue);
        } catch (Throwable e) {
            // Ignore any exception
        }
        return longValue;
    }

    public static void clearStored() {
        try {
            // Clears the whole named store rather than removing the three fields one by one.
            com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSp.clear(getStoreKey());
        } catch (Throwable e) {
            // Ignore any exception
        }
    }

    private static String getStoreKey() {
        return StringDecoder.decode("");
    }
}
