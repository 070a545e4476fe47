package feature;

import org.json.JSONObject;

// Feature settings read from remote config; keeps the last JSON that parsed.
public final class FeatureConfig {
    public static final Companion Companion = new Companion();
    public static final FeatureConfig instance = new FeatureConfig();
    public JSONObject values = new JSONObject();

    public final void parse(String json) {
        try {
            this.values = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class Companion {
    }
}
