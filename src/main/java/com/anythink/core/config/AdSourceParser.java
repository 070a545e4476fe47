/*
 * Turns JSON arrays of ad-source descriptions into WaterfallOffer objects. Each public entry point
 * passes one or more JSON strings, each paired with an integer source type, to parseSourceList or
 * parseSourceArray, and both hand each array element to parseSource, which copies fields onto a
 * new offer with a fallback value for every absent or null key. collectSources fills a map and
 * list supplied by the caller instead of returning a list. Parse failures are caught, so a bad
 * string adds no offers instead of raising an exception. parseSource also writes offers of source
 * type 7 to OfferStorage and reads custom adapter config from SdkCore.
 */
package com.anythink.core.config;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATCustomAdapterConfig;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.db.OfferStorage;
import com.anythink.core.common.model.WaterfallOffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method is static and no field is shared between calls, so the entry points can be called
 * in any order.
 */
public final class AdSourceParser {

    /**
     * Parses all eleven source strings of adConfig2 into map, keyed by unit id, and appends offers
     * with network firm id 35 to list. Because map.put replaces, a unit id found in several
     * strings keeps the offer from the later call. For example, an id in both the primary and
     * token strings ends up with source type 2 from the token call. Reordering these calls
     * therefore changes which offer wins, while list keeps every matching offer, duplicates
     * included.
     */
    public static void collectSources(AdConfig2 adConfig2, Map<String, WaterfallOffer> map, List<WaterfallOffer> list) {
        parseSourceArray(map, list, adConfig2.getPrimarySourcesJson(), 0);
        parseSourceArray(map, list, adConfig2.getSecondarySourcesJson(), 0);
        parseSourceArray(map, list, adConfig2.getBidSourcesJson(), 1);
        parseSourceArray(map, list, adConfig2.getServerBidSourcesJson(), 3);
        parseSourceArray(map, list, adConfig2.getClientBidSourcesJson(), 2);
        parseSourceArray(map, list, adConfig2.getAdxSourcesJson(), 5);
        parseSourceArray(map, list, adConfig2.getOnlineSourcesJson(), 6);
        parseSourceArray(map, list, adConfig2.getNoticeSourcesJson(), 7);
        // The server-bid and extra-bid strings share source type 3, and the client-bid and token
        // strings share type 2, so offers from such a pair carry the same type.
        parseSourceArray(map, list, adConfig2.getExtraBidSourcesJson(), 3);
        parseSourceArray(map, list, adConfig2.getDirectSourcesJson(), 8);
        parseSourceArray(map, list, adConfig2.getTokenSourcesJson(), 2);
    }

    /**
     * Parses str with source type 2 and calls markFinished on each offer before returning it; an
     * unparsable string gives an empty list, so the loop does nothing.
     */
    public static List<WaterfallOffer> parseBidSources(String str) {
        List<WaterfallOffer> parseSourceList = parseSourceList(str, 2);
        for (WaterfallOffer offer : parseSourceList) {
            offer.markFinished();
        }
        return parseSourceList;
    }

    /**
     * optJSONObject returns null for non-object elements, so those are skipped and parsing
     * continues. The try wraps the whole loop, so an exception thrown partway, including one from
     * parseSource, ends the loop, and offers already put into map and list stay there.
     */
    private static void parseSourceArray(Map<String, WaterfallOffer> map, List<WaterfallOffer> list, String str, int i) {
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i2);
                if (optJSONObject != null) {
                    WaterfallOffer parseSource = parseSource(i, optJSONObject);
                    // A later element with the same unit id replaces the earlier offer in map.
                    map.put(parseSource.getUnitId(), parseSource);
                    if (parseSource.getNetworkFirmId() == 35) {
                        list.add(parseSource);
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Parses the seven strings with source types 1, 3, 2, 5, 6, 7 and 3 in that order and joins
     * them in argument order, reusing the list from s as the result. Unlike collectSources, offers
     * with duplicate unit ids are all kept.
     */
    public static List<WaterfallOffer> parseMixedSources(String s, String s1, String s2, String s3, String s4, String s5, String s6) {
        List<WaterfallOffer> bidList = parseSourceList(s, 1);
        List<WaterfallOffer> serverBidList = parseSourceList(s1, 3);
        List<WaterfallOffer> clientBidList = parseSourceList(s2, 2);
        List<WaterfallOffer> adxList = parseSourceList(s3, 5);
        List<WaterfallOffer> onlineList = parseSourceList(s4, 6);
        List<WaterfallOffer> noticeList = parseSourceList(s5, 7);
        List<WaterfallOffer> extraBidList = parseSourceList(s6, 3);
        bidList.addAll(serverBidList);
        bidList.addAll(clientBidList);
        bidList.addAll(adxList);
        bidList.addAll(onlineList);
        bidList.addAll(noticeList);
        bidList.addAll(extraBidList);
        return bidList;
    }

    /**
     * Parses s as type 0 and s1 as type 4, then sorts the combined list by WaterfallOffer's
     * natural ordering, so the result follows its compareTo and not the input order.
     */
    public static List<WaterfallOffer> parseSortedSources(String s, String s1) {
        List<WaterfallOffer> sources = parseSourceList(s, 0);
        sources.addAll(parseSourceList(s1, 4));
        Collections.sort(sources);
        return sources;
    }

    /**
     * Type 8 is one of the three types parseSource treats as normal, giving bid flag 0.
     */
    public static List<WaterfallOffer> parseNetworkSources(String str) {
        return parseSourceList(str, 8);
    }


    /**
     * Always returns a new ArrayList, which is empty when str does not parse as a JSON array.
     */
    private static List<WaterfallOffer> parseSourceList(String str, int i) {
        ArrayList<WaterfallOffer> arrayList = new ArrayList<>();
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                // getJSONObject throws on a non-object element, and the catch then ends parsing at
                // that index while keeping earlier offers: the array [{...}, 5, {...}] yields one
                // offer.
                JSONObject optJSONObject = jSONArray.getJSONObject(i2);
                if (optJSONObject != null) {
                    arrayList.add(parseSource(i, optJSONObject));
                }
            }
        } catch (Exception ex) {
        }
        return arrayList;
    }

    /**
     * Every field follows one pattern: isNull, which is true when the key is missing or holds JSON
     * null, selects a fixed fallback; otherwise an opt getter reads the value. The opt getters
     * without an explicit default return 0 for a value that cannot be converted, so a present but
     * non-numeric request count sets 0, not the fallback 1. Some later steps read fields set
     * earlier, so the order of the steps matters.
     */
    private static WaterfallOffer parseSource(int sourceType, JSONObject sourceJson) {
        // Source types 0, 4 and 8 count as normal: they get bid flag 0 and an auto-refresh
        // fallback of 1, while every other type gets bid flag 1 and fallback 0.
        boolean isNormalType = sourceType == 0 || sourceType == 4 || sourceType == 8;

        WaterfallOffer offer = new WaterfallOffer();
        offer.setSourceType(sourceType);
        offer.setBidFlag(isNormalType ? 0 : 1);

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setAdSourceId("");
        } else {
            offer.setAdSourceId(sourceJson.optString(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setNetworkType(-1);
        } else {
            offer.setNetworkType(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setEcpmLevel(-1);
        } else {
            offer.setEcpmLevel(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setNetworkName("");
        } else {
            offer.setNetworkName(sourceJson.optString(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setAdFormat(-1);
        } else {
            offer.setAdFormat(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setContent("");
        } else {
            offer.setContent(sourceJson.optString(StringDecoder.decode("")));
        }


        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setPrecision(StringDecoder.decode(""));
        } else {
            offer.setPrecision(sourceJson.optString(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            // This cache time can be replaced further down for custom adapters, because that block
            // runs after this one.
            offer.setAdCacheTime(0L);
        } else {
            offer.setAdCacheTime((long) sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setShowInterval(0L);
        } else {
            offer.setShowInterval((long) sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setRequestNum(1);
        } else {
            offer.setRequestNum(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setHourCap(-1L);
        } else {
            offer.setHourCap(sourceJson.optLong(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setFilterRule("");
        } else {
            offer.setFilterRule(sourceJson.optString(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setEcpm(0.0);
        } else {
            offer.setEcpm(sourceJson.optDouble(StringDecoder.decode(""), 0.0));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            // Fallbacks differ per field: bid timeout falls back to 2000, request timeout to 3000,
            // and the offer and bid cache times to 1800000.
            offer.setBidTimeout(2000L);
        } else {
            offer.setBidTimeout((long) sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setPayload("");
        } else {
            offer.setPayload(sourceJson.optString(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setRetryCount(0);
        } else {
            offer.setRetryCount(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setRequestTimeout(3000);
        } else {
            offer.setRequestTimeout(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setNetworkVersion("");
        } else {
            offer.setNetworkVersion(sourceJson.optString(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setAdSourceUnitId("");
        } else {
            offer.setAdSourceUnitId(sourceJson.optString(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setOfferCacheTime(1800000L);
        } else {
            offer.setOfferCacheTime(sourceJson.optLong(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setExpireTime(-1L);
        } else {
            offer.setExpireTime(sourceJson.optLong(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setBidCacheTime(1800000L);
        } else {
            offer.setBidCacheTime(sourceJson.optLong(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setAutoRefresh(isNormalType ? 1 : 0);
        } else {
            offer.setAutoRefresh(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setShowCount(1);
        } else {
            offer.setShowCount(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            // The price mode set here is read later to pick the currency, so this step must stay
            // above that one.
            offer.setPriceMode(1);
        } else {
            offer.setPriceMode(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setDailyCap(-1);
        } else {
            offer.setDailyCap(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setCustomData(StringDecoder.decode(""));
        } else {
            offer.setCustomData(sourceJson.optString(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setLoadTime(0L);
        } else {
            offer.setLoadTime(sourceJson.optLong(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setMinShowInterval(0L);
        } else {
            offer.setMinShowInterval(sourceJson.optLong(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setFloorPrice(0.0);
        } else {
            offer.setFloorPrice(sourceJson.optDouble(StringDecoder.decode(""), 0.0));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setPacingMode(1);
        } else {
            offer.setPacingMode(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setCacheMode(1);
        } else {
            offer.setCacheMode(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setShowType(2);
        } else {
            offer.setShowType(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            // The header bidding type set here can also be overridden further down for custom
            // adapters.
            offer.setHeaderBiddingType(1);
        } else {
            offer.setHeaderBiddingType(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setClickType(2);
        } else {
            offer.setClickType(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setPreloadMode(2);
        } else {
            offer.setPreloadMode(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setRequestFlag(0);
        } else {
            offer.setRequestFlag(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setLoadMode(1);
        } else {
            offer.setLoadMode(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setNoticeData("");
        } else {
            offer.setNoticeData(sourceJson.optString(StringDecoder.decode("")));
        }

        // Offers of source type 7 are saved to OfferStorage under their unit id at this point,
        // before the fields below are assigned.
        if (sourceType == 7) {
            OfferStorage.getInstance(SdkCore.getInstance().getContext()).save(offer.getUnitId(), offer.getCachedConfig());
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setRewardMode(2);
        } else {
            offer.setRewardMode(sourceJson.optInt(StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setLayoutType(-1);
        } else {
            // From here on, most reads pass the opt getter the same default that the isNull branch
            // uses, so a present but unconvertible value also ends at that default; a string
            // layout type, for example, gives -1.
            offer.setLayoutType(sourceJson.optInt(StringDecoder.decode(""), -1));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setDisplayMode(-1);
        } else {
            offer.setDisplayMode(sourceJson.optInt(StringDecoder.decode(""), -1));
        }

        // Price mode 2 together with firm id 22 gives RMB_CENT, and every other combination gives
        // USD. This runs after the price mode is set above.
        if (offer.getPriceMode() == 2) {
            if (offer.getNetworkFirmId() == 22) {
                offer.setCurrency(ATAdConst.CURRENCY.RMB_CENT);
            } else {
                offer.setCurrency(ATAdConst.CURRENCY.USD);
            }
        } else {
            offer.setCurrency(ATAdConst.CURRENCY.USD);
        }


        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setPreloadFlag(0);
        } else {
            offer.setPreloadFlag(sourceJson.optInt(StringDecoder.decode(""), 0));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setPriceFactor(0.0);
        } else {
            offer.setPriceFactor(sourceJson.optDouble(StringDecoder.decode(""), 0.0));
        }

        // Custom adapters take bidding mode and cache time from their own config
        if (offer.getNetworkFirmId() >= 100000) {
            // The override runs after the JSON values for header bidding type and ad cache time
            // have been set, so a registered config replaces both: a real-time bid switch that is
            // on gives type 2, and off gives 1. If no config exists for the adapter class name,
            // the JSON values stay.
            ATCustomAdapterConfig atCustomAdapterConfig = SdkCore.getInstance().getCustomAdapterConfig(offer.getAdapterClassName());
            if (atCustomAdapterConfig != null) {
                offer.setHeaderBiddingType(atCustomAdapterConfig.isRealTimeBidSwitch() ? 2 : 1);
                offer.setAdCacheTime(atCustomAdapterConfig.getAdCacheTime());
            }
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setPriceRank(-1);
        } else {
            offer.setPriceRank(sourceJson.optInt(StringDecoder.decode(""), -1));
        }
        // Sort price falls back to getBasePrice(), read from the offer at this point, both when
        // the key is null and when its value is not numeric.
        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setSortPrice(offer.getBasePrice());
        } else {
            offer.setSortPrice(sourceJson.optDouble(StringDecoder.decode(""), offer.getBasePrice()));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setExtraLabel(StringDecoder.decode(""));
        } else {
            offer.setExtraLabel(sourceJson.optString(StringDecoder.decode(""), StringDecoder.decode("")));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setBidType(2);
        } else {
            // Bid type falls back to 2 both for a null key and for a value that is not numeric.
            offer.setBidType(sourceJson.optInt(StringDecoder.decode(""), 2));
        }

        if (sourceJson.isNull(StringDecoder.decode(""))) {
            offer.setRefreshMode(1);
        } else {
            // Refresh mode passes no default to optInt, so a non-numeric value gives 0 instead of
            // the null fallback 1.
            offer.setRefreshMode(sourceJson.optInt(StringDecoder.decode("")));
        }
        return offer;
    }


    /**
     * Uses source type 3, the type also given to the server-bid and extra-bid strings; type 3 is
     * not normal, so these offers get bid flag 1.
     */
    public static List<WaterfallOffer> parseInterstitialSources(String interstitialJson) {
        return parseSourceList(interstitialJson, 3);
    }
}
