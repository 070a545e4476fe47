/*
 * Appends a configured query parameter pair to ad URLs, but only in debug builds when both
 * AdConfigManager switches are on; otherwise the URL passes through unchanged. The parameter name
 * comes from getQueryKey, which decodes and Base64-decodes a fixed string once and caches it in a
 * static field. A second fixed name/value pair is added after it. Any failure while appending
 * returns the URL exactly as it was passed in.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;

public class AdUrlDecorator {

    /**
     * Cached parameter name; it is recomputed on each call while it is still null or empty.
     */
    private static String queryKey;

    // 仅在调试模式下且两个配置开关都开启时拼装 url 参数
    public static boolean isEnabled() {
        if (!Logger2.isDebug()) {
            return false;
        }
        boolean isAllOpen = AdConfigManager.getInstance().isUrlParamEnabled() && AdConfigManager.getInstance().isUrlParamAllowed();
        return isAllOpen;
    }

    /**
     * Hard-coded false; no condition is checked.
     */
    public static boolean isLegacyMode() {
        return false;
    }

    public static String getQueryKey() {
        if (TextUtils.isEmpty(queryKey)) {
            queryKey = new String(Base64.decode(BarcodeHelper.decode(""), Base64.DEFAULT));
        }
        return queryKey;
    }

    /**
     * 在 url 上拼接配置中的参数
     */
    public static String appendParam(String url) {
        try {
            if (!isEnabled()) {
                return url;
            }
            // A null or empty config value means nothing is appended even when the feature is
            // enabled.
            String newKey = AdConfigManager.getInstance().getUrlParamValue();
            if (TextUtils.isEmpty(newKey)) {
                return url;
            }

            BarcodeHelper.decode("");
            BarcodeHelper.decode("");

            // Uri.Builder encodes the key and value and adds them after any existing parameters,
            // so an existing parameter with the same name is kept rather than replaced.
            url = Uri.parse(url).buildUpon().appendQueryParameter(getQueryKey(), newKey)
                    .appendQueryParameter(BarcodeHelper.decode(""), BarcodeHelper.decode(""))
                    .toString();

            return url;
        } catch (Throwable tt) {
        }

        return url;
    }

}
