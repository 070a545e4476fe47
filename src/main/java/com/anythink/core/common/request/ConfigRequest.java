/*
 * Wraps a CacheKeyBuilder. Its placementId is the URL, its type is returned from buildCommonJson,
 * and its unitId is parsed as a JSON object whose entries become the string map from getType. The
 * request has an empty body, marks itself high priority, accepts only 2xx status codes, and
 * ignores the response and all errors.
 */
package com.anythink.core.common.request;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.model.CacheKeyBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class ConfigRequest extends HttpLoader {
    /**
     * Public and read on every call, so changes after construction affect the request; it must be
     * non-null before any of these methods run.
     */
    public CacheKeyBuilder config;

    public ConfigRequest(final CacheKeyBuilder config) {
        this.config = config;
    }

    @Override
    public final boolean isHighPriority() {
        return true;
    }

    @Override
    public final int buildCommonJson() {
        return config.type;
    }

    @Override
    public final String buildHeaderJson() {
        return null;
    }

    @Override
    public final String getApiVersion() {
        return null;
    }

    @Override
    public final byte[] getPriority() {
        return new byte[0];
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final String getSecret() {
        return null;
    }

    @Override
    public final Map<String, Object> getExtraArgs() {
        return null;
    }

    @Override
    public final String getUrl() {
        return config.placementId;
    }

    @Override
    public final Map<String, String> getType() {
        final String requestIdStr = config.unitId;
        final Map<String, String> map = new HashMap<>();
        try {
            // Each value becomes a string through optString, so {"a":1} gives the entry a to "1".
            // A null or malformed unitId is caught and gives an empty map.
            final JSONObject object = new JSONObject(requestIdStr);
            final Iterator<String> it = object.keys();
            while (it.hasNext()) {
                final String key = it.next();
                map.put(key, object.optString(key));
            }
        } catch (final Exception e) {
            /* NO OP */
        }
        return map;
    }

    @Override
    public final Object parseResponse(Object response) {
        return null;
    }

    @Override
    public final boolean isAcceptedCode(final int code) {
        // Accepts 200 through 299 inclusive; 300 and above are rejected.
        return code >= 200 && code < 300;
    }

    @Override
    public final void onFailure(AdError error) {

    }

    @Override
    public final void onError(AdError error) {

    }
}
