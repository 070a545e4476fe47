/*
 * Performs resource lookups that never throw. getResources returns null for a null context or a
 * failure. getIdentifier2 resolves an id against the SDK-configured package name, falls back to
 * the context's package, and returns -1 when there is no package, no context or an exception.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils {
    public static final String keyA = BarcodeHelper.decode("");
    public static final String keyB = BarcodeHelper.decode("");
    public static final String keyC = BarcodeHelper.decode("");
    public static final String keyD = BarcodeHelper.decode("");
    public static final String keyE = BarcodeHelper.decode("");
    public static final String keyF = BarcodeHelper.decode("");
    public static final String keyG = BarcodeHelper.decode("");
    /**
     * Matches the -1 that getIdentifier2 returns when it cannot look anything up.
     */
    public static final int INVALID_ID = -1;
    private static final String fallbackPath = BarcodeHelper.decode("");

    public static Resources getResources(Context ctx) {
        if (ctx != null) {
            try {
                return ctx.getResources();
            } catch (Exception e) {
                BarcodeHelper.decode("");
                e.getMessage();
                return null;
            }
        }
        return null;
    }

    public static int getIdentifier2(Context context, String resName, String type) {
        try {
            String pkg = "";
            try {
                pkg = com.anythink.expressad.foundation.config.SdkConfig.getInstance().getPackageName();
            } catch (Exception ex) {
                // fall back to the context's package below
            }
            // A blank or failing config lookup falls back to the context's package name.
            if (StringUtils2.isNullOrBlank(pkg) && context != null) {
                pkg = context.getPackageName();
            }
            if (StringUtils2.isNullOrBlank(pkg)) {
                return -1;
            }
            // With a package but a null context, the method falls through to -1. With a valid
            // package, an unknown name returns 0 from getIdentifier, not -1.
            if (context != null) {
                return context.getResources().getIdentifier(resName, type, pkg);
            }
        } catch (Exception e) {
        }
        return -1;
    }
}
