/*
 * Holds an integer start and end plus an optional StringPair. parseList builds a list of them from
 * a JSON array and stores start and end exactly as read, without ordering or checking them.
 */
package com.anythink.expressad.videocommon.data;

import app.datamatrix.BarcodeHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RangeItem {
    private int rangeStart;
    private int rangeEnd;
    private StringPair pair;

    public RangeItem(int rangeStart, int rangeEnd, StringPair pair) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.pair = pair;
    }
    public final int getRangeStart() {
        return rangeStart;
    }

    private void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
    }

    public final int getRangeEnd() {
        return rangeEnd;
    }

    private void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    private StringPair getPair() {
        return pair;
    }

    private void setPair(StringPair pair) {
        this.pair = pair;
    }

    public static List<RangeItem> parseList(JSONArray array) {
        List<RangeItem> configs = null;
        if (array != null && array.length() > 0) {
            // Returns null for a null or empty array.
            configs = new ArrayList<RangeItem>();
            try {
                for (int i = 0; i < array.length(); i++) {
                    // A non-object element makes item null and the next read throws, so the catch
                    // returns null instead of a partial list.
                    JSONObject item = array.optJSONObject(i);

                    // Missing numbers read as 0.
                    int rangeStart = item.optInt(BarcodeHelper.decode(""));
                    int rangeEnd = item.optInt(BarcodeHelper.decode(""));
                    StringPair pair = null;
                    // pair stays null when the nested object is absent.
                    JSONObject stringPairJson = item.optJSONObject(BarcodeHelper.decode(""));
                    if (stringPairJson != null) {

                        pair = StringPair.fromJson(stringPairJson);
                    }
                    configs.add(new RangeItem(rangeStart, rangeEnd, pair));
                }
            } catch (Exception e) {
                e.printStackTrace();
                configs = null;
            }
        }

        return configs;
    }
}
