/*
 * Pairs a message string with a JSON payload, both fixed at construction.
 */
package app.ads;

import org.json.JSONObject;

public final class JsonMessage {
    public final String message;
    public final JSONObject payload;

    public JsonMessage(String str, JSONObject jSONObject) {
        this.message = str;
        this.payload = jSONObject;
    }
}
