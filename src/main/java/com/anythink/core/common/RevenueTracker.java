/*
 * Forwards an ad's revenue to the Adjust and AppsFlyer SDKs according to a JSON document stored in
 * the ad unit's config. trackRevenue finds the config through OfferRepository, parses the JSON
 * returned by getSortOrder, and sends to each SDK whose object is present. The two sections are
 * independent, so either, both or neither may fire. Errors, including invalid JSON, are swallowed.
 */
package com.anythink.core.common;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.config.AdConfig2;
import com.anythink.core.config.OfferRepository;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;

import org.json.JSONObject;

public class RevenueTracker {

    private final String encodedLabel = StringDecoder.decode("");
    private final String encodedTag = StringDecoder.decode("");
    private static volatile RevenueTracker instance = null;

    public static RevenueTracker getInstance() {
        if (instance == null) {
            synchronized (RevenueTracker.class) {
                if (instance == null) {
                    instance = new RevenueTracker();
                }
            }
        }
        return instance;
    }

    private RevenueTracker() {
    }

    /**
     * Static, so tracking revenue does not need the singleton instance.
     */
    public static void trackRevenue(AdInfo2 adInfo) {
        if (adInfo == null) {
            return;
        }
        try {
            AdConfig2 config = OfferRepository.getInstance(SdkCore.getInstance().getContext()).findConfig(adInfo.getAdUnitId());
            if (config == null) return;
            String sortOrder = config.getSortOrder();
            // A missing config or an empty JSON string ends tracking before either SDK is called.
            if (TextUtils.isEmpty(sortOrder)) return;

            JSONObject rootJson = new JSONObject(sortOrder);

            JSONObject adjustJson = rootJson.optJSONObject(StringDecoder.decode(""));
            if (adjustJson != null) {
                String eventToken = adjustJson.optString(StringDecoder.decode(""));
                // Adjust needs a non-empty event token; without it only the AppsFlyer section can
                // still run.
                if (!TextUtils.isEmpty(eventToken)) {
                    String currency = adInfo.getCurrency();
                    // Revenue is divided by 1000; for example, 2.5 reported by the ad is sent to
                    // Adjust as 0.0025.
                    double revenue = adInfo.getRevenue() / 1000.0;
                    String transactionId = adInfo.getTransactionId();
                    trackAdjustEvent(eventToken, revenue, currency, transactionId);
                }
            }

            JSONObject appsflyerJson = rootJson.optJSONObject(StringDecoder.decode(""));
            if (appsflyerJson != null) {
                // optInt returns 0 when the key is absent, which leads to the divide-by-1000
                // branch below.
                int revenueMode = appsflyerJson.optInt(StringDecoder.decode(""));
                HashMap<String, Object> afBody = new HashMap<>();
                afBody.put(StringDecoder.decode(""), adInfo.getTransactionId());
                afBody.put(StringDecoder.decode(""), adInfo.getAdUnitId());
                afBody.put(StringDecoder.decode(""), adInfo.getAdSourceId());
                // Mode 2 sends the raw revenue, any other mode scales it down by 1000.
                afBody.put(StringDecoder.decode(""), revenueMode == 2 ? adInfo.getRevenue() : adInfo.getRevenue() / 1000.0);
                afBody.put(StringDecoder.decode(""), StringDecoder.decode(""));
                // The map is sent as the event's values under a fixed event name, using the SDK
                // context.
                AppsFlyerLib.getInstance().trackEvent(SdkCore.getInstance().getContext(), StringDecoder.decode(""), afBody);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The transaction ID is set as the event's order ID; any exception from the SDK is swallowed.
     */
    private static void trackAdjustEvent(String eventToken, double revenue, String currency, String transactionId) {
        try {
            AdjustEvent adjustEvent = new AdjustEvent(eventToken);
            adjustEvent.setRevenue(revenue, currency);
            adjustEvent.setOrderId(transactionId);
            Adjust.trackEvent(adjustEvent);
        } catch (Throwable ignored) {
        }
    }

}
