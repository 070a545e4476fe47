/*
 * Puts the fixed integer 12451000 into a nested object of the given JSONObject, reached by key.
 * The shared INSTANCE keeps no state, so one instance serves every caller.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class JsonVersionSetter implements BundleFiller {
    public static final JsonVersionSetter INSTANCE = new JsonVersionSetter();

    @Override
    public final void fill(Object jsonObject) {
        JSONObject jsonObj = (JSONObject)jsonObject;

        try {
            jsonObj.getJSONObject(StringDecoder.decode("")).put(StringDecoder.decode(""), 12451000);
        } catch (JSONException err) {
            // the nested object may be absent; nothing is written then
        }

    }
}
