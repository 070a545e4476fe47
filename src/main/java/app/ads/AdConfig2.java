/*
 * Parses an ad configuration JSON object into an unmodifiable list of per-slot entries and five
 * optional string lists read from one nested object. The constructor walks the top-level array and
 * wraps each element in an AdConfigJson. Elements that fail to parse are skipped without error. It
 * also records the index of the first entry whose `first` list contains a given string-table
 * value. When the nested object is absent, all five list fields are null, so callers must check
 * them before use.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringTable;
public final class AdConfig2 {
    public final List adSlots;
    public final List fifthUrls;
    public final List firstUrls;
    public final List fourthUrls;
    public final List secondUrls;
    public final List thirdUrls;

    public AdConfig2(JSONObject jSONObject) throws JSONException {
        // The whole input is pretty-printed with a two-space indent only when level-2 logging is
        // enabled, so this costly serialization is skipped otherwise.
        if (AdLogger.isLoggable(2)) {
            String valueOf = String.valueOf(jSONObject.toString(2));
            zze.zza(StringTable.BarcodeHelper.decode("").concat(valueOf));
        }
        // getJSONArray throws JSONException when the key is missing or is not an array, so the
        // constructor fails rather than building an empty config.
        JSONArray jSONArray = jSONObject.getJSONArray(StringTable.BarcodeHelper.decode(""));
        // The array length is only an upper bound on capacity, because skipped elements leave the
        // list shorter than the source array.
        ArrayList arrayList = new ArrayList(jSONArray.length());
        int i2 = 0;
        int i3 = -1;
        loop0:
        while (true) {
            if (i2 >= jSONArray.length()) {
                break;
            }
            // The empty catch drops a malformed element so that one bad slot does not abort the
            // parse; after a skip, positions in adSlots no longer line up with positions in the
            // source array.
            try {
                AdConfigJson adConfigJson = new AdConfigJson(jSONArray.getJSONObject(i2));
                StringTable.BarcodeHelper.decode("").equalsIgnoreCase(adConfigJson.text);
                arrayList.add(adConfigJson);
                // i3 starts at -1 and is set at most once, so it keeps the first match; for
                // example, if elements 1 and 3 both match, i3 stays 1.
                if (i3 < 0) {
                    Iterator<String> it = adConfigJson.first.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (it.next().equals(StringTable.BarcodeHelper.decode(""))) {
                            i3 = i2;
                            break;
                        }
                    }
                }
            } catch (JSONException unused) {
            }
            i2++;
        }
        jSONArray.length();
        this.adSlots = Collections.unmodifiableList(arrayList);
        jSONObject.optString(StringTable.BarcodeHelper.decode(""));
        jSONObject.optInt(StringTable.BarcodeHelper.decode(""), -1);
        jSONObject.optLong(StringTable.BarcodeHelper.decode(""), -1);
        JSONObject optJSONObject = jSONObject.optJSONObject(StringTable.BarcodeHelper.decode(""));
        // optJSONObject yields null when the key is missing or its value is not an object, which
        // sends the constructor to the branch that nulls all five lists.
        if (optJSONObject != null) {
            optJSONObject.optLong(StringTable.BarcodeHelper.decode(""), -1);
            zzt.zzg();
            this.firstUrls = JsonHelper.readStringList(optJSONObject, StringTable.BarcodeHelper.decode(""));
            zzt.zzg();
            this.secondUrls = JsonHelper.readStringList(optJSONObject, StringTable.BarcodeHelper.decode(""));
            zzt.zzg();
            this.thirdUrls = JsonHelper.readStringList(optJSONObject, StringTable.BarcodeHelper.decode(""));
            zzt.zzg();
            this.fourthUrls = JsonHelper.readStringList(optJSONObject, StringTable.BarcodeHelper.decode(""));
            zzt.zzg();
            this.fifthUrls = JsonHelper.readStringList(optJSONObject, StringTable.BarcodeHelper.decode(""));
            optJSONObject.optBoolean(StringTable.BarcodeHelper.decode(""), false);
            optJSONObject.optLong(StringTable.BarcodeHelper.decode(""), -1);
            RewardItem2.parse(optJSONObject.optJSONArray(StringTable.BarcodeHelper.decode("")));
            optJSONObject.optBoolean(StringTable.BarcodeHelper.decode(""), false);
            optJSONObject.optBoolean(StringTable.BarcodeHelper.decode(""), false);
            optJSONObject.optBoolean(StringTable.BarcodeHelper.decode(""), false);
            optJSONObject.optBoolean(StringTable.BarcodeHelper.decode(""), false);
        } else {
            this.firstUrls = null;
            this.secondUrls = null;
            this.thirdUrls = null;
            this.fourthUrls = null;
            this.fifthUrls = null;
        }
    }
}
