/*
 * Static helpers that check Android log levels for a tag built from TAG and the caller's tag
 * through tagFor.
 */
package app.log;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.os.Build;
import android.util.Log;

public final class AppLog {
    public static final String TAG = StringDecoder.decode("");

    /**
     * Level 6 is Log.ERROR, checked against the prefixed tag.
     */
    public static void isErrorEnabled(String tag) {
        Log.isLoggable(tagFor(tag), 6);
    }

    public static void logDebug(String tag, String format, Object arg) {
        // 3 is Log.DEBUG and 4 is Log.INFO below; the message is formatted only when that level is
        // enabled for the tag.
        if (Log.isLoggable(tagFor(tag), 3)) {
            String.format(format, arg);
        }
    }

    public static void logDebugArgs(String tag, String format, Object... args) {
        if (Log.isLoggable(tagFor(tag), 3)) {
            String.format(format, args);
        }
    }

    public static void logInfo(String tag, String format, Object arg) {
        if (Log.isLoggable(tagFor(tag), 4)) {
            String.format(format, arg);
        }
    }

    public static String tagFor(String tag) {
        // Older releases get the tag cut to 23 characters.
        if (Build.VERSION.SDK_INT < 26) {
            String concat = Base64Encoder.build(new StringBuilder(), TAG, tag);
            // Example: a 30-character combined tag on API 25 keeps its first 23 characters, while
            // API 26 and later return it whole.
            return concat.length() > 23 ? concat.substring(0, 23) : concat;
        }
        return Base64Encoder.build(new StringBuilder(), TAG, tag);
    }
}
