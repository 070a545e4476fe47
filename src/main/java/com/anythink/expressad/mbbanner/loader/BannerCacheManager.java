/*
 * Keeps a per-unit list of campaign id and content pairs in the shared map CacheStore.legacyCache,
 * can serialize a unit's list to a JSON array string, and rebuilds a CampaignInfo from a config
 * string. saveToCache merges incoming campaigns into a unit's list through mergeCacheEntries,
 * which holds each list to at most 20 entries, and buildCacheJson reads the same map back.
 * applyCacheConfig takes one of two paths, chosen by whether the config contains a marker string
 * from BarcodeHelper.decode. One path appends the config's params to the campaign's request url.
 * The other copies every top-level config key onto the campaign's JSON form and rebuilds the
 * campaign from it.
 */
package com.anythink.expressad.mbbanner.loader;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.common.Constants;
import com.anythink.expressad.foundation.cache.CacheStore;
import com.anythink.expressad.foundation.shared.entry.CacheItem;
import com.anythink.expressad.foundation.util.ExpressUtils;
import com.anythink.expressad.foundation.util.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerCacheManager {
   private static final String TAG = "";

   /**
    * Returns an empty string when the map is null, the unit id is blank or absent, the list is
    * null or empty, or any exception is thrown. Otherwise it builds one JSON object per cached
    * item, in list order, holding the campaign id and content under two keys. Two cached items
    * give a two-element array string.
    */
   private static String buildCacheJson(String unitId) {
      String result = "";

      try {
         Map<String, List<CacheItem>> cache = CacheStore.legacyCache;
         if (cache != null && StringUtils2.isNotBlank(unitId) && cache.containsKey(unitId)) {
            List<CacheItem> items = cache.get(unitId);
            if (items != null && items.size() > 0) {
               JSONArray array = new JSONArray();

               for (int index = 0; index < items.size(); index++) {
                  JSONObject object = new JSONObject();
                  CacheItem item = items.get(index);
                  object.put(BarcodeHelper.decode(""), item.getCampaignId());
                  object.put(BarcodeHelper.decode(""), item.getContent());
                  array.put(object);
               }

               result = array.toString();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * Does nothing when the map is null or there are no campaigns. A blank unit id skips the merge.
    * A unit with no entry starts from a new empty list.
    */
   private static void saveToCache(String unitId, List<CampaignInfo> campaigns) {
      Map<String, List<CacheItem>> cache = CacheStore.legacyCache;
      if (cache != null && campaigns != null && campaigns.size() > 0) {
         if (StringUtils2.isNotBlank(unitId)) {
            if (cache.containsKey(unitId)) {
               // mergeCacheEntries adds to the list it is given and returns that same list, so the
               // stored list is extended in place.
               cache.put(unitId, mergeCacheEntries(cache.get(unitId), campaigns));
            } else {
               cache.put(unitId, mergeCacheEntries(new ArrayList<CacheItem>(), campaigns));
            }
         }

         CacheStore.legacyCache = cache;
      }

   }

   // Keeps at most 20 entries, dropping the oldest first.
   private static synchronized List<CacheItem> mergeCacheEntries(List<CacheItem> items, List<CampaignInfo> campaigns) {
      // When campaigns is null or empty, items is returned as given, even if it is null. Null
      // campaigns are skipped. The method is static synchronized, so it locks on the class.
      if (campaigns != null && campaigns.size() > 0) {
         if (items == null) {
            items = new ArrayList<>();
         }

         for (CampaignInfo campaign : campaigns) {
            if (campaign != null) {
               CacheItem item = new CacheItem(campaign.getCampaignId(), campaign.getContent());
               // The check runs before each add. Example: a list of 20 receiving 3 campaigns loses
               // its first entry three times and ends with the 17 newest old entries followed by
               // the 3 new ones.
               if (items.size() >= 20) {
                  items.remove(0);
               }

               items.add(item);
            }
         }
      }

      return items;
   }

   /**
    * A null or empty config returns the campaign unchanged, before any parsing.
    */
   public static CampaignInfo applyCacheConfig(String config, CampaignInfo campaign) {
      if (TextUtils.isEmpty(config)) {
         return campaign;
      }

      if (TextUtils.isEmpty(config) && campaign == null) {
         campaign = null;
      } else if (!config.contains(BarcodeHelper.decode(""))) {
         try {
            JSONObject object = CampaignInfo.toJsonObject(campaign);
            CampaignInfo updated = CampaignInfo.fromJsonObject(object);
            if (updated == null) {
               updated = campaign;
            }

            if (!TextUtils.isEmpty(config)) {
               String requestId = object.optString(BarcodeHelper.decode(""));
               if (!TextUtils.isEmpty(requestId)) {
                  updated.setRequestId(requestId);
               }

               // new JSONObject throws on config that is not valid JSON. optJSONObject gives null
               // when params is missing or is not an object, and then the request url is left as
               // it is.
               JSONObject params = new JSONObject(config).optJSONObject(Constants.KEY_PARAMS);
               if (params != null) {
                  // getString throws when width or height is missing, and Integer.valueOf throws
                  // when either is not an integer. Either throw abandons the whole rewrite and the
                  // original campaign is returned.
                  String.valueOf(ExpressUtils.scaleSize(SdkCore.getInstance().getContext(),
                        Integer.valueOf(params.getString(Constants.KEY_WIDTH)).intValue()));
                  String.valueOf(ExpressUtils.scaleSize(SdkCore.getInstance().getContext(),
                        Integer.valueOf(params.getString(Constants.KEY_HEIGHT)).intValue()));
               }

               // The load url is reset to the source url before the request url is extended.
               updated.setLoadUrl(updated.getSourceUrl());
               String requestUrl = updated.getRequestUrl();
               if (params != null) {
                  // Appends every parameter to the request url, scaling the size values first.
                  Iterator<String> iterator = params.keys();
                  // Each parameter adds a separator, its key, a second separator and its value, in
                  // the order params.keys() yields them. The result is appended after the existing
                  // request url.
                  StringBuilder builder = new StringBuilder();

                  while (iterator.hasNext()) {
                     builder.append(BarcodeHelper.decode(""));
                     String key = iterator.next();
                     String value = params.optString(key);
                     if (Constants.KEY_WIDTH.equals(key) || Constants.KEY_HEIGHT.equals(key)) {
                        value = String.valueOf(ExpressUtils.scaleSize(SdkCore.getInstance().getContext(), Integer.valueOf(value).intValue()));
                     }

                     builder.append(key);
                     builder.append(BarcodeHelper.decode(""));
                     builder.append(value);
                  }

                  updated.setRequestUrl(requestUrl + builder);
               }
            }

            // The copy replaces the campaign only after every step above has succeeded.
            campaign = updated;
         } catch (Throwable e) {
         }
      } else {
         // With the marker, the whole config is parsed as an object. Each of its keys overwrites
         // the same key on the campaign's JSON as a string value, and the campaign is rebuilt from
         // the merged JSON.
         try {
            JSONObject object = CampaignInfo.toJsonObject(campaign);
            JSONObject params = new JSONObject(config);

            try {
               // If the config lacks one key, that key is set to an empty string on the campaign
               // JSON first. Any failure of this step is ignored.
               if (!params.has(BarcodeHelper.decode(""))) {
                  object.put(BarcodeHelper.decode(""), "");
               }
            } catch (Exception e) {
            }

            Iterator<String> iterator = params.keys();

            while (iterator.hasNext()) {
               String key = iterator.next();
               object.put(key, params.getString(key));
            }

            CampaignInfo merged = CampaignInfo.fromJsonObject(object);
            String requestId = object.optString(BarcodeHelper.decode(""));
            if (!TextUtils.isEmpty(requestId)) {
               merged.setRequestId(requestId);
            }

            // The merged campaign is returned directly. A JSONException on this path falls through
            // and returns the original campaign.
            return merged;
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      return campaign;
   }

   public static void reset() {
   }

   private static String emptyName() {
      return "";
   }

   private static String emptyValue() {
      return "";
   }
}
