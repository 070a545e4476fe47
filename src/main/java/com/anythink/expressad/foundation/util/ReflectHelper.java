/*
 * Loads a class by name at runtime, creates an instance with its no-argument constructor, and
 * calls one of its methods with the given context. Any failure is printed and swallowed.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper;

import android.content.Context;

public class ReflectHelper {
    public static void initRemote(Context context) {
        if (context == null) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(BarcodeHelper.decode(""));
            // Class.newInstance needs an accessible no-argument constructor; otherwise it throws,
            // and the catch below handles it.
            Object instance = clazz.newInstance();
            clazz.getMethod(BarcodeHelper.decode(""), Context.class).invoke(instance, context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void reserved() {
    }
}
