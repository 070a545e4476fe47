/*
 * Requests an ad for a list of zone ids: the first id sets the zone handed to k_2, and all ids go
 * out together as one request parameter.
 */
package com.applovin.impl.sdk.e;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Call to the server for the ad specified by the zones. Requires at least one zone.
 */
public class j_2 extends k_2 {

    private final List<String> b;

    public j_2(List<String> zoneIds, AppLovinAdLoadListener adLoadListener, com.applovin.impl.sdk.p_2 sdk) {
        super(com.applovin.impl.sdk.ad.d.a(a(zoneIds)),
                adLoadListener, StringDecoder.decode(""), sdk);

        // An unmodifiable view of the caller's list, not a copy, so later changes to that list
        // still appear in a().
        this.b = Collections.unmodifiableList(zoneIds);
    }

    /**
     * Runs as the super argument, so a null or empty list throws IllegalArgumentException before
     * any task state exists.
     */
    private static String a(List<String> zones) {
        if (zones == null || zones.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        return zones.get(0);
    }

    @Override
    public Map<String, String> a() {
        Map<String, String> requestParams = CollectionUtils.map(1);

        // Every id is joined into a single value; for ids [x, y] both are sent, while only x names
        // the zone.
        String serializedZoneIds = CollectionUtils.implode(this.b, this.b.size());
        requestParams.put(StringDecoder.decode(""), serializedZoneIds);

        return requestParams;
    }

    @Override
    public com.applovin.impl.sdk.ad.b_2 h() {
        return com.applovin.impl.sdk.ad.b_2.d;
    }
}
