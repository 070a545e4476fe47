/*
 * Hands out one lazily built SimpleDateFormat with a decoded pattern and the locale current at its
 * first call, shared by every caller.
 */
package com.ralnevan.insight.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SharedDateFormat {
    private static DateFormat dateFormat;

    public static DateFormat getDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecoder.decode(""),
                    Locale.getDefault());
        }

        return dateFormat;
    }
}
