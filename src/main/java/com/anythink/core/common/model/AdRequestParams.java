/*
 * Carries everything one ad request needs: context, ids, format, timing, strategy, offer lists and
 * bid data. Each create method calls copyWithOffers to clone the request around a new offer list.
 * The objects are copied by reference, so the clones share the context, strategy, chain, callback,
 * setting and localParams map with the source. createWithBidInfo also orders and shuffles the bid
 * sources and builds the bidParams JSON, adding per-key frequency and category counts read from
 * AdRecordDao. rule and config reach a clone only through createWithBidInfo.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBidRequestInfo;
import com.anythink.core.common.listener.ShuffleCallback;
import com.anythink.core.common.report2.AdUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRequestParams {

    public static final String EMPTY = "";
    public Context context;
    public String placementId;
    public String requestId;
    public int format;
    public long startTime;
    public PlacementStrategy strategy;
    public long timeout;
    public boolean loaded;
    public String unitInfo;
    public String extraInfo;
    public AdRecord2 rule;
    public List<AdSourceInfo> offerList;
    public String adSourceId;
    public JSONObject bidParams;
    public long endTime;
    public AdChain adChain;
    public double price;
    public AdInfo2 callback;
    /**
     * Starts at 2 and is copied as-is into every clone.
     */
    public int status = 2;
    public RequestConfig config;
    public Map<String, Object> localParams;
    /**
     * createWithBidInfo compares this index with the size of the shuffled list to decide whether
     * to add one extra bid field.
     */
    public int winIndex = 0;
    public List<AdSourceInfo> shuffledOfferList;
    public com.anythink.core.common.setting.RequestSetting setting;

    // A negative timeout falls back to 10 seconds in the copy.
    private AdRequestParams copyWithOffers(List<AdSourceInfo> list) {
        // Copies every field except rule, adSourceId, bidParams, shuffledOfferList and config,
        // which stay null unless the caller sets them.
        AdRequestParams n = new AdRequestParams();

        n.context = context;
        n.placementId = placementId;
        n.requestId = requestId;
        n.format = format;
        n.startTime = startTime;
        n.strategy = strategy;
        // Example: a timeout of -1 becomes 10000 in the copy, while 0 or any positive value is
        // kept unchanged.
        n.timeout = timeout < 0 ? 10000L : timeout;
        n.loaded = loaded;
        n.unitInfo = unitInfo;
        n.extraInfo = extraInfo;
        n.offerList = list;
        // The map itself is shared, so a change through either request is seen by both.
        n.localParams = localParams;
        n.endTime = endTime;
        n.adChain = adChain;
        n.callback = callback;
        n.status = status;
        n.price = price;
        n.winIndex = winIndex;
        n.setting = setting;

        return n;
    }

    public final AdRequestParams createWithBidInfo(List<AdSourceInfo> list, List<AdSourceInfo> bidList) {
        AdRequestParams n = copyWithOffers(list);
        n.adSourceId = adSourceId;

        // When bidList is empty, bidParams and shuffledOfferList stay null on the clone.
        if (bidList.size() > 0) {

            // Sorts the caller's own list in place using AdSourceInfo's natural ordering before
            // the weighted shuffle.
            Collections.sort(bidList);

            int winIndex = this.winIndex;
            List<AdSourceInfo> offerList = AdUtils.shuffleByWeight(bidList, (ShuffleCallback) null);

            n.shuffledOfferList = offerList;
            // The first source after the shuffle supplies the common bid parameters and the
            // price-floor lookup.
            AdSourceInfo offer = offerList.get(0);
            ArrayList<Integer> rankList = new ArrayList<Integer>();
            ArrayList<String> offerTokenArray = new ArrayList<String>();
            for (AdSourceInfo sourceInfo : offerList) {
                // Only sources whose flag is 7 contribute their placement key; the key must parse
                // as a decimal integer, and this loop runs before the try, so a bad key throws out
                // of the method.
                if (sourceInfo.getAdSourceFlag() == 7) {
                    rankList.add(Integer.parseInt(sourceInfo.getPlacementKey()));
                    offerTokenArray.add(sourceInfo.getPlacementKey());
                }
            }

            JSONObject bidParams = new JSONObject();
            ATBidRequestInfo.fillBaseCommonParams(bidParams, String.valueOf(format), strategy.getConfig(), offer);

            try {
                String formatValue = String.valueOf(format);
                if (formatValue.equals(BarcodeHelper.decode(""))) {
                    String priceFloor = strategy.getConfig().buildRequestMap(requestId, placementId, offer).get(BarcodeHelper.decode("")).toString();
                    if (!TextUtils.isEmpty(priceFloor)) {
                        bidParams.put(BarcodeHelper.decode(""), priceFloor);
                    }
                } else if (formatValue.equals(BarcodeHelper.decode(""))) {
                    bidParams.put(BarcodeHelper.decode(""), 2);
                }

                // Example: winIndex 3 with three shuffled sources adds the field; any other index
                // leaves it out.
                if (winIndex == offerList.size()) {
                    bidParams.put(BarcodeHelper.decode(""), 2);
                }

                // Looks up stored records for the collected keys to attach per-key frequency and
                // category counts.
                List<AdRecord> records = com.anythink.core.common.db.AdRecordDao.getInstance(context).queryByKeys(offerTokenArray);
                if (records.size() > 0) {
                    JSONObject frequencyJSON = new JSONObject();
                    JSONObject categoryJSON = new JSONObject();

                    for (AdRecord record : records) {
                        // Only positive counts are written, and each JSON object is attached only
                        // if it ended up with at least one entry.
                        if (record.getFrequency() > 0) {
                            frequencyJSON.put(record.getKey(), record.getFrequency());
                        }
                        if (record.getCategory() > 0) {
                            categoryJSON.put(record.getKey(), record.getCategory());
                        }
                    }
                    if (frequencyJSON.length() > 0) {
                        bidParams.put(BarcodeHelper.decode(""), frequencyJSON);
                    }
                    if (categoryJSON.length() > 0) {
                        bidParams.put(BarcodeHelper.decode(""), categoryJSON);
                    }

                }
                // The list's text form, e.g. "[12, 34]", is itself a valid JSON array, so it
                // parses straight into a JSONArray.
                bidParams.put(BarcodeHelper.decode(""), new JSONArray(rankList.toString()));

            } catch (Throwable e) {
                e.printStackTrace();
            }
            n.bidParams = bidParams;

        }
        n.rule = rule;
        n.config = config;
        return n;
    }

    public final AdRequestParams createWithUnitInfo(List<AdSourceInfo> list) {
        AdRequestParams n = copyWithOffers(list);
        n.unitInfo = unitInfo;
        n.startTime = startTime;
        return n;
    }

    public final AdRequestParams createWithExtraInfo(List<AdSourceInfo> list) {
        AdRequestParams n = copyWithOffers(list);
        n.extraInfo = extraInfo;
        return n;
    }

    public final AdRequestParams create(List<AdSourceInfo> offerList) {
        return copyWithOffers(offerList);
    }
}
