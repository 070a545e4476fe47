/*
 * Reads a stored screen mode setting and, only for the mode that maps to 3, sends a command
 * through the web controller, reporting whether that step ran.
 */
package com.ironsource.sdk.screen;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;

import com.ironsource.sdk.controller.WebController;
import com.ironsource.sdk.data.ProductType;
import com.ironsource.sdk.core.SdkManager;
import com.ironsource.sdk.utils.PrefsHolder;

public final class ScreenModeHelper {

    public static boolean applyScreenMode(Activity activity) {
        PrefsHolder ph = PrefsHolder.getInstance();
        String s = ph.prefs.getString(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        // This parse is outside the try, so a stored value that is not a number throws instead of
        // returning false. A 0 selects FIRST, a 1 selects SECOND, and any other number selects
        // THIRD.
        int i = Integer.parseInt(s);
        int mode = (i == 0) ? ProductType.ScreenMode.FIRST
                : ((i == 1) ? ProductType.ScreenMode.SECOND : ProductType.ScreenMode.THIRD);

        // mapping holds 1, 2, 3 at indices 0 to 2, so only mode - 1 == 2 reaches case 3.
        switch (ScreenModeMap.mapping[mode - 1]) {
            case 3:
                try {
                    WebController webController =
                            (WebController) SdkManager.getInstance(activity).controller.webController;
                    if (webController != null) {
                        final String value = BarcodeHelper.decode("");
                        String message = WebController.buildMessage(BarcodeHelper.decode(""), value, null, null,
                                null, null, null, null, null, false);

                        // send command to webController
                        webController.sendMessage(WebController.wrapMessage(BarcodeHelper.decode(""), message));
                    }
                    // This returns true even when no web controller exists and nothing is sent.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            default:
                return false;
        }
    }
}
