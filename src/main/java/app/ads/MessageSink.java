/*
 * Declares three ways to send a message named by a string: with a JSON object, with a second
 * string, or alone.
 */
package app.ads;

import org.json.JSONObject;

public interface MessageSink {
    void postJson(String str, JSONObject jSONObject);

    void sendMessage(String str, String str2);

    void postMessage(String str);
}
