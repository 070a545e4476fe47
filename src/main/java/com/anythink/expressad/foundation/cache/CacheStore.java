/*
 * Keeps in-memory lists of id/value cache items in seven static maps, one for each type string,
 * and each map is keyed by a key the caller chooses. getCacheByType turns a type string into its
 * map. addCampaignLimited and addCampaign turn a CampaignInfo's entry id and value into a
 * CacheItem and append it under a key. buildJson writes one key's list out as a JSON array string,
 * findCacheByKey finds the map that holds a key, and clearAll empties maps. All state sits in
 * static HashMaps shared by every caller, and the add methods, buildJson and clearAll catch and
 * drop exceptions raised inside their try blocks.
 */
package com.anythink.expressad.foundation.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.common.entry.CacheItem;
import com.anythink.expressad.foundation.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheStore {

    /**
     * The seven type names. getCacheByType maps a string equal to typeOne to typeOneCache, typeTwo
     * to typeTwoCache, and so on through typeSeven.
     */
    public static final String typeOne = StringDecoder.decode("");
    public static final String typeTwo = StringDecoder.decode("");
    public static final String typeThree = StringDecoder.decode("");
    public static final String typeFour = StringDecoder.decode("");
    public static final String typeFive = StringDecoder.decode("");
    public static final String typeSix = StringDecoder.decode("");
    public static final String typeSeven = StringDecoder.decode("");


    private static final String emptyString = "";
    public static Map<String, Long> timestamps = new HashMap();
    public static Map<String, List<CacheItem>> legacyCache = new HashMap();
    /**
     * One map per type, from key to the items stored under it, oldest first, because items are
     * appended to the end and the capped add removes index 0.
     */
    public static Map<String, List<CacheItem>> typeOneCache = new HashMap();
    public static Map<String, List<CacheItem>> typeTwoCache = new HashMap();
    public static Map<String, List<CacheItem>> typeThreeCache = new HashMap();
    public static Map<String, List<CacheItem>> typeFourCache = new HashMap();
    public static Map<String, List<CacheItem>> typeFiveCache = new HashMap();
    public static Map<String, List<CacheItem>> typeSixCache = new HashMap();
    public static Map<String, List<CacheItem>> typeSevenCache = new HashMap();

    // Keeps at most 20 items per key by dropping the oldest one.
    public static void addCampaignLimited(String str, CampaignInfo campaignInfo, String str2) {
        List list;

        // str2 selects the type map and must not be null, because getCacheByType calls hashCode on
        // it before the try block. An unknown type gives null, and the call returns without
        // storing anything.
        Map cacheByType = getCacheByType(str2);
        if (campaignInfo == null || cacheByType == null) {
            return;
        }
        try {
            // Items whose entry id is null or empty are skipped without notice.
            if (!TextUtils.isEmpty(campaignInfo.getEntryId())) {
                CacheItem cacheItem = new CacheItem(campaignInfo.getEntryId(), campaignInfo.getEntryValue());
                if (cacheByType.containsKey(str)) {
                    List<CacheItem> list2 = (List) cacheByType.get(str);
                    // The cap applies only at exactly 20. With 20 items, index 0 (the oldest,
                    // since it was appended first) is removed before the new item goes on the end,
                    // so the size stays at 20.
                    if (list2 != null && list2.size() == 20) {
                        list2.remove(0);
                    }
                    if (list2 != null) {
                        list2.add(cacheItem);
                        return;
                    }
                    return;
                }
                // First item for this key: a new list holding only this item is stored under the
                // key.
                list = new ArrayList();
                list.add(cacheItem);
                cacheByType.put(str, list);
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    /**
     * Works like addCampaignLimited but has no size cap, so a key's list grows by one on each call
     * with a non-empty entry id.
     */
    private static void addCampaign(String str, CampaignInfo campaignInfo, String str2) {
        List list;
        CacheItem cacheItem;

        Map cacheByType = getCacheByType(str2);
        if (campaignInfo == null || cacheByType == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(campaignInfo.getEntryId())) {
                cacheItem = new CacheItem(campaignInfo.getEntryId(), campaignInfo.getEntryValue());
                if (cacheByType.containsKey(str)) {
                    List<CacheItem> list2 = (List) cacheByType.get(str);
                    if (list2 != null) {
                        list2.add(cacheItem);
                        return;
                    }
                    return;
                }
                list = new ArrayList();
                list.add(cacheItem);
                cacheByType.put(str, list);
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }


    /**
     * Returns the map for a type string, or null when the string matches none of the seven names.
     * A null argument throws NullPointerException, because hashCode is called first.
     */
    private static Map<String, List<CacheItem>> getCacheByType(String str) {
        char c;
        // The first switch narrows by hash and the equals call confirms, so a string must both
        // hash to the case label and equal the constant. A changed constant needs its label
        // changed too, or it falls through to 65535, the no-match marker, and gets null.
        switch (str.hashCode()) {
            case -1396342996:
                if (str.equals(typeFive)) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -1052618729:
                if (str.equals(typeOne)) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -934326481:
                if (str.equals(typeTwo)) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -895866265:
                if (str.equals(typeSix)) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case 538816457:
                if (str.equals(typeSeven)) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case 604727084:
                if (str.equals(typeFour)) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 1844104930:
                if (str.equals(typeThree)) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
                return typeOneCache;
            case 1:
                return typeTwoCache;
            case 2:
                return typeThreeCache;
            case 3:
                return typeFourCache;
            case 4:
                return typeFiveCache;
            case 5:
                return typeSixCache;
            case 6:
                return typeSevenCache;
            default:
                return null;
        }
    }

    /**
     * Returns a JSON array string with one object per stored item, in list order, each holding the
     * item's id and value under two fixed field names. When nothing is found the result is "[]".
     */
    private static String buildJson(String str, String str2) {
        Map<String, List<CacheItem>> map;
        JSONArray jSONArray = new JSONArray();
        // A non-empty type picks its map directly, and an unknown type gives an empty array even
        // if the key is stored under another type. With no type, the first map from typeOne
        // through typeSeven that holds the key is used.
        if (!TextUtils.isEmpty(str2)) {
            map = getCacheByType(str2);
        } else if (typeOneCache.containsKey(str)) {
            map = typeOneCache;
        } else if (typeTwoCache.containsKey(str)) {
            map = typeTwoCache;
        } else if (typeThreeCache.containsKey(str)) {
            map = typeThreeCache;
        } else if (typeFourCache.containsKey(str)) {
            map = typeFourCache;
        } else if (typeFiveCache.containsKey(str)) {
            map = typeFiveCache;
        } else if (typeSixCache.containsKey(str)) {
            map = typeSixCache;
        } else if (typeSevenCache.containsKey(str)) {
            map = typeSevenCache;
        } else {
            map = null;
        }
        try {
            // A blank key, or a key whose list is null or empty, also gives "[]". A JSON error
            // stops the loop, but the items already added are still returned.
            if (map != null && StringUtils2.isNotBlank(str) && map.containsKey(str)) {
                List<CacheItem> list = map.get(str);
                if (list != null && list.size() > 0) {
                    int i = 0;
                    while (i < list.size()) {
                        JSONObject j = new JSONObject();
                        j.put(StringDecoder.decode(""), list.get(i).getId());
                        j.put(StringDecoder.decode(""), list.get(i).getValue());
                        jSONArray.put(j);
                        i++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONArray.toString();
    }

    /**
     * Empties each map passed in and skips null arguments, dropping the stored lists together with
     * their keys.
     */
    private static void clearAll(Map... mapArr) {
        try {
            for (Map map : mapArr) {
                if (map != null) {
                    map.clear();
                }
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    /**
     * Searches in the same order as buildJson's fallback, so a key stored under several types
     * resolves to the earliest of typeOne through typeSeven. Returns null if no map holds the key.
     */
    private static Map<String, List<CacheItem>> findCacheByKey(String str) {
        if (typeOneCache.containsKey(str)) {
            return typeOneCache;
        }
        if (typeTwoCache.containsKey(str)) {
            return typeTwoCache;
        }
        if (typeThreeCache.containsKey(str)) {
            return typeThreeCache;
        }
        if (typeFourCache.containsKey(str)) {
            return typeFourCache;
        }
        if (typeFiveCache.containsKey(str)) {
            return typeFiveCache;
        }
        if (typeSixCache.containsKey(str)) {
            return typeSixCache;
        }
        if (typeSevenCache.containsKey(str)) {
            return typeSevenCache;
        }
        return null;
    }
}
