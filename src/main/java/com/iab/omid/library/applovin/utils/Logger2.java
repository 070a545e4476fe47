/*
 * Two logging gates. debugLog acts only when the flag a_2.a is set and the message is non-empty.
 * debugLogError also acts whenever an exception is given, whatever the flag.
 */
package com.iab.omid.library.applovin.utils;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

public final class Logger2 {

    public static void debugLog(String message) {
        if (com.iab.omid.library.applovin.a_2.a && !TextUtils.isEmpty(message)) {
            BarcodeHelper.decode("");
        }
    }

    public static void debugLogError(String message, Exception e) {
        if ((com.iab.omid.library.applovin.a_2.a && !TextUtils.isEmpty(message)) || e != null) {
            BarcodeHelper.decode("");
        }
    }
}
