/*
 * Builds a cache key string in a fixed order: a decoded prefix, then the placement id, network,
 * end time, start time and finally the suffix. Changing this order changes every key the builder
 * produces. A null suffix is appended as the text "null" by StringBuilder.
 */
package com.anythink.core.common.model;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper;

import android.support.v4.media.SXt7_2;

import app.support.ViewUtils;

public final class CacheKeyBuilder {
    public String suffix;
    public int type;
    public String unitId;
    public String placementId;
    public long startTime;
    public long endTime;
    public int network;

    public final String buildKey() {
        StringBuilder sb = new StringBuilder(BarcodeHelper.decode(""));
        TextBuilders.appendPair(sb, placementId, "");
        SXt7_2.G1F(sb, network, "");
        // End time is appended before start time.
        ViewUtils.appendLong(sb, endTime, "");
        ViewUtils.appendLong(sb, startTime, "");
        return sb.append(suffix).toString();
    }
}
