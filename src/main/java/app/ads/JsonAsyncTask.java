/*
 * Bridge task base carrying a JSON payload, a set of asset names and a start time; its completion
 * result is cast to String and passed to handleResult.
 */
package app.ads;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class JsonAsyncTask extends BridgeTask {
    public final JSONObject json;
    public final HashSet assetNames;
    public final long startTime;

    public JsonAsyncTask(WebEventBridge context, HashSet names, JSONObject json, long event) {
        super(context);
        // Takes its own copy, so later changes to the caller's set do not reach this task.
        this.assetNames = new HashSet<>(names);
        this.json = json;
        this.startTime = event;
    }

    @Override
    public void onPostExecute(Object value) {
        handleResult((String) value);
    }
}
