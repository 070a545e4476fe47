/*
 * Parses a JSON ad-response string into typed lists and a map while recording the raw text and a
 * caller-supplied timestamp. The constructor does all the work in one pass: a version check gates
 * everything, then a typed entry array is sorted into urls or items, a second array fills names,
 * and two remote flags decide whether tags and isEnabled are read. Parse failures are logged and
 * reported, leaving whatever fields were already filled.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponseConfig {
    /**
     * Filled from the second top-level array, one string per element in order.
     */
    public final ArrayList names;
    /**
     * Holds the second string of every entry whose type matches the first decoded type name,
     * case-insensitively.
     */
    public final ArrayList urls;
    /**
     * Keyed by an entry's second string; a later entry with the same key replaces the earlier
     * AdConfig2.
     */
    public final HashMap items;
    /**
     * True once the version check passes, even if parsing later throws partway through.
     */
    public boolean isValid;
    public final ArrayList tags;
    public boolean isEnabled;
    public String rawJson;
    public long timestamp;
    public JSONObject json;
    public String version;

    /**
     * The caller supplies the timestamp; the constructor stores it unchanged alongside the raw
     * string.
     */
    public AdResponseConfig(String str, long j) {
        JSONObject jSONObject;
        // These locals alias the final names and urls fields, so adds in the loops below go
        // straight into the fields.
        ArrayList arrayList = new ArrayList();
        this.names = arrayList;
        ArrayList arrayList2 = new ArrayList();
        this.urls = arrayList2;
        this.items = new HashMap();
        this.isValid = false;
        this.tags = new ArrayList();
        this.isEnabled = false;
        this.rawJson = str;
        this.timestamp = j;
        // Null or empty input leaves json null, every collection empty and both flags false.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject jSONObject2 = new JSONObject(str);
            this.json = jSONObject2;
            // A missing version key yields -1, so only an explicit value of 1 lets parsing
            // continue.
            int optInt = jSONObject2.optInt(StringDecoder.decode(""), -1);
            if (optInt != 1) {
                this.isValid = false;
                LogUtil.warn(StringDecoder.decode(""));
                return;
            }
            this.isValid = true;
            this.version = this.json.optString(StringDecoder.decode(""));
            JSONArray optJSONArray = this.json.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // getJSONObject throws if an element is not an object; that jumps to the catch
                    // with isValid already true and collections partly filled.
                    JSONObject jSONObject3 = optJSONArray.getJSONObject(i);
                    String optString = jSONObject3.optString(StringDecoder.decode(""));
                    String optString2 = jSONObject3.optString(StringDecoder.decode(""));
                    // Entries missing either string are skipped silently.
                    if (!TextUtils.isEmpty(optString) && !TextUtils.isEmpty(optString2)) {
                        if (StringDecoder.decode("").equalsIgnoreCase(optString)) {
                            arrayList2.add(optString2);
                        } else if (StringDecoder.decode("").equalsIgnoreCase(optString) || StringDecoder.decode("").equals(optString)) {
                            // Entries of the other accepted types are stored only when they carry
                            // a nested object.
                            JSONObject optJSONObject = jSONObject3.optJSONObject(StringDecoder.decode(""));
                            if (optJSONObject != null) {
                                this.items.put(optString2, new AdConfig2(optJSONObject));
                            }
                        }
                    }
                }
            }
            JSONArray optJSONArray2 = this.json.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray2 != null) {
                for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                    arrayList.add(optJSONArray2.optString(i2));
                }
            }
            BooleanFlag2 booleanFlag2 = AdConfig4.READ_RESPONSE_TAGS;
            if (((Boolean) zzba.zzc().SXt7(booleanFlag2)).booleanValue() && (jSONObject = this.json.optJSONObject(StringDecoder.decode(""))) != null) {
                JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder.decode(""));
                if (optJSONArray3 != null) {
                    for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                        // Elements are stored by toString, so numbers or nested objects become
                        // their string form.
                        this.tags.add(optJSONArray3.get(i3).toString());
                    }
                }
            }
            BooleanFlag2 booleanFlag22 = AdConfig4.READ_ENABLED_FLAG;
            if (((Boolean) zzba.zzc().SXt7(booleanFlag22)).booleanValue()) {
                JSONObject optJSONObject2 = this.json.optJSONObject(StringDecoder.decode(""));
                if (optJSONObject2 != null) {
                    // A missing key leaves isEnabled false.
                    this.isEnabled = optJSONObject2.optBoolean(StringDecoder.decode(""), false);
                }
            }
        } catch (JSONException e) {
            // The exception is both logged locally and passed to the shared reporter.
            LogUtil.logWarnThrowable(StringDecoder.decode(""), e);
            zzt.zzo().SQ(e, StringDecoder.decode(""));
        }
    }
}
