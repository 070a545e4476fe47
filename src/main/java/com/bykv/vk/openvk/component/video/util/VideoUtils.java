/*
 * Small, stateless helpers for a video player. They turn progress into a clamped percentage and a
 * millisecond time into a zero-padded minutes-and-seconds label. They also show or hide system
 * bars on a View using the flags the running API level supports.
 */
package com.bykv.vk.openvk.component.video.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Build;
import android.view.View;

public class VideoUtils {
    /**
     * Read once when the class loads; setSystemUiVisible picks its flags from this value.
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * For example, 250 of 1000 gives 25. A max of 0 or less gives 0, and the result is clamped to
     * 0..100, so 1500 of 1000 gives 100.
     */
    public static int getProgressPercent(long progress, long max) {
        int percent = 0;
        if (max > 0) {
            percent = (int) (((double) progress * 1.0 / max) * 100.0);
        }
        return Math.min(Math.max(0, percent), 100);
    }

    public static String formatTime(long time) {
        StringBuilder timeStrBuilder = new StringBuilder();

        // The input is in milliseconds and minutes are not wrapped into hours, so 125000 ms gives
        // minute 2 and second 5, shown as "02" and "05". Minutes of 10 or more, such as 75, are
        // printed without padding.
        long minute = time / 1000 / 60;
        long second = time / 1000 % 60;
        if (minute < 10) {
            // Zero or negative parts print "00". A negative time such as -5000 gives second -5,
            // which also shows as "00".
            if (minute > 0) {
                timeStrBuilder.append(0).append(minute);
            } else {
                timeStrBuilder.append(0).append(0);
            }
        } else {
            timeStrBuilder.append(minute);
        }

        timeStrBuilder.append(StringDecoder.decode("pA=="));
        if (second < 10) {
            if (second > 0) {
                timeStrBuilder.append(0).append(second);
            } else {
                timeStrBuilder.append(0).append(0);
            }
        } else {
            timeStrBuilder.append(second);
        }
        return timeStrBuilder.toString();
    }

    public static void setSystemUiVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            // 0 clears every system UI flag, bringing the status and navigation bars back.
            view.setSystemUiVisibility(0);
        } else {
            // API 19 and later get immersive full screen with hidden navigation. API 16 to 18 get
            // dimmed bars and full screen. Older versions only dim the bars.
            if (sdkVersion >= 19) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            } else if (sdkVersion >= 16) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }
}
