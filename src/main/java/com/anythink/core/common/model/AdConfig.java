/*
 * Builds an AdConfig from a JSON string by reading each setting under its key with JSONObject's
 * opt getters. A null or empty string, or text that fails to parse, gives back a config whose
 * fields are left as they are on a new instance. Some settings always receive a value, 0 or the
 * empty string when the key is absent. Others change only when their key is present, and a third
 * group gets a fixed fallback such as 3600000, 1, 2, 100 or 5000. The fallbacks apply only when
 * parsing succeeds.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfig extends AdConfig2 {
    /**
     * Filled straight from the JSON in parse instead of through a setter.
     */
    public int priority2;

    public static AdConfig parse(final String str) {
        AdConfig adConfig = new AdConfig();

        // For a null or empty string, none of the fallbacks below are applied.
        if (!TextUtils.isEmpty(str)) {
            try {

                // Only this constructor can throw JSONException here, because the opt getters
                // return defaults instead of throwing, so a parse failure means no setting is
                // applied.
                JSONObject jSONObject = new JSONObject(str);

                // These unguarded reads always overwrite the field: a missing key gives 0, 0L or
                // the empty string.
                adConfig.setPullType(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setReportInterval(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setMaxLoad(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setInterval(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setPreloadCount(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setExpireSeconds(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setRetryCount(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setRequestTime(jSONObject.optLong(BarcodeHelper.decode("")));
                adConfig.setFrequencyCap(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setExpireMillis(jSONObject.optLong(BarcodeHelper.decode("")));
                adConfig.setAdCount(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setFallbackType(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setRuleName(jSONObject.optString(BarcodeHelper.decode("")));
                adConfig.setDelayTime(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setMaxRequests(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setRetryDelay(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setPriorityRank(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setRegion(jSONObject.optString(BarcodeHelper.decode("")));
                adConfig.priority2 = jSONObject.optInt(BarcodeHelper.decode(""));
                adConfig.setLoadTimeout(jSONObject.optLong(BarcodeHelper.decode("")));
                adConfig.setSourceType(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setRuleType(jSONObject.optInt(BarcodeHelper.decode("")));
                adConfig.setPlacementType(jSONObject.optInt(BarcodeHelper.decode("")));

                // Guarded reads leave the AdConfig2 value as it is when the key is absent, rather
                // than forcing it to 0.
                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setAdStyle(jSONObject.optInt(BarcodeHelper.decode("")));
                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setAdType(jSONObject.optInt(BarcodeHelper.decode("")));
                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setFormatType(jSONObject.optInt(BarcodeHelper.decode("")));
                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setTrackMode(jSONObject.optInt(BarcodeHelper.decode("")));
                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setSortOrder(jSONObject.optInt(BarcodeHelper.decode("")));
                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setPriority(jSONObject.optInt(BarcodeHelper.decode("")));
                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setLoadLimit(jSONObject.optInt(BarcodeHelper.decode("")));
                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setBidStrategy(jSONObject.optInt(BarcodeHelper.decode("")));
                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setLoadStrategy(jSONObject.optInt(BarcodeHelper.decode("")));
                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setWaitTime(jSONObject.optInt(BarcodeHelper.decode("")));
                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setBidCount(jSONObject.optInt(BarcodeHelper.decode("")));
                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setBidTimeout(jSONObject.optLong(BarcodeHelper.decode("")));
                
                // When the key is absent, the pending count falls back to 3600000.
                if(jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setPendingCount(jSONObject.optInt(BarcodeHelper.decode("")));
                else
                    adConfig.setPendingCount(3600000);
                
                if(jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setPendingLimit(jSONObject.optInt(BarcodeHelper.decode("")));
                else
                    adConfig.setPendingLimit(1);
                
                if(jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setExposureLimit(jSONObject.optInt(BarcodeHelper.decode("")));
                else
                    adConfig.setExposureLimit(1);
                
                if(jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setClickLimit(jSONObject.optInt(BarcodeHelper.decode("")));
                else
                    adConfig.setClickLimit(2);

                // A missing orientation key gives -1 instead of the 0 that optInt would otherwise
                // return.
                adConfig.setOrientation(jSONObject.optInt(BarcodeHelper.decode(""), -1));
                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setMaxPercent(jSONObject.optInt(BarcodeHelper.decode("")));
                else adConfig.setMaxPercent(100);

                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setMinPercent(jSONObject.optInt(BarcodeHelper.decode("")));
                else adConfig.setMinPercent(0);

                if (jSONObject.has(BarcodeHelper.decode("")))
                    adConfig.setRoundCount(jSONObject.optInt(BarcodeHelper.decode("")));
                else {
                    adConfig.setRoundCount(2);
                }
                // Only the value 1 turns these switches on; a missing key reads as 2 and so gives
                // false, as does any other value.
                adConfig.setMuted(jSONObject.optInt(BarcodeHelper.decode(""), 2) == 1);
                adConfig.setFastLoad(jSONObject.optInt(BarcodeHelper.decode(""), 2) == 1);
                adConfig.setStrictMode(jSONObject.optInt(BarcodeHelper.decode(""), 2) == 1);

                // The four timing settings fall back to 5000 each when their key is missing.
                adConfig.setConnectTimeout(jSONObject.optLong(BarcodeHelper.decode(""), 5000L));
                adConfig.setReadTimeout(jSONObject.optLong(BarcodeHelper.decode(""), 5000L));
                adConfig.setWriteTimeout(jSONObject.optLong(BarcodeHelper.decode(""), 5000L));
                adConfig.setRetryInterval(jSONObject.optLong(BarcodeHelper.decode(""), 5000L));

            } catch (JSONException e) {
                // The exception is only printed; the caller still gets a config, with no sign that
                // parsing failed.
                e.printStackTrace();
            }
        }
        return adConfig;
    }

    private void setPriority2(int priority2) {
        this.priority2 = priority2;
    }

    public final int getPriority2() {
        return priority2;
    }
}
