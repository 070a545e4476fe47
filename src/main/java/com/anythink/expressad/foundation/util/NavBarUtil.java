/*
 * Reports whether a system dimension resource exists with a positive pixel size, and returns false
 * for a null context, a failed lookup or a zero size.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.res.Resources;

public class NavBarUtil {
    private static String dimenName = BarcodeHelper.decode("");

    public static boolean hasNavBar(Context context) {
        if (context == null) {
            return false;
        }
        int dimensionPixelSize;
        try {
            Resources resources = context.getResources();
            // When no resource matches, getIdentifier returns 0 and getDimensionPixelSize then
            // throws Resources.NotFoundException, so the catch returns false.
            dimensionPixelSize = resources.getDimensionPixelSize(resources.getIdentifier(BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode("")));
        } catch (Throwable e) {
            e.getMessage();
            return false;
        }
        return dimensionPixelSize > 0;
    }

    private static void reserved(Context context) {
    }
}
