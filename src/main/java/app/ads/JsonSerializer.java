/*
 * Turns a session state into a JSON object, encodes it as UTF-8 and returns the bytes as an input
 * stream inside a future. The object holds the count, a map from attribute keys to string arrays,
 * the label when present, and the expiry time. The class keeps no state, so the shared INSTANCE
 * can serve every call.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonSerializer implements ThrowingFunction3 {
    public static final JsonSerializer INSTANCE = new JsonSerializer();

    @Override
    public final ListenableFuture apply(Object obj) throws JSONException {
        SessionState adsSignalsSession = (SessionState) obj;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(Strings.StringDecoder.decode(""), adsSignalsSession.count);
            JSONObject jSONObject2 = new JSONObject();
            // Null keys are skipped entirely, and null strings inside a value list are dropped, so
            // a key mapped to ["a", null] produces the array ["a"].
            for (String str : (Set<String>) adsSignalsSession.attributes.keySet()) {
                if (str != null) {
                    // A key whose list is null would fail here with a NullPointerException, which
                    // the JSONException handler below does not catch.
                    List list = (List) adsSignalsSession.attributes.get(str);
                    JSONArray jSONArray = new JSONArray();
                    for (String str2 : (List<String>) list) {
                        if (str2 != null) {
                            jSONArray.put(str2);
                        }
                    }
                    jSONObject2.put(str, jSONArray);
                }
            }
            jSONObject.put(Strings.StringDecoder.decode(""), jSONObject2);
            String str3 = adsSignalsSession.label;
            // When the label is null the property is left out, not written as null.
            if (str3 != null) {
                jSONObject.put(Strings.StringDecoder.decode(""), str3);
            }
            jSONObject.put(Strings.StringDecoder.decode(""), adsSignalsSession.expiresAt);
        } catch (JSONException e) {
            String valueOf = String.valueOf(e.getMessage());
            LogUtil.warn(Strings.StringDecoder.decode("").concat(valueOf));
            String valueOf2 = String.valueOf(e.getCause());
            throw new JSONException(Strings.StringDecoder.decode("").concat(valueOf2));
        }
        byte[] bytes = jSONObject.toString().getBytes(StandardCharsets.UTF_8);
        // The stream wraps the whole document in memory; nothing is read lazily.
        return com.google.android.gms.internal.ads.cTy_2.ObtS3B(new ByteArrayInputStream(bytes));
    }
}
