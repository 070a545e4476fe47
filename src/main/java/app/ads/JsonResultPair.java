/*
 * Immutable pair of a JSON object and a ResponseExtra, built by FuturePairCallable from two
 * futures' results.
 */
package app.ads;

import org.json.JSONObject;

public final class JsonResultPair {
    public final JSONObject json;
    public final ResponseExtra extra;

    public JsonResultPair(JSONObject json, ResponseExtra extra) {
        this.json = json;
        this.extra = extra;
    }
}
