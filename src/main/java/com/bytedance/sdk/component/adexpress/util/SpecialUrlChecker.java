/*
 * Tells whether a URL exactly matches one of two fixed strings, and whether that match counts
 * while AdConfig reports the feature enabled.
 */
package com.bytedance.sdk.component.adexpress.util;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdConfig;

public class SpecialUrlChecker {

    public static boolean isSpecialUrl(String url) {
        return TextUtils.equals(url, BarcodeHelper.decode("")) ||
                TextUtils.equals(url, BarcodeHelper.decode(""));
    }

    public static boolean isSpecialUrlEnabled(String url) {
        return AdConfig.isEnabled() && isSpecialUrl(url);
    }

}
