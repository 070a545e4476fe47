/*
 * Gates debug, info and error calls behind a process-wide enabled switch and a minimum level. When
 * both checks pass, the id is run through decorate, which uses the shared tag. All state is
 * static, so enable, disable, setLevel and setTag affect every caller at once. enable lowers the
 * threshold so every method passes; disable raises it so none do.
 */
package com.bykv.vk.openvk.component.video.api.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;
import android.util.Log;

// Messages are only formatted here; nothing is written to the log.
public class Logger2 {
    /**
     * Starts false, so every call does nothing until enable() is run, even though level already
     * starts at INFO.
     */
    private static boolean enabled;
    private static int level = Log.INFO;
    private static String tag = "";

    public static void setTag(String _tag) {
        tag = _tag;
    }

    public static void disable() {
        enabled = false;
        setLevel(Log.ASSERT);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setLevel(int value) {
        level = value;
    }

    public static void error(String id, String message) {
        if (enabled && message != null) {
            // 6 matches Log.ERROR. It passes at any level from enable() but fails once disable()
            // has set Log.ASSERT (7).
            if (level <= 6) {
                decorate(id);
            }
        }
    }

    public static void enable() {
        enabled = true;
        // 3 matches Log.DEBUG, the lowest threshold used here, so debug, info and error calls all
        // pass.
        setLevel(3);
    }

    public static void log(String message) {
        if (!enabled) return;
        // Goes through info, so it also needs the level to be INFO (4) or lower.
        info(StringDecoder.decode("ttfd3t2l"), message);
    }

    public static void debug(String id, String message) {
        if (enabled && message != null) {
            if (level <= 3) {
                decorate(id);
            }
        }
    }

    public static void info(String id, String message) {
        if (enabled && message != null) {
            if (level <= 4) {
                decorate(id);
            }
        }
    }

    public static void error(String id, String message, Throwable error) {
        // The Throwable overloads also run when only the error is given and the message is null.
        if (enabled && (message != null || error != null)) {
            if (level <= 6) {
                decorate(id);
            }
        }
    }

    public static void debug(String id, String message, Throwable error) {
        if (enabled && (message != null || error != null)) {
            if (level <= 3) {
                decorate(id);
            }
        }
    }

    public static void info(String id, String message, Throwable error) {
        if (enabled && (message != null || error != null)) {
            if (level <= 4) {
                decorate(id);
            }
        }
    }

    /**
     * With no tag set, the id comes back unchanged. Otherwise the tag and id are wrapped in fixed
     * separators and passed through join, which adds a trailing space.
     */
    private static String decorate(String m) {
        if (TextUtils.isEmpty(tag)) return m;
        return join(StringDecoder.decode("xQ==") + tag + StringDecoder.decode("x5XR") + m + StringDecoder.decode("xw=="));
    }

    public static void infoObjects(String id, Object... objects) {
        if (enabled && objects != null) {
            if (level <= 4) {
                decorate(id);
                join(objects);
            }
        }
    }

    /**
     * Each element is followed by one space, so the result always ends in a space. A null element
     * is replaced by a fixed placeholder; for example, two elements "a" and null give "a", space,
     * placeholder, space.
     */
    private static String join(Object... objects) {
        if (objects == null || objects.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object object : objects) {
            if (object != null) {
                builder.append(object.toString());
            } else {
                builder.append(StringDecoder.decode("itbr4+RT"));
            }
            builder.append(" ");
        }
        return builder.toString();
    }
}
