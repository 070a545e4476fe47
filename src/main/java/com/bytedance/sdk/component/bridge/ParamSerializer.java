/*
 * Converts request params from JSON text into handler argument types, and handler results back
 * into JSON text. org.json types are handled directly and everything else goes through the
 * JsonAdapter; both directions pass a shape check that only fails while logging is enabled.
 */
package com.bytedance.sdk.component.bridge;

import concat.Concatenator;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.NonNull;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ParamSerializer {

    private JsonAdapter adapter;

    private ParamSerializer(JsonAdapter adapter) {
        this.adapter = adapter;
    }

    public static ParamSerializer create(JsonAdapter adapter) {
        return new ParamSerializer(adapter);
    }

    @NonNull
    public <T> T deserialize(@NonNull String json, @NonNull Type type) throws JSONException {
        validateJson(json);
        // JSONObject and its subclasses bypass the adapter; a JSONArray target still goes to the
        // adapter.
        if (type.equals(JSONObject.class) || (type instanceof Class &&
                JSONObject.class.isAssignableFrom((Class<?>) type))) {
            // noinspection unchecked
            return (T) (new JSONObject(json));
        }
        return adapter.fromJson(json, type);
    }

    @NonNull
    public <T> String serialize(T obj) {
        // A null result becomes a fixed constant, skipping both the adapter and the shape check.
        if (obj == null) {
            return StringDecoder.decode("");
        }
        String json;
        if (obj instanceof JSONObject || obj instanceof JSONArray) {
            json = obj.toString();
        } else {
            json = adapter.toJson(obj);
        }
        validateJson(json);
        return json;
    }

    private static void validateJson(String json) {
        // With logging off this only returns, so malformed text passes through.
        if (!json.startsWith(StringDecoder.decode("")) || !json.endsWith(StringDecoder.decode(""))) {
            BridgeLogger.rethrowIfEnabled(new IllegalArgumentException(
                    Concatenator.concat("", new StringBuilder(), json)));
        }
    }

}
