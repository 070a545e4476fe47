/*
 * Keeps a per-key history of campaign entries in the shared static map f_2.i, capped at 20 entries
 * per key, and turns one key's history into a JSON array string. The writer a(String, List) hands
 * each key's list to the synchronized helper, which appends and drops the oldest entries, and the
 * reader a(String) serializes what is stored. a(String, c) merges a JSON string into a campaign by
 * rebuilding it through c.a and c.b, and a(int, float, float) builds the position JSON that this
 * merge can read back.
 */
package com.anythink.expressad.splash.a.a;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.anythink.core.common.constants.n_2;
import com.anythink.expressad.foundation.campaign.c;
import com.anythink.expressad.foundation.cache.f_2;
import com.anythink.expressad.foundation.util.t_2;
import com.anythink.expressad.foundation.util.w_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    private static final String a = "";

    private static String a(String str) {
        String emptyValue = "";
        try {
            // The result stays "" when the map is null, the key fails w_2.b, the key is absent or
            // its list is empty; any exception is printed and also yields "".
            Map<String, List<com.anythink.expressad.foundation.g.e.a_2>> map = f_2.i;
            if (map != null && w_2.b(str) && map.containsKey(str)) {
                List<com.anythink.expressad.foundation.g.e.a_2> list = map.get(str);
                if (list != null && list.size() > 0) {
                    JSONArray jSONArray = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject jSONObject = new JSONObject();
                        com.anythink.expressad.foundation.g.e.a_2 cacheItem = list.get(i);
                        // Each stored entry becomes one object holding its a() and c() values.
                        jSONObject.put(StringDecoder.decode(""), cacheItem.a());
                        jSONObject.put(StringDecoder.decode(""), cacheItem.c());
                        jSONArray.put(jSONObject);
                    }
                    emptyValue = jSONArray.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emptyValue;
    }

    /**
     * Nothing is written when the map is null or the campaign list is null or empty. When w_2.b
     * rejects the key, the map is left unchanged but still assigned back.
     */
    private static void a(String str, List<c> list) {
        Map<String, List<com.anythink.expressad.foundation.g.e.a_2>> map = f_2.i;
        if (map != null && list != null && list.size() > 0) {
            if (w_2.b(str)) {
                if (map.containsKey(str)) {
                    // The existing list is passed in, so it is appended to in place and then
                    // stored again under the same key.
                    map.put(str, a(map.get(str), list));
                } else {
                    map.put(str, a(new ArrayList(), list));
                }
            }
            f_2.i = map;
        }
    }

    /**
     * Being static synchronized, this locks the class object, so only one append-and-trim on any
     * key runs at a time. A null list is replaced by a new one only when there are campaigns to
     * add.
     */
    private static synchronized List<com.anythink.expressad.foundation.g.e.a_2> a(List<com.anythink.expressad.foundation.g.e.a_2> list, List<c> list2) {
        if (list2 != null && list2.size() > 0) {
            if (list == null) {
                list = new ArrayList<>();
            }
            for (c campaignInfo : list2) {
                if (campaignInfo != null) {
                    com.anythink.expressad.foundation.g.e.a_2 cacheItem = new com.anythink.expressad.foundation.g.e.a_2(campaignInfo.aZ(), campaignInfo.r());
                    // The oldest entry is removed before each add. For example, a list holding 20
                    // entries that receives 3 campaigns loses its first 3 and stays at 20.
                    if (list.size() >= 20) {
                        list.remove(0);
                    }
                    list.add(cacheItem);
                }
            }
        }
        return list;
    }

    /**
     * For each non-null campaign, its ba() value is passed to t_2.a with the context; a null
     * context or an empty list does nothing.
     */
    private static void a(Context context, List<c> list) {
        if (!(context == null || list == null || list.size() == 0)) {
            for (int i = 0; i < list.size(); i++) {
                c campaignInfo = list.get(i);
                if (campaignInfo != null) {
                    t_2.a(context, campaignInfo.ba());
                }
            }
        }
    }

    /**
     * An empty str returns the campaign unchanged. Otherwise the marker test below picks between
     * two merges: one reads position data nested in str, the other copies str's top-level keys
     * over the campaign's JSON form.
     */
    public static c a(String str, c campaignInfo) {
        if (TextUtils.isEmpty(str)) {
            return campaignInfo;
        }
        if (TextUtils.isEmpty(str) && campaignInfo == null) {
            return null;
        }
        if (!str.contains(StringDecoder.decode(""))) {
            try {
                // The campaign is rebuilt from its own JSON; if c.b gives null, the original
                // object is edited instead.
                JSONObject campaignJson = c.a(campaignInfo);
                c merged = c.b(campaignJson);
                if (merged == null) {
                    merged = campaignInfo;
                }
                if (!TextUtils.isEmpty(str)) {
                    String optString = campaignJson.optString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(optString)) {
                        merged.l(optString);
                    }
                    // Parsing str or a non-numeric cc or cd value throws, and the Throwable catch
                    // then returns the original campaign.
                    JSONObject optJSONObject = new JSONObject(str).optJSONObject(com.anythink.expressad.foundation.g.a_2.ce);
                    if (optJSONObject != null) {
                        String.valueOf(t_2.b(n_2.a().f(), Integer.valueOf(optJSONObject.getString(com.anythink.expressad.foundation.g.a_2.cc)).intValue()));
                        String.valueOf(t_2.b(n_2.a().f(), Integer.valueOf(optJSONObject.getString(com.anythink.expressad.foundation.g.a_2.cd)).intValue()));
                    }
                    merged.p(merged.ad());
                    String base = merged.ah();
                    if (optJSONObject != null) {
                        Iterator<String> keys = optJSONObject.keys();
                        StringBuilder sb = new StringBuilder();
                        while (keys.hasNext()) {
                            sb.append(StringDecoder.decode(""));
                            String next = keys.next();
                            String optString2 = optJSONObject.optString(next);
                            // Only the cc and cd values are converted: "100" is parsed to 100 and
                            // replaced by t_2.b(appContext, 100). Every key and value is appended
                            // to the ah() string, and the result is stored through q().
                            if (com.anythink.expressad.foundation.g.a_2.cc.equals(next) || com.anythink.expressad.foundation.g.a_2.cd.equals(next)) {
                                optString2 = String.valueOf(t_2.b(n_2.a().f(), Integer.valueOf(optString2).intValue()));
                            }
                            sb.append(next);
                            sb.append(StringDecoder.decode(""));
                            sb.append(optString2);
                        }
                        merged.q(base + sb);
                    }
                }
                return merged;
            } catch (Throwable th) {
            }
            return campaignInfo;
        }
        // Every key of str overwrites the same key in the campaign's JSON as a string before c.b
        // rebuilds the campaign. A JSON parse failure returns the original campaign.
        try {
            JSONObject campaignJson = c.a(campaignInfo);
            JSONObject jSONObject = new JSONObject(str);
            try {
                if (!jSONObject.has(StringDecoder.decode(""))) {
                    campaignJson.put(StringDecoder.decode(""), "");
                }
            } catch (Exception e) {
            }
            try {
                Iterator<String> keys2 = jSONObject.keys();
                while (keys2.hasNext()) {
                    String next2 = keys2.next();
                    campaignJson.put(next2, jSONObject.getString(next2));
                }
                c merged = c.b(campaignJson);
                String optString3 = campaignJson.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(optString3)) {
                    merged.l(optString3);
                }
                return merged;
            } catch (JSONException e2) {
                e2.printStackTrace();
                return campaignInfo;
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
            return campaignInfo;
        }
    }

    /**
     * When i is 4, both coordinates are the -999 value instead of t_2.a conversions. The inner
     * object is attached last, so an exception before that returns "{}".
     */
    public static String a(int i, float f, float f2) {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject positionJson = new JSONObject();
            if (i == 4) {
                positionJson.put(com.anythink.expressad.foundation.g.a_2.cc, -999);
                positionJson.put(com.anythink.expressad.foundation.g.a_2.cd, -999);
            } else {
                positionJson.put(com.anythink.expressad.foundation.g.a_2.cc, t_2.a(n_2.a().f(), f));
                positionJson.put(com.anythink.expressad.foundation.g.a_2.cd, t_2.a(n_2.a().f(), f2));
            }
            positionJson.put(com.anythink.expressad.foundation.g.a_2.cf, i);
            int orientation = n_2.a().f().getResources().getConfiguration().orientation;
            positionJson.put(com.anythink.expressad.foundation.g.a_2.cg, orientation);
            positionJson.put(com.anythink.expressad.foundation.g.a_2.ch, t_2.c(n_2.a().f()));
            jSONObject.put(com.anythink.expressad.foundation.g.a_2.ce, positionJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    /**
     * Flag 2 is Base64.NO_WRAP, so the encoding has no line breaks. Any failure returns "".
     */
    private static String a(int i) {
        String emptyString = "";
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), i);
            String json = jSONObject.toString();
            if (!TextUtils.isEmpty(json)) {
                emptyString = Base64.encodeToString(json.getBytes(), 2);
            }
        } catch (Throwable th) {
        }
        return emptyString;
    }

    private static String a() {
        return "";
    }

    private static String b() {
        return "";
    }
}
