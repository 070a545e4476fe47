/*
 * Gates log calls on a static enabled flag, which starts false, and a level that starts at 4.
 * logDebug emits when the level is at most 4 and logVerbose when it is at most 2, so at the
 * default level only logDebug would emit. Null messages are skipped, and only the tag reaches
 * Logger2.error.
 */
package com.bytedance.sdk.component.support;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

public class LogUtil {

    private static boolean enabled = false;
    private static int level = 4;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logDebug(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            return;
        }
        if (level <= 4) {
            Logger2.error(tag);
        }
    }

    public static void logDefault(String msg) {
        logVerbose(StringDecoder.decode(""), msg);
    }

    public static void logVerbose(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            return;
        }
        if (level <= 2) {
            Logger2.error(tag);
        }
    }

}
