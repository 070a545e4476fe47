/*
 * Builds a tracking record from a JSON string: a unit id, two URL lists, title, image URL,
 * description and extra text, plus the source JSON kept for getJson. fromJson hands the parsed
 * object to parseFields, which creates the instance only when at least one known key is present,
 * so JSON with none of them gives null. Entries of the first URL list are joined behind a fixed
 * prefix into urls, and string entries of the second list are added to allUrls. toString renders
 * all fields into one string.
 */
package com.anythink.expressad.foundation.campaign;

import app.datamatrix.BarcodeHelper;

import text.FragmentTextBuilders;

import android.text.TextUtils;

import com.anythink.expressad.model.ExpressModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackingInfo implements ExpressModel, Serializable {

    private static  String KEY_UNIT_ID = BarcodeHelper.decode("");
    private static  String KEY_FIRST_URLS = BarcodeHelper.decode("");
    private static  String KEY_SECOND_URLS = BarcodeHelper.decode("");
    private static  String KEY_RESERVED = BarcodeHelper.decode("");
    private static  String KEY_TITLE = BarcodeHelper.decode("");
    private static  String KEY_IMAGE_URL = BarcodeHelper.decode("");
    private static  String KEY_DESC = BarcodeHelper.decode("");
    private static  String KEY_EXTRA = BarcodeHelper.decode("");

    private String json;

    private String unitId;

    /**
     * Replaced by parseStringList's result when the key is present; that result is null for an
     * empty array, so this field can become null.
     */
    private ArrayList<String> firstUrls = new ArrayList<>(3);

    private ArrayList<String> secondUrls = new ArrayList<>(3);

    /**
     * Receives only string entries of the second URL list; the first-list block in parseFields
     * reassigns this same list without adding to it.
     */
    private ArrayList<String> allUrls = new ArrayList<>(3);

    /**
     * Prefix followed by the first list's string entries, joined by a separator; stays null when
     * the first-list key is absent.
     */
    private String urls;

    private String title;

    private String imageUrl;

    private String desc;

    private String extra;

    private static final String urlPrefix = BarcodeHelper.decode("");

    /**
     * Lets parseFields create the instance lazily, on the first key that matches.
     */
    private static TrackingInfo orNew(final TrackingInfo reward) {
        return reward != null ? reward : new TrackingInfo();
    }

    /**
     * Keeps every element, including non-strings, as text from optString, unlike the instanceof
     * String filters in parseFields; for ["a", 5] this gives ["a", "5"]. A null or empty array
     * returns null.
     */
    private static ArrayList<String> parseStringList(final JSONArray array) {
        if (array == null || array.length() <= 0) {
            return null;
        } else {
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                final String url = array.optString(i);
                list.add(url);
            }
            return list;
        }
    }

    /**
     * Inverse of parseStringList: copies the strings into a JSONArray in order, and returns null
     * for a null or empty list.
     */
    private static JSONArray toJsonArray(final ArrayList<String> stringArray) {
        if (stringArray == null || stringArray.size() <= 0) {
            return null;
        } else {
            final JSONArray array = new JSONArray();
            for (int j = 0; j < stringArray.size(); j++) {
                String item = stringArray.get(j);
                array.put(item);
            }
            return array;
        }
    }

    /**
     * Each key is optional and handled independently; the result is null when none of them
     * appears. The stored JSON is the reader's full text, including keys not listed here.
     */
    private static TrackingInfo parseFields(final JSONObject reader) {
        TrackingInfo r = null;
        if (reader.has(KEY_UNIT_ID)) {
            r = orNew(r);
            r.unitId = reader.optString(KEY_UNIT_ID);
        }
        if (reader.has(KEY_FIRST_URLS)) {
            r = orNew(r);
            JSONArray array = reader.optJSONArray(KEY_FIRST_URLS);
            if (array != null) {
                r.firstUrls = parseStringList(array);

                ArrayList<String> allUrls = r.allUrls;
                try {
                    // 将所有字符串链接拼接到前缀之后
                    String url = urlPrefix;
                    for (int i = 0; i < array.length(); i++) {
                        if (array.get(i) instanceof String) {
                            if (i == 0) {
                                url = url + array.optString(i);
                            } else {
                                url = url + BarcodeHelper.decode("") + array.optString(i);
                            }
                        }
                    }
                    r.urls = url;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                r.allUrls = allUrls;
            }
        }
        if (reader.has(KEY_SECOND_URLS)) {
            r = orNew(r);
            JSONArray array = reader.optJSONArray(KEY_SECOND_URLS);
            if (array != null) {
                // As with the first list, an empty array sets secondUrls to null, while allUrls
                // still keeps its earlier contents.
                r.secondUrls = parseStringList(array);

                ArrayList<String> allUrls = r.allUrls;
                try {
                    for (int i = 0; i < array.length(); i++) {
                        if (array.get(i) instanceof String) {
                            allUrls.add(array.getString(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                r.allUrls = allUrls;
            }
        }
        if (reader.has(KEY_TITLE)) {
            r = orNew(r);
            r.title = reader.optString(KEY_TITLE);
        }
        if (reader.has(KEY_IMAGE_URL)) {
            r = orNew(r);
            r.imageUrl = reader.optString(KEY_IMAGE_URL);
        }
        if (reader.has(KEY_DESC)) {
            r = orNew(r);
            r.desc = reader.optString(KEY_DESC);
        }
        if (reader.has(KEY_EXTRA)) {
            r = orNew(r);
            r.extra = reader.optString(KEY_EXTRA);
        }
        // The raw JSON is stored only on an object that was actually created, so getJson has text
        // to parse.
        if (r != null) {
            r.setJson(reader.toString());
        }
        return r;
    }

    /**
     * Returns null for a null or empty string, for malformed JSON, or for JSON that contains none
     * of the known keys.
     */
    public static TrackingInfo fromJson(final String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                final JSONObject reader = new JSONObject(json);
                return parseFields(reader);
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 当前的数据，解析失败或为空时返回 null
     */
    public final JSONObject getJson() {
        // Parses the stored text again on each call, so changes to the returned object do not
        // affect this record.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.length() > 0) {
                return jsonObject;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getJsonString() {
        return json;
    }

    private void setJson(final String value) {
        json = value;
    }

    public final String getUnitId() {
        return unitId;
    }

    private void setUnitId(final String value) {
        unitId = value;
    }

    private ArrayList<String> getFirstUrls() {
        return firstUrls;
    }

    private ArrayList<String> getSecondUrls() {
        return secondUrls;
    }

    private ArrayList<String> getAllUrls() {
        return allUrls;
    }

    private void setFirstUrls(final ArrayList<String> urls) {
        firstUrls = urls;
    }

    private void setSecondUrls(final ArrayList<String> urls) {
        secondUrls = urls;
    }

    private void setAllUrls(final ArrayList<String> urls) {
        allUrls = urls;
    }

    public final String getTitle() {
        return title;
    }

    private void setTitle(final String value) {
        title = value;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    private void setImageUrl(final String url) {
        imageUrl = url;
    }

    public final String getDesc() {
        return desc;
    }

    private void setDesc(final String value) {
        desc = value;
    }

    public final String getExtra() {
        return extra;
    }

    private void setExtra(final String value) {
        extra = value;
    }

    private void setUrls(String urls) {
        this.urls = urls;
    }

    public final String getUrls() {
        return this.urls;
    }

    @Override
    public final String toString() {
        // The URL lists print through ArrayList.toString, for example [a, b], and a null list or a
        // null extra prints as "null".
        StringBuilder sb = new StringBuilder(BarcodeHelper.decode(""));
        FragmentTextBuilders.appendChar(sb, this.unitId, '\'', "");
        sb.append(this.firstUrls);
        sb.append(BarcodeHelper.decode(""));
        sb.append(this.secondUrls);
        sb.append(BarcodeHelper.decode(""));
        sb.append(this.allUrls);
        sb.append(BarcodeHelper.decode(""));
        FragmentTextBuilders.appendChar(sb, this.title, '\'', "");
        FragmentTextBuilders.appendChar(sb, this.imageUrl, '\'', "");
        FragmentTextBuilders.appendChar(sb, this.desc, '\'', "");
        sb.append(this.extra);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

}
