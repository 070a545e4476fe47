/*
 * Caches a string per key for about a day. When more than 24 hours have passed since the given
 * timestamp, it fetches a fresh value from DeviceInfo.getPackageVersionCode and stores it in
 * preferences; otherwise it reads the stored value.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.core.common.report2.PreferenceUtils;

public final class DailyValueCache {


    private String prefName;


    private String cacheKey;


    private String cachedValue;

    public DailyValueCache(Context context, long j, String str, String str2) {
        this.cacheKey = str;
        this.prefName = str2;
        // 86400000 ms is 24 hours. Exactly 24 hours elapsed, or a timestamp in the future, still
        // takes the stored-value branch.
        if (System.currentTimeMillis() - j > 86400000) {
            this.cachedValue = DeviceInfo.getPackageVersionCode(context, str2);
            PreferenceUtils.putString(context, StringDecoder.decode(""), StringDecoder.decode("").concat(String.valueOf(str)), this.cachedValue);
            return;
        }
        // Yields an empty string when nothing was stored under the key.
        this.cachedValue = PreferenceUtils.getString(context, StringDecoder.decode(""), StringDecoder.decode("").concat(String.valueOf(str)), "");
    }

    private String getPrefName() {
        return this.prefName;
    }

    public final String getCacheKey() {
        return this.cacheKey;
    }

    public final String getCachedValue() {
        return this.cachedValue;
    }
}
