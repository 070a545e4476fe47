/*
 * Keeps a per-ad-source record with two price lists, primary and fallback, each ordered by price
 * from highest to lowest. The record serializes to JSON through toJson and is rebuilt with
 * fromJson, which parses and sorts both lists. A PriceEntry is built from a WaterfallOffer with an
 * optional BidOffer, which supplies the price and extra info when present; its level comes from
 * the offer's ad source flag. Instance methods synchronize on the record, and additions go through
 * insertSorted so that the order holds.
 */
package com.anythink.core.common.model;

import util.Logger2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdRecord2 {
    /**
     * Key names shared by toJson, fromJson and parseItems; writing and reading must use the same
     * constants.
     */
    public static final String KEY_BACKUP_LIST = Logger2.decode("");
    public static final String KEY_COUNT = Logger2.decode("");
    public static final String KEY_EXTRA = Logger2.decode("");
    public static final String KEY_ID = Logger2.decode("");
    public static final String KEY_LEVEL = Logger2.decode("");
    public static final String KEY_LIST = Logger2.decode("");
    public static final String KEY_NAME = Logger2.decode("");
    public static final String KEY_PRICE = Logger2.decode("");
    public static final String KEY_TIME = Logger2.decode("");
    public String adSourceId;
    /**
     * Both lists start empty; fromJson replaces them with the parsed and sorted lists.
     */
    public List<PriceEntry> fallbackItems = new ArrayList(3);
    public List<PriceEntry> primaryItems = new ArrayList(3);
    public long timestamp;

    public static final class PriceEntry {

        public String extraInfo;
        public int level;
        public String networkName;
        public double price;
        public int sortOrder;

        public PriceEntry() {
        }

        public PriceEntry(WaterfallOffer waterfallOffer, BidOffer bidOffer) {
            this.networkName = waterfallOffer.getPlacementKey();
            // A bid price takes precedence over the offer's own price.
            if (bidOffer != null) {
                this.price = bidOffer.getPrice();
            } else {
                this.price = waterfallOffer.getPrice();
            }
            this.sortOrder = waterfallOffer.getFormat();
            // Flags 0 and 8 give level 1; flags 1, 4 and 7 give 2; flag 2 gives 3; flag 3 gives 4;
            // any other flag leaves the default 0, so flag 5 yields 0.
            switch (waterfallOffer.getAdSourceFlag()) {
                case 0:
                    this.level = 1;
                    break;
                case 1:
                    this.level = 2;
                    break;
                case 2:
                    this.level = 3;
                    break;
                case 3:
                    this.level = 4;
                    break;
                case 4:
                case 7:
                    this.level = 2;
                    break;
                case 8:
                    this.level = 1;
                    break;
            }
            // Format 35 forces level 2, whatever the flag.
            if (35 == waterfallOffer.getFormat()) {
                this.level = 2;
            }
            // Without a bid, extraInfo is the empty string rather than null.
            this.extraInfo = bidOffer != null ? bidOffer.adSourceId : "";
        }

        public final synchronized JSONObject toJson() {
            JSONObject json;
            json = new JSONObject();
            // A failing put is caught and printed, and the object built so far is returned.
            try {
                json.put(Logger2.decode(""), this.networkName);
                json.put(Logger2.decode(""), this.price);
                json.put(Logger2.decode(""), this.sortOrder);
                json.put(Logger2.decode(""), this.level);
                json.put(Logger2.decode(""), this.extraInfo);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return json;
        }
    }

    public AdRecord2() {
    }

    public final synchronized void setAdSourceId(String s) {
        this.adSourceId = s;
    }

    public final synchronized String getAdSourceId() {
        return this.adSourceId;
    }

    public final synchronized void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private synchronized long getTimestamp() {
        return this.timestamp;
    }

    private synchronized void setPrimaryItems(List<PriceEntry> list) {
        this.primaryItems = list;
    }

    private synchronized JSONArray getPrimaryJson() {
        return itemsToJson(this.primaryItems);
    }

    private synchronized void setFallbackItems(List<PriceEntry> list) {
        this.fallbackItems = list;
    }

    private synchronized JSONArray getFallbackJson() {
        return itemsToJson(this.fallbackItems);
    }

    public final synchronized JSONObject toJson() {
        JSONObject json;
        json = new JSONObject();
        try {
            json.put(KEY_ID, this.adSourceId);
            json.put(KEY_TIME, this.timestamp);
            json.put(KEY_LIST, getPrimaryJson());
            json.put(KEY_BACKUP_LIST, getFallbackJson());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return json;
    }

    public static AdRecord2 fromJson(String str) {
        AdRecord2 adRecord2 = new AdRecord2();
        try {
            // The first missing key or parse error stops filling: if the list key is absent, id
            // and timestamp are set and both lists keep their initial empty values.
            JSONObject json = new JSONObject(str);
            adRecord2.setAdSourceId(json.getString(KEY_ID));
            adRecord2.setTimestamp(json.getLong(KEY_TIME));
            // getString on an array value returns its text, which parseItems parses again.
            adRecord2.setPrimaryItems(adRecord2.parseItems(json.getString(KEY_LIST)));
            adRecord2.setFallbackItems(adRecord2.parseItems(json.getString(KEY_BACKUP_LIST)));
            return adRecord2;
        } catch (Throwable t) {
            t.printStackTrace();
            return adRecord2;
        }
    }

    private synchronized List<PriceEntry> parseItems(String json) {
        List<PriceEntry> arrayList;

        arrayList = new ArrayList();
        try {
            // A null or empty string gives an empty list.
            if (!TextUtils.isEmpty(json)) {
                JSONArray array = new JSONArray(json);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    PriceEntry priceEntry = new PriceEntry();
                    // Each element is parsed as an object; a bad element throws, and the items
                    // parsed before it are returned unsorted because the sort is skipped.
                    JSONObject item = new JSONObject(array.optString(i));
                    priceEntry.networkName = item.getString(KEY_NAME);
                    priceEntry.price = item.getDouble(KEY_PRICE);
                    priceEntry.sortOrder = item.getInt(KEY_COUNT);
                    priceEntry.level = item.getInt(KEY_LEVEL);
                    // Extra info is optional and stays null when absent.
                    if (item.has(KEY_EXTRA)) {
                        priceEntry.extraInfo = item.getString(KEY_EXTRA);
                    }
                    arrayList.add(priceEntry);
                }
                // Highest price first.
                Collections.sort(arrayList, new Comparator<PriceEntry>() {
                    private static int comparePrices(PriceEntry left, PriceEntry right) {
                        if (left.price > right.price) {
                            return -1;
                        }
                        return left.price == right.price ? 0 : 1;
                    }

                    @Override
                    public final int compare(PriceEntry left, PriceEntry right) {
                        // Collections.sort is stable, so entries with equal prices keep their
                        // parsed order.
                        if (left.price > right.price) {
                            return -1;
                        }
                        return left.price == right.price ? 0 : 1;
                    }
                });
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return arrayList;
    }

    /**
     * The list stays ordered only if it already is, which holds for the initial empty list and for
     * lists from fromJson.
     */
    public final synchronized void addPrimaryItem(PriceEntry priceEntry) {
        insertSorted(this.primaryItems, priceEntry);
    }

    public final synchronized void addFallbackItem(PriceEntry priceEntry) {
        insertSorted(this.fallbackItems, priceEntry);
    }

    private synchronized JSONArray itemsToJson(List<PriceEntry> list) {
        JSONArray array;
        array = new JSONArray();
        // A null list gives an empty array.
        if (list != null) {
            for (PriceEntry priceEntry : list) {
                try {
                    array.put(priceEntry.toJson());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return array;
    }

    /**
     * Inserts the entry before the first one with a lower price, keeping the list sorted by price descending.
     */
    private synchronized void insertSorted(List<PriceEntry> list, PriceEntry priceEntry) {
        // A null entry is ignored.
        if (priceEntry != null) {
            int i;
            if (list.size() == 0) {
                list.add(priceEntry);
                return;
            }
            for (i = 0; i < list.size(); i++) {
                // Strictly greater, so equal prices go after existing ones: inserting 3.0 into
                // [5.0, 3.0] appends it, while 4.0 breaks at index 1, giving [5.0, 4.0, 3.0].
                if (priceEntry.price > list.get(i).price) {
                    break;
                }
            }
            // Reaching the end means no cheaper entry exists; -1 marks an append.
            if (i >= list.size()) {
                i = -1;
            }
            if (i != -1) {
                list.add(i, priceEntry);
            } else {
                list.add(priceEntry);
            }
        }
    }
}
