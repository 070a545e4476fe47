/*
 * Treats null, whitespace-only text and one fixed literal as blank. isNotBlank is the exact
 * logical negation of isNullOrBlank.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

public final class StringUtils2 {

    private static final String KEY = StringDecoder.decode("");

    public static boolean isNullOrBlank(String text) {
        return (text == null || TextUtils.isEmpty(text.trim()) || StringDecoder.decode("").equals(text));
    }

    public static boolean isNotBlank(String text) {
        return text != null && !TextUtils.isEmpty(text.trim()) && !StringDecoder.decode("").equals(text);
    }
}
