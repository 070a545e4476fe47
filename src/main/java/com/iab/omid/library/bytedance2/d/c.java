/*
 * Both static methods first test an external flag and the message text, the second one also the
 * exception, and call BarcodeHelper.decode only when that test passes.
 */
package com.iab.omid.library.bytedance2.d;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

//Логгер.
public final class c {
    public c() {
    }

    public static void a(String message) {
        if (com.iab.omid.library.bytedance2.a_2.a && !TextUtils.isEmpty(message)) {
            BarcodeHelper.decode("");
        }

    }

    public static void a(String message, Exception e) {
            // Goes on when the exception is non-null, or when the flag is set and the message is
            // non-empty.
            if (!(com.iab.omid.library.bytedance2.a_2.a && !TextUtils.isEmpty(message) || e != null)) {
            return;
        }

        BarcodeHelper.decode("");
    }
}
