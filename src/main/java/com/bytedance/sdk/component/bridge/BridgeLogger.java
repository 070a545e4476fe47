/*
 * Static switch for bridge diagnostics: each method does its work only while enabled, and
 * setEnabled changes that for all callers.
 */
package com.bytedance.sdk.component.bridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.util.Log;

class BridgeLogger {

    /**
     * Off by default, so nothing is logged and rethrowIfEnabled returns without throwing until
     * setEnabled(true) is called.
     */
    private static boolean enabled = false;

    static public void setEnabled(boolean enabled) {
        BridgeLogger.enabled = enabled;
    }

    static public void logDebug(String message) {
        if (enabled) {
            StringDecoder.decode("");
        }
    }

    static public void logInfo(String message) {
        if (enabled) {
            StringDecoder.decode("");
        }
    }

    static public void logError(String message, Throwable e) {
        if (enabled) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            Log.getStackTraceString(e);
        }
    }

    static public void logWarning(String message, Throwable e) {
        if (enabled) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            Log.getStackTraceString(e);
        }
    }

    /**
     * Turns shape and state checks into hard failures only while enabled; callers must keep
     * working when it returns.
     */
    static public void rethrowIfEnabled(RuntimeException e) {
        if (enabled) {
            throw e;
        }
    }

}
