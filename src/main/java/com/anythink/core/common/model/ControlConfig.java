/*
 * Builds a ControlConfig from a JSON string of control settings, storing most values through
 * setters inherited from AdConfig2 and three mode values in fields of its own. parse never returns
 * null: a null, empty or syntactically invalid string gives a default-constructed instance.
 * Several integer codes are shifted from 1-based to 0-based. Keys guarded by has() overwrite only
 * when present, and several absent keys fall back to fixed defaults instead of optInt's 0.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ControlConfig extends AdConfig2 {
    /**
     * The three mode fields are assigned directly inside parse; each stays 0 when parse skips it
     * or its key is missing.
     */
    private int retryMode;
    private int cacheMode;
    private int loadMode;

    public static ControlConfig parse(String s) {
        ControlConfig ctrlConfig = new ControlConfig();
        // Checked before JSON parsing so null or "" never reaches the JSONObject constructor; the
        // caller still gets an instance, with every setting at its initial value.
        if (TextUtils.isEmpty(s)) {
            return ctrlConfig;
        }
        try {
            JSONObject json = new JSONObject(s);
            // Unguarded optInt calls like this one write 0 for a missing or non-numeric key,
            // unlike the has()-guarded keys below, which leave the current value alone.
            ctrlConfig.setPullType(json.optInt(BarcodeHelper.decode("")));
            int reportInterval = json.optInt(BarcodeHelper.decode(""));
            // 1-based values from the config become 0-based; anything else passes through unchanged
            switch (reportInterval) {
                case 1:
                    reportInterval = 0;
                    break;
                case 2:
                    reportInterval = 1;
                    break;
            }
            ctrlConfig.setReportInterval(reportInterval);
            ctrlConfig.setMaxLoad(json.optInt(BarcodeHelper.decode("")));
            // The has() check means a missing key leaves ecpmRank as the instance already held it,
            // instead of overwriting it with optInt's 0.
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setEcpmRank(json.optInt(BarcodeHelper.decode("")));
            }
            int intervalUnit = json.optInt(BarcodeHelper.decode(""));
            // A three-way shift: 1→0, 2→1, 3→2. A missing key yields 0, which no case matches, so
            // the result is also 0, the same as a configured 1; 7 passes through as 7.
            switch (intervalUnit) {
                case 1:
                    intervalUnit = 0;
                    break;
                case 2:
                    intervalUnit = 1;
                    break;
                case 3:
                    intervalUnit = 2;
                    break;
            }
            ctrlConfig.setInterval(intervalUnit);
            int frequencyUnit = json.optInt(BarcodeHelper.decode(""));
            // Same two-value shift as the report interval: 2 becomes 1, while 5 stays 5.
            switch (frequencyUnit) {
                case 1:
                    frequencyUnit = 0;
                    break;
                case 2:
                    frequencyUnit = 1;
                    break;
            }
            ctrlConfig.setFrequencyCap(frequencyUnit);
            ctrlConfig.setRetryCount(json.optInt(BarcodeHelper.decode("")));
            int retryDelayUnit = json.optInt(BarcodeHelper.decode(""));
            switch (retryDelayUnit) {
                case 1:
                    retryDelayUnit = 0;
                    break;
                case 2:
                    retryDelayUnit = 1;
                    break;
            }
            // The shifted value is written straight into loadMode rather than through a setter.
            ctrlConfig.loadMode = retryDelayUnit;
            ctrlConfig.setPriority(json.optInt(BarcodeHelper.decode("")));
            ctrlConfig.setLoadLimit(json.optInt(BarcodeHelper.decode("")));
            ctrlConfig.setConcurrency(json.optInt(BarcodeHelper.decode("")));
            // Stored raw, with no shift, so a configured 1 stays 1 here.
            ctrlConfig.cacheMode = json.optInt(BarcodeHelper.decode(""));
            ctrlConfig.setBatchSize(json.optInt(BarcodeHelper.decode("")));
            ctrlConfig.setMaxRequests(json.optInt(BarcodeHelper.decode("")));
            ctrlConfig.setRetryDelay(json.optInt(BarcodeHelper.decode("")));
            ctrlConfig.setPriorityRank(json.optInt(BarcodeHelper.decode("")));
            // optLong keeps values beyond int range that optInt would truncate.
            ctrlConfig.setLoadTimeout(json.optLong(BarcodeHelper.decode("")));
            ctrlConfig.setSourceType(json.optInt(BarcodeHelper.decode("")));
            ctrlConfig.setRuleType(json.optInt(BarcodeHelper.decode("")));
            ctrlConfig.setPlacementType(json.optInt(BarcodeHelper.decode("")));
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setAdStyle(json.optInt(BarcodeHelper.decode("")));
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setAdType(json.optInt(BarcodeHelper.decode("")));
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setFormatType(json.optInt(BarcodeHelper.decode("")));
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setTrackMode(json.optInt(BarcodeHelper.decode("")));
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setSortOrder(json.optInt(BarcodeHelper.decode("")));
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setBidStrategy(json.optInt(BarcodeHelper.decode("")));
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setLoadStrategy(json.optInt(BarcodeHelper.decode("")));
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setRegion(json.optString(BarcodeHelper.decode("")));
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setWaitTime(json.optInt(BarcodeHelper.decode("")));
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setBidCount(json.optInt(BarcodeHelper.decode("")));
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setBidTimeout(json.optLong(BarcodeHelper.decode("")));
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setPendingCount(json.optInt(BarcodeHelper.decode("")));
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setPendingLimit(json.optInt(BarcodeHelper.decode("")));
            }
            // When absent, the exposure limit defaults to 1 and the click limit below to 2, not to
            // optInt's 0.
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setExposureLimit(json.optInt(BarcodeHelper.decode("")));
            } else {
                ctrlConfig.setExposureLimit(1);
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setClickLimit(json.optInt(BarcodeHelper.decode("")));
            } else {
                ctrlConfig.setClickLimit(2);
            }
            // A fallback of -1 lets a missing orientation be told apart from an explicit 0.
            ctrlConfig.setOrientation(json.optInt(BarcodeHelper.decode(""), -1));
            if (json.has(BarcodeHelper.decode(""))) {
                // When absent, the two percent bounds default to the full range, 100 for the
                // maximum and 0 for the minimum.
                ctrlConfig.setMaxPercent(json.optInt(BarcodeHelper.decode("")));
            } else {
                ctrlConfig.setMaxPercent(100);
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setMinPercent(json.optInt(BarcodeHelper.decode("")));
            } else {
                ctrlConfig.setMinPercent(0);
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setRoundCount(json.optInt(BarcodeHelper.decode("")));
            } else {
                ctrlConfig.setRoundCount(2);
            }
            if (json.has(BarcodeHelper.decode(""))) {
                // Only exactly 1 counts as true, so 0, 2 or any other number is false, while a
                // missing key enables it. Auto-load below uses the same test but defaults to
                // false.
                ctrlConfig.setEnabled(json.optInt(BarcodeHelper.decode("")) == 1);
            } else {
                ctrlConfig.setEnabled(true);
            }
            if (json.has(BarcodeHelper.decode(""))) {
                ctrlConfig.setAutoLoad(json.optInt(BarcodeHelper.decode("")) == 1);
            } else {
                ctrlConfig.setAutoLoad(false);
            }
            ctrlConfig.retryMode = json.optInt(BarcodeHelper.decode(""), 0);
            // The fallback is 2, not 1, so a missing key gives false for these three flags; only a
            // stored 1 turns them on.
            ctrlConfig.setMuted(json.optInt(BarcodeHelper.decode(""), 2) == 1);
            ctrlConfig.setFastLoad(json.optInt(BarcodeHelper.decode(""), 2) == 1);
            ctrlConfig.setStrictMode(json.optInt(BarcodeHelper.decode(""), 2) == 1);
            // Each of these four values falls back to 5000 when its key is missing or not numeric.
            ctrlConfig.setConnectTimeout(json.optLong(BarcodeHelper.decode(""), 5000L));
            ctrlConfig.setReadTimeout(json.optLong(BarcodeHelper.decode(""), 5000L));
            ctrlConfig.setWriteTimeout(json.optLong(BarcodeHelper.decode(""), 5000L));
            ctrlConfig.setRetryInterval(json.optLong(BarcodeHelper.decode(""), 5000L));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ctrlConfig;
    }

    private void setRetryMode(int retryMode) {
        this.retryMode = retryMode;
    }

    private void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    private void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    /**
     * Returns the raw integer stored by parse, or 0 when the key was missing.
     */
    public final int getRetryMode() {
        return this.retryMode;
    }

    /**
     * Is 0 both when the key was missing and when it was configured as 1, because of the shift
     * applied in parse.
     */
    public final int getLoadMode() {
        return this.loadMode;
    }

    /**
     * Holds the unshifted value read in parse.
     */
    public final int getCacheMode() {
        return this.cacheMode;
    }
}
