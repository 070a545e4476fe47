/*
 * Converts between dp and pixels using screen density, reads screen size and the current language,
 * and packs float color channels into an ARGB int. The dp, px and screen-size methods fall back to
 * the context held by the AdCacheHost config when given null.
 */
package com.bytedance.sdk.component.adexpress.util;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.sdk.component.adexpress.data.config.AdCacheHost;

import java.lang.reflect.Method;
import java.util.Locale;

public class DisplayUtils {
    private static boolean useReflectedDensity = false;

    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            context = AdCacheHost.getInstance().getConfig().getContext();
        }

        float density = getDensity(context);
        // Adds 0.5 so an int cast rounds half up: 9 dp at density 1.5 gives 13.5 + 0.5 = 14.
        return dp * density + 0.5F;
    }

    public static int pxToDp(Context context, float px) {
        if (context == null) {
            context = AdCacheHost.getInstance().getConfig().getContext();
        }

        float density = getDensity(context);
        // Guards against division by zero; 45 px at density 2.0 gives 22.5 + 0.5, cast to 23.
        if (density <= 0.0F) {
            density = 1.0F;
        }

        return (int) (px / density + 0.5F);
    }

    public static float dpToPxFloat(Context context, float dp) {
        if (context == null) {
            context = AdCacheHost.getInstance().getConfig().getContext();
        }

        float density = getDensity(context);
        // Unrounded product, for callers that need fractional pixels.
        return dp * density;
    }

    private static float getDensity(Context context) {
        if (useReflectedDensity) {
            try {
                Class clazz = context.getClassLoader().loadClass(BarcodeHelper.decode(""));
                Method method = clazz.getDeclaredMethod(BarcodeHelper.decode(""));
                method.setAccessible(true);
                int densityDpi = (Integer) method.invoke(clazz);
                return (float) densityDpi / 160.0F;
            } catch (Exception e) {
            }
        }

        // Density is dpi / 160, for example 2.0 on a 320 dpi screen.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            context = AdCacheHost.getInstance().getConfig().getContext();
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        Context ctx = context != null ? context : AdCacheHost.getInstance().getConfig().getContext();

        WindowManager windowManager = (WindowManager) ctx.getSystemService(BarcodeHelper.decode(""));
        Display defDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics give the full display height including system bars, unlike getScreenWidth,
        // which uses the resources' display metrics.
        defDisplay.getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static String getLanguage2(Context context) {
        try {
            Locale locale;
            // API 24 and up read the first locale of the configuration; any error returns an empty
            // string.
            if (Build.VERSION.SDK_INT >= 24) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = Locale.getDefault();
            }

            return locale.getLanguage();
        } catch (Throwable e) {
            return "";
        }
    }

    public static int toArgbColor(float alpha, float red, float green, float blue) {
        // Each channel is expected in 0..1 and scaled to 0..255 with half-up rounding: alpha 1,
        // red 1, green 0.5, blue 0 gives 0xFFFF8000; values above 1 spill into the next higher
        // byte.
        int a = (int) (alpha * 255.0F + 0.5F);
        int r = (int) (red * 255.0F + 0.5F);
        int g = (int) (green * 255.0F + 0.5F);
        int b = (int) (blue * 255.0F + 0.5F);
        return a << 24 | r << 16 | g << 8 | b;
    }
}
