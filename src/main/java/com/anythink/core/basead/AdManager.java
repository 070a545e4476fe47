/*
 * Builds composite keys from an ad unit, an ad source and an inner type. It also stores, reads and
 * removes string values under such keys through PreferenceUtils, all in one preference store named
 * by a decoded string. Every key and storage helper is static, and the lazily created singleton
 * holds no state of its own.
 */
package com.anythink.core.basead;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import android.content.Context;

import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.report2.PreferenceUtils;

public class AdManager {
    private static volatile AdManager instance;
    private AdManager(){
    }

    public static String buildKey(String unitId, String adSourceId, int innerAdType) {
        // Joins the three parts with decoded separators between them, so unit u1, source s2 and
        // type 3 give u1, separator, s2, separator, 3.
        return Base64Encoder.newStringBuilder(unitId).append(BarcodeHelper.decode("")).append(adSourceId).append(BarcodeHelper.decode("")).append(innerAdType).toString();
    }
    public static AdManager getInstance() {
        // Double-checked locking: because the field is volatile, the unsynchronized first check
        // can only see a fully constructed instance.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public static void saveValue(Context context,String key,String value) {
        PreferenceUtils.put(context, BarcodeHelper.decode(""), key, value);
    }

    public static String getValue(Context context,String key) {
        // Returns an empty string when nothing is stored under the key.
        return PreferenceUtils.get(context, BarcodeHelper.decode(""), key, "");
    }

    public static void removeValue(Context context,String key) {
        PreferenceUtils.remove(context, BarcodeHelper.decode(""), key);
    }

    public static String buildKeyFromInfo(AdLoadParams adLoadParams) {
        // A null params object yields an empty key instead of an exception.
        if (adLoadParams == null) {
            return "";
        }
        return buildKey(adLoadParams.unitKey, adLoadParams.placementId, adLoadParams.type);
    }
}
