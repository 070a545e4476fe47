/*
 * Two log helpers gated on the flag com.iab.omid.library.mmadbridge.a_2.a and a non-empty message;
 * the two-argument form also proceeds whenever an exception is passed.
 */
package com.iab.omid.library.mmadbridge.utils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

public final class d {
    public static void a(String str) {
        if (com.iab.omid.library.mmadbridge.a_2.a && !TextUtils.isEmpty(str)) {
            StringDecoder.decode("");
        }
    }

    public static void a(String str, Exception exc) {
        if ((com.iab.omid.library.mmadbridge.a_2.a && !TextUtils.isEmpty(str)) || exc != null) {
            StringDecoder.decode("");
        }
    }
}
