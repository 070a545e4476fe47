/*
 * Reports whether a system dimension resource exists with a positive pixel size, and returns false
 * for a null context, a failed lookup or a zero size.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.res.Resources;

public class NavBarChecker {
    private static String dimenName = BarcodeHelper.decode("");

    private static boolean hasNavBar(Context context) {
        if (context == null) {
            return false;
        }
        int dimensionPixelSize;
        try {
            Resources resources = context.getResources();
            // getIdentifier returns 0 when no resource matches, and getDimensionPixelSize(0) then
            // throws Resources.NotFoundException, which the catch turns into false.
            dimensionPixelSize = resources.getDimensionPixelSize(resources.getIdentifier(BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode("")));
        } catch (Throwable e) {
            e.getMessage();
            return false;
        }
        return dimensionPixelSize > 0;
    }
}
