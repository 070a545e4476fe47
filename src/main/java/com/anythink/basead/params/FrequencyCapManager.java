/*
 * Keeps, per unit id, a most-recent-first list of download URLs of shown materials, capped by the
 * config's ad style value and persisted as a JSON array through PreferenceUtils. A lazily created
 * singleton caches each unit's list in a ConcurrentHashMap; recordImpression loads the stored list
 * on first use, prepends the new entry and writes it back, while getImpressions returns the cached
 * or stored list as an array. lookup is a separate helper that delegates to
 * FragmentTextBuilders.combine.
 */
package com.anythink.basead.params;

import text.FragmentTextBuilders;

import app.datamatrix.BarcodeHelper;

import android.content.Context;

import com.anythink.core.common.model.ControlConfig;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.model.AdConfig2;
import com.anythink.core.common.report2.PreferenceUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class FrequencyCapManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private volatile static FrequencyCapManager instance;
    public ConcurrentHashMap<String, ArrayList<String>> listCache;

    private FrequencyCapManager() {
        this.listCache = new ConcurrentHashMap<>();
    }

    public static String lookup(String codeToRetrieve, String key) {
        return FragmentTextBuilders.combine(codeToRetrieve, key);
    }

    public static FrequencyCapManager getInstance() {
        if (instance == null) {
            synchronized (FrequencyCapManager.class) {
                if (instance == null) {
                    instance = new FrequencyCapManager();
                }
            }
        }
        return instance;
    }

    /**
     * 记录最近展示过的素材
     */
    public final synchronized void recordImpression(Context context, String unitId, BaseAdMaterial videoAd, AdConfig2 adConfig) {
        // Only format 3 materials with a ControlConfig whose ad style is positive are recorded;
        // the ad style acts as the list's maximum length.
        if (videoAd.getAdFormat() != 3 || !(adConfig instanceof ControlConfig) || ((ControlConfig) adConfig).getAdStyle() <= 0) {
            return;
        }

        ControlConfig config = (ControlConfig) adConfig;

        ArrayList<String> frequencyCapList = listCache.get(unitId);
        if (frequencyCapList == null) {
            frequencyCapList = new ArrayList<>();

            // An unset preference returns the empty default, which JSONArray rejects; that
            // exception is swallowed and the list starts empty.
            String s = PreferenceUtils.getString(context, BarcodeHelper.decode(""), unitId, "");

            try {
                JSONArray jsonArray = new JSONArray(s);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        frequencyCapList.add(jsonArray.optString(i));
                    }
                }
            } catch (Exception e) {
                // ignored
            }

            listCache.put(unitId, frequencyCapList);
        }

        // Removes one entry, the oldest, when full: with ad style 3 and list [a, b, c], recording
        // d gives [d, a, b]. Only one entry goes per call, so a list already longer than a lowered
        // ad style keeps its length.
        if (frequencyCapList.size() >= config.getAdStyle()) {
            frequencyCapList.remove(frequencyCapList.size() - 1);
        }
        // No duplicate check is made, so a URL shown again is stored again.
        frequencyCapList.add(0, videoAd.getDownloadUrl());

        JSONArray jsonArray = new JSONArray(frequencyCapList);
        // The whole list is rewritten to preferences on each call.
        PreferenceUtils.putString(context, BarcodeHelper.decode(""), unitId, jsonArray.toString());
    }

    public final String[] getImpressions(Context context, String unitId) {
        ArrayList<String> frequencyCapList = listCache.get(unitId);
        // On a cache miss the stored list is read; an empty or unparsable value leaves
        // frequencyCapList null, and the method returns null rather than an empty array.
        if (frequencyCapList == null) {
            String s = PreferenceUtils.getString(context, BarcodeHelper.decode(""), unitId, "");

            try {
                JSONArray jsonArray = new JSONArray(s);
                if (jsonArray.length() > 0) {
                    frequencyCapList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        frequencyCapList.add(jsonArray.optString(i));
                    }
                }
            } catch (Exception e) {
                // ignored
            }
        }

        if (frequencyCapList != null) {
            // Caches a loaded list so later calls and recordImpression work on the same ArrayList.
            listCache.put(unitId, frequencyCapList);

            // Returns a new array, so callers cannot change the cached list through it.
            String[] impressionList = new String[frequencyCapList.size()];
            frequencyCapList.toArray(impressionList);
            return impressionList;
        } else {
            return null;
        }
    }
}
