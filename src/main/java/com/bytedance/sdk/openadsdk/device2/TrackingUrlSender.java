/*
 * Sends a tracking URL stored in an ad's extras map, but only when the extras hold a status that
 * parses to 2 and a non-empty URL. Before sending, placeholder tokens in the URL are replaced with
 * the caller's values. Each token is replaced only when its value is non-null, so tokens for null
 * values stay in the sent URL. Any error, such as a non-numeric status or a non-String URL, is
 * caught and logged at debug level.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.util.Map;

public class TrackingUrlSender {

    // 发送追踪地址
    public static void sendTrackingUrl(AdModel ad, Double duration) {
        if (ad == null || ad.getExtras() == null) {
            return;
        }

        Map<String, Object> ext = ad.getExtras();
        try {
            Object objStatus = ad.getExtras().get(BarcodeHelper.decode(""));
            if (objStatus == null) {
                return;
            }
            // toString followed by parseInt lets both Integer 2 and String "2" pass, while "2.0"
            // throws and is caught below.
            int status = Integer.parseInt(objStatus.toString());
            if (status != 2) {
                return;
            }
            String url = (String) ext.get(BarcodeHelper.decode(""));
            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (duration != null) {
                // String.valueOf(Double) gives decimal form, e.g. 1.5 becomes "1.5" and 3.0
                // becomes "3.0"; replace changes every occurrence of the token.
                url = url.replace(BarcodeHelper.decode(""), String.valueOf(duration));
            }

            AppContext.getTrackingSender().send(url);
        } catch (Throwable e) {
            Logger2.d(BarcodeHelper.decode(""));
        }
    }

    public static void sendTrackingUrlWithParams(AdModel ad, Double playPercent, String imp, String clickid) {
        if (ad == null || ad.getExtras() == null) {
            return;
        }

        Map<String, Object> ext = ad.getExtras();
        try {
            Object objStatus = ad.getExtras().get(BarcodeHelper.decode(""));
            if (objStatus == null) {
                return;
            }
            int status = Integer.parseInt(objStatus.toString());
            if (status != 2) {
                return;
            }
            String url = (String) ext.get(BarcodeHelper.decode(""));
            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (playPercent != null) {
                // Substitutions run in a fixed order, so a later token that appears inside an
                // earlier substituted value is replaced too.
                url = url.replace(BarcodeHelper.decode(""), String.valueOf(playPercent));
            }

            if (imp != null) {
                url = url.replace(BarcodeHelper.decode(""), imp);
            }

            if (clickid != null) {
                url = url.replace(BarcodeHelper.decode(""), clickid);
            }

            AppContext.getTrackingSender().send(url);
        } catch (Throwable e) {
            Logger2.d(BarcodeHelper.decode(""));
        }
    }

}
