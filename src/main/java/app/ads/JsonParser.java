package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a value from a {@link JSONObject}.
 */
public interface JsonParser {
    /**
     * Parses a value from the {@code jsonObject}.
     *
     * @throws JSONException if there is a problem with the JSONObject.
     */
    Object parse(JSONObject jsonObject) throws JSONException;
}
