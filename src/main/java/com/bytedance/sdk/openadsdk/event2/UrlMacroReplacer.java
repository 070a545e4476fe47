/*
 * Fills placeholders in tracking URLs. Every URL passes through a chain of string replacements: a
 * timestamp and the device id in both methods. expandAdUrls also fills the ad id, the ad type
 * code, a value from OverseasInfoProvider, a fixed value and the URL-encoded user agent. When z is
 * true, random and time placeholders are filled last. Input order is kept, and a null list gives
 * an empty list.
 */
package com.bytedance.sdk.openadsdk.event2;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.DeviceIdProvider;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;
import com.com.bytedance.overseas.sdk.info.OverseasInfoProvider;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UrlMacroReplacer {
    public static List<String> expandUrls(List<String> list, boolean z) {
        // Read once per call, so every URL in the list gets the same device id.
        String deviceId = DeviceIdProvider.getDeviceId(AppContext.getContext());
        if (list == null) {
            return new ArrayList();
        }
        List<String> arrayList = new ArrayList();
        // Elements must be non-null, because contains is called on each one.
        for (String str : list) {
            if (str.contains(BarcodeHelper.decode("")) || str.contains(BarcodeHelper.decode(""))) {
                // A single timestamp per URL fills both placeholder forms, so the two values match
                // within that URL.
                long currentTimeMillis = System.currentTimeMillis();
                str = str.replace(BarcodeHelper.decode(""), String.valueOf(currentTimeMillis)).replace(BarcodeHelper.decode(""), String.valueOf(currentTimeMillis));
            }
            // When no device id is available, the device id placeholders are left in place.
            if ((str.contains(BarcodeHelper.decode("")) || str.contains(BarcodeHelper.decode(""))) && !TextUtils.isEmpty(deviceId)) {
                str = str.replace(BarcodeHelper.decode(""), deviceId).replace(BarcodeHelper.decode(""), deviceId);
            }
            if (z) {
                str = replaceRandomMacros(str);
            }
            arrayList.add(str);
        }
        return arrayList;
    }

    /**
     * Uses a SecureRandom long, which can be negative, and the current time. On an error, the
     * exception is printed and the string is returned as replaced so far.
     */
    private static String replaceRandomMacros(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                Random secureRandom = new SecureRandom();
                str = str.replace(BarcodeHelper.decode(""), String.valueOf(secureRandom.nextLong()));
                str = str.replace(BarcodeHelper.decode(""), String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    public static List<String> expandAdUrls(List<String> list, boolean z, AdModel adModel) {
        String deviceId = DeviceIdProvider.getDeviceId(AppContext.getContext());
        if (list == null) {
            return new ArrayList();
        }
        List<String> arrayList = new ArrayList();
        for (String str : list) {
            if (str.contains(BarcodeHelper.decode("")) || str.contains(BarcodeHelper.decode(""))) {
                long currentTimeMillis = System.currentTimeMillis();
                str = str.replace(BarcodeHelper.decode(""), String.valueOf(currentTimeMillis)).replace(BarcodeHelper.decode(""), String.valueOf(currentTimeMillis));
            }
            if ((str.contains(BarcodeHelper.decode("")) || str.contains(BarcodeHelper.decode(""))) && !TextUtils.isEmpty(deviceId)) {
                str = str.replace(BarcodeHelper.decode(""), deviceId).replace(BarcodeHelper.decode(""), deviceId);
            }
            // The ad id placeholder is left untouched when the model or its id is missing.
            if (str.contains(BarcodeHelper.decode("")) && adModel != null && !TextUtils.isEmpty(adModel.getAdId())) {
                str = str.replace(BarcodeHelper.decode(""), adModel.getAdId());
            }
            if (str.contains(BarcodeHelper.decode("")) && adModel != null) {
                // The code is written even for unknown types, as -1.
                str = str.replace(BarcodeHelper.decode(""), String.valueOf(mapCode(adModel.getAdType())));
            }
            if (str.contains(BarcodeHelper.decode(""))) {
                str = str.replace(BarcodeHelper.decode(""), OverseasInfoProvider.getInstance().getMacroValue());
            }
            if (str.contains(BarcodeHelper.decode(""))) {
                str = str.replace(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            if (str.contains(BarcodeHelper.decode(""))) {
                // Uses the one-argument URLEncoder.encode, which applies the platform default
                // charset.
                str = str.replace(BarcodeHelper.decode(""), URLEncoder.encode(DeviceUtils.getUserAgent()));
            }
            // Random placeholders are filled after all the other replacements.
            if (z) {
                str = replaceRandomMacros(str);
            }
            arrayList.add(str);
        }
        return arrayList;
    }

    // Maps the ad type to its macro code; 15 shares code 5, anything unknown gives -1.
    private static int mapCode(int i) {
        return i == 2 ? 2 : i == 3 ? 3 : i == 4 ? 4 : (i == 5 || i == 15) ? 5 : -1;
    }
}
