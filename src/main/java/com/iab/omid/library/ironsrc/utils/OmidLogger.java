/*
 * Two logging entry points gated on OmidConfig.enabled: logMessage acts only when logging is
 * enabled and the message is non-empty, while logError also acts whenever an exception is given,
 * regardless of those checks.
 */
package com.iab.omid.library.ironsrc.utils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.iab.omid.library.ironsrc.OmidConfig;

/**
 * Logging entry points of the omsdk library
 */
public final class OmidLogger {

    public static void logMessage(String message) {
        if (OmidConfig.enabled && !TextUtils.isEmpty(message)) {
            StringDecoder.decode("");
        }
    }

    public static void logError(String message, Exception error) {
        if ((OmidConfig.enabled && !TextUtils.isEmpty(message)) || error != null) {
            StringDecoder.decode("");
        }
    }
}
