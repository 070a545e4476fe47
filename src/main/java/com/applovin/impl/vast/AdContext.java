/*
 * Holds the inputs shared while VAST XML is parsed: two JSON objects, the targeting object, the
 * SDK core, a mutable list of XML nodes and the time it was built. Parsers in this package receive
 * it and pass it on to VastUtils when they read tracking events.
 */
package com.applovin.impl.vast;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.ad.AdTargeting;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.XmlNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class AdContext
{
    /**
     * Fallback list returned by getKeys. Arrays.asList gives a fixed-size list, so callers cannot
     * add to it or remove from it.
     */
    private static final List<String> defaultKeys
            = Arrays.asList(BarcodeHelper.decode(""),
                            BarcodeHelper.decode(""),
                            BarcodeHelper.decode(""),
                            BarcodeHelper.decode(""));

    private final SdkCore sdk;
    private final JSONObject json;
    private final JSONObject extraJson;
    private final AdTargeting ad;
    /**
     * Public and mutable. The constructor starts it empty, and getNodes hands out this same list,
     * not a copy.
     */
    public List<XmlNode> nodes;
    private final long createdAtMillis;

    public AdContext(JSONObject json, JSONObject extraJson, AdTargeting ad, SdkCore sdk)
    {
        this.sdk = sdk;
        this.json = json;
        this.extraJson = extraJson;
        this.ad = ad;
        this.nodes = new ArrayList<>();
        // Wall-clock time of construction, in milliseconds since the epoch.
        this.createdAtMillis = System.currentTimeMillis();
    }

    /**
     * Reads one string from json and turns it into a list with CollectionUtils.explode. When that
     * yields no entries, it returns the shared defaultKeys list instead.
     */
    public List<String> getKeys()
    {
        final String keysStr = JsonUtils.getString(json, BarcodeHelper.decode(""), null);
        List<String> keys = CollectionUtils.explode(keysStr);

        if (keys.isEmpty())
        {
            keys = defaultKeys;
        }

        return keys;
    }

    public int getNodeCount() { return nodes.size(); }
    public List<XmlNode> getNodes() { return nodes; }
    public JSONObject getJson() { return json; }
    public JSONObject getExtraJson() { return extraJson; }
    public AdTargeting getAd() { return ad; }
    public long getCreatedAtMillis() { return createdAtMillis; }

    public int getVideoCompletionPercent()
    {
        return Utils.getVideoCompletionPercent(json);
    }
}
