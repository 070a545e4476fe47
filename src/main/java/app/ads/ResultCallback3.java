/*
 * A callback interface with one method that receives a JSONObject result.
 */
package app.ads;

import org.json.JSONObject;

public interface ResultCallback3 {
    void onResult(JSONObject jSONObject);
}
