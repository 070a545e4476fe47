/*
 * Holds the host app's package name and a prefix built from it as static fields. Both are first
 * set from fixed decoded text and then overwritten from CacheManager's context when one is
 * available.
 */
package com.bytedance.sdk.component.dispatch.storage;

import text.FragmentTextBuilders;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.event.core.CacheManager;

public class AppPackage {
    public static String packageName = StringDecoder.decode("");
    public static String packagePrefix = FragmentTextBuilders.build(new StringBuilder().append(StringDecoder.decode("")), AppPackage.packageName, "");

    static {
        refreshPackage();
    }

    public static void refreshPackage() {
        // With no context yet, both fields keep their earlier values; calling this again later
        // picks up the real package name.
        if (CacheManager.getInstance().getContext() != null) {
            packageName = CacheManager.getInstance().getContext().getPackageName();
            packagePrefix = FragmentTextBuilders.build(new StringBuilder().append(StringDecoder.decode("")), packageName, "");
        }
    }
}
