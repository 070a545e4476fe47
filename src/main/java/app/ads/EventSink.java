/*
 * Receives named events carrying either a JSON object or a map.
 */
package app.ads;

import java.util.Map;

import org.json.JSONObject;

public interface EventSink {
    void dispatchJson(String str, JSONObject json);

    void dispatchMap(String str, Map map);
}
