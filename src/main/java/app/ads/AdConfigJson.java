/*
 * Reads one JSON object entirely in its constructor into final fields, so an instance never
 * changes after it is built. A required array becomes an unmodifiable string list. Other lists
 * come from JsonLists.readStringList, applied to the top-level object or to an optional nested
 * one. rawJson holds another nested object's text, and text is a nullable string.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ParametersAreNonnullByDefault
public final class AdConfigJson {
    public final List first;
    
    public final List second;
    
    public final List third;
    
    public final List fourth;
    
    public final List fifth;
    
    public final List sixth;
    
    public final List seventh;
    
    public final List eighth;
    
    public final List ninth;
    
    public final String rawJson;
    @Nullable
    public final String text;
    @Nullable
    public final List tenth;

    public AdConfigJson(JSONObject json) throws JSONException {
        json.optString(Strings.StringDecoder.decode(""));
        // getJSONArray has no fallback, so this key must exist and hold an array; otherwise the
        // constructor throws JSONException.
        JSONArray ids = json.getJSONArray(Strings.StringDecoder.decode(""));
        ArrayList<String> impressionIds = new ArrayList<>(ids.length());
        for (int i = 0; i < ids.length(); i++) {
            impressionIds.add(ids.getString(i));
        }
        // Wrapping the list in an unmodifiable view means callers of the public field cannot add
        // or remove entries.
        first = Collections.unmodifiableList(impressionIds);
        json.optString(Strings.StringDecoder.decode(""), null);
        // Starts as null and is replaced only when the nested object below exists, so ninth is
        // null rather than empty when that object is absent.
        List clickUrls = null;
        zzt.zzg();
        second = JsonLists.readStringList(json, Strings.StringDecoder.decode(""));
        zzt.zzg();
        third = JsonLists.readStringList(json, Strings.StringDecoder.decode(""));
        zzt.zzg();
        fourth = JsonLists.readStringList(json, Strings.StringDecoder.decode(""));
        zzt.zzg();
        fifth = JsonLists.readStringList(json, Strings.StringDecoder.decode(""));
        zzt.zzg();
        sixth = JsonLists.readStringList(json, Strings.StringDecoder.decode(""));
        zzt.zzg();
        seventh = JsonLists.readStringList(json, Strings.StringDecoder.decode(""));
        zzt.zzg();
        eighth = JsonLists.readStringList(json, Strings.StringDecoder.decode(""));
        json.optString(Strings.StringDecoder.decode(""));
        json.optString(Strings.StringDecoder.decode(""));
        JSONObject videoEvents = json.optJSONObject(Strings.StringDecoder.decode(""));
        if (videoEvents != null) {
            zzt.zzg();
            clickUrls = JsonLists.readStringList(videoEvents, Strings.StringDecoder.decode(""));
        }
        ninth = clickUrls;
        if (videoEvents != null) {
            videoEvents.toString();
        }
        JSONObject e = json.optJSONObject(Strings.StringDecoder.decode(""));
        // rawJson keeps the nested object's serialized text, or null when the key is missing or
        // does not hold an object.
        rawJson = e != null ? e.toString() : null;
        if (e != null) {
            e.optString(Strings.StringDecoder.decode(""));
        }
        json.optString(Strings.StringDecoder.decode(""), null);
        json.optString(Strings.StringDecoder.decode(""), null);
        JSONObject ovj = json.optJSONObject(Strings.StringDecoder.decode(""));
        if (ovj != null) {
            ovj.toString();
        }
        zzt.zzg();
        tenth = JsonLists.readStringList(json, Strings.StringDecoder.decode(""));
        JSONObject ovj2 = json.optJSONObject(Strings.StringDecoder.decode(""));
        if (ovj2 != null) {
            ovj2.toString();
        }
        // The null fallback makes text null rather than an empty string when the key is absent,
        // matching its @Nullable annotation.
        text = json.optString(Strings.StringDecoder.decode(""), null);
        json.optLong(Strings.StringDecoder.decode(""), -1L);
    }
}
