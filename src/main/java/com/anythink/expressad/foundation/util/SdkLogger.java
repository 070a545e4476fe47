/*
 * Holds process-wide level switches for a logger and gates each level helper on its switch and on
 * the message it is given. Static initialization first sets the tag prefix, then turns most
 * switches on and forces every one of them off when ExpressAdConstants.debug is false. Each helper
 * that passes its checks builds the prefixed tag through withPrefix. The toast helper is the only
 * one that produces visible output, and only when toastEnabled is set.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.anythink.expressad.ExpressAdConstants;

public final class SdkLogger {
    private static final String tagPrefix;
    /**
     * The switches are public and mutable, so other code can change them after static
     * initialization; each helper reads them at call time.
     */
    public static boolean verboseEnabled;
    public static boolean debugEnabled;
    public static boolean infoEnabled;
    public static boolean warnEnabled;
    public static boolean errorEnabled;
    public static boolean toastEnabled;
    public static boolean fileLogEnabled;
    public static boolean remoteLogEnabled;

    static {
        tagPrefix = StringDecoder.decode("");
    }

    /**
     * Private constructor; the class exposes only static members.
     */
    private SdkLogger() {
    }

    static {
        // Debug defaults: every level on, file logging on, toast and remote off.
        verboseEnabled = true;
        debugEnabled = true;
        infoEnabled = true;
        warnEnabled = true;
        errorEnabled = true;
        toastEnabled = false;
        fileLogEnabled = true;
        remoteLogEnabled = false;
        // When the debug flag is false, every switch ends up false, so none of the helpers pass
        // their checks in that build.
        if (!ExpressAdConstants.debug) {
            verboseEnabled = false;
            debugEnabled = false;
            infoEnabled = false;
            warnEnabled = false;
            errorEnabled = false;
            toastEnabled = false;
            fileLogEnabled = false;
            remoteLogEnabled = false;
        }
    }

    /**
     * The verbose, debug, info and warn helpers use isEmpty, so a null or "" message is skipped.
     */
    private static void verboseIfNotEmpty(String tag, String msg) {
        if (verboseEnabled && !TextUtils.isEmpty(msg)) {
            withPrefix(tag);
        }
    }

    private static void debugIfNotEmpty(String tag, String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            withPrefix(tag);
        }
    }

    private static void infoIfNotEmpty(String tag, String msg) {
        if (infoEnabled && !TextUtils.isEmpty(msg)) {
            withPrefix(tag);
        }
    }

    private static void warnIfNotEmpty(String tag, String msg) {
        if (warnEnabled && !TextUtils.isEmpty(msg)) {
            withPrefix(tag);
        }
    }

    /**
     * The error helpers check only for null, so an empty message still passes.
     */
    private static void errorIfNotNull(String tag, String msg) {
        if (errorEnabled && null != msg) {
            withPrefix(tag);
        }
    }

    private static void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (errorEnabled && null != msg) {
            withPrefix(tag);
        }
    }

    private static void verboseWithThrowable(String tag, String msg, Throwable tr) {
        if (verboseEnabled && !TextUtils.isEmpty(msg)) {
            withPrefix(tag);
        }
    }

    private static void debugWithThrowable(String tag, String msg, Throwable tr) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            withPrefix(tag);
        }
    }

    private static void infoWithThrowable(String tag, String msg, Throwable tr) {
        if (infoEnabled && !TextUtils.isEmpty(msg)) {
            withPrefix(tag);
        }
    }

    private static void warnWithThrowable(String tag, String msg, Throwable tr) {
        if (warnEnabled && !TextUtils.isEmpty(msg)) {
            withPrefix(tag);
        }
    }

    /**
     * Gated by warnEnabled rather than debugEnabled, and requires a non-null throwable; the
     * message is not consulted.
     */
    private static void debugIfThrowable(String tag, Throwable tr) {
        if (warnEnabled && null != tr) {
            withPrefix(tag);
        }
    }

    private static void showToast(Context context, String msg) {
        if (toastEnabled) {
            // Duration 1 is Toast.LENGTH_LONG; Toast.makeText needs a thread with a Looper,
            // normally the main thread.
            Toast.makeText(context, msg, 1).show();
        }
    }

    private static String withPrefix(String tag) {
        // A null or empty tag is returned as it is; otherwise the tag is appended to the decoded
        // prefix.
        if (!TextUtils.isEmpty(tag)) {
            return tagPrefix.concat(String.valueOf(tag));
        }
        return tag;
    }
}
