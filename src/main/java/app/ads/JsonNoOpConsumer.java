/*
 * Accepts a JSONObject and changes nothing in it. An argument of any other type fails the cast
 * with ClassCastException.
 */
package app.ads;

import org.json.JSONObject;

public final class JsonNoOpConsumer implements BundleFiller {
    @Override
    public final void fill(Object jsonObject) {
        JSONObject jsonObj = (JSONObject) jsonObject;
    }
}
