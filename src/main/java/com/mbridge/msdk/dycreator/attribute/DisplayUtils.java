/*
 * Converts pixel sizes to density-independent units using the metrics of the default display,
 * which it takes from a window manager looked up by a decoded service name.
 */
package com.mbridge.msdk.dycreator.attribute;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class DisplayUtils {

    /**
     * px to dp
     *
     * @param pPxValue px value
     * @return dp value
     */
    public static int pxToDp(Context pContext, float pPxValue) {
        // Adding 0.5 before truncating rounds half up for positive values: at density 2.0, 25px
        // gives 12.5 + 0.5 = 13; negative values truncate toward zero, so -25px gives -12.
        float scale = getDisplayMetrics(pContext).density;
        return (int) (pPxValue / scale + 0.5f);
    }

    /**
     * A new DisplayMetrics is filled on each call, and there is no null check on the context or
     * the service.
     */
    public static DisplayMetrics getDisplayMetrics(Context pContext) {
        WindowManager windowManager = (WindowManager) pContext.getSystemService(StringDecoder.decode(""));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm;
    }
}
