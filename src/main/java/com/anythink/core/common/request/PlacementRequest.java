/*
 * Wraps a RequestError. Its adUnitId is the URL, its errorCode is returned from buildCommonJson,
 * its sessionId is parsed into the getType string map, and its detail is parsed as the JSON body.
 * While enabled is true, getPriority adds a flag entry of 1 to the body, and cancel clears enabled
 * so that later bodies leave it out. The body is gzip compressed when sessionId contains a fixed
 * marker, and otherwise it is sent as plain default-charset bytes.
 */
package com.anythink.core.common.request;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.model.RequestError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class PlacementRequest extends HttpLoader {
    public RequestError config;
    public boolean enabled = true;

    public PlacementRequest(final RequestError config) {
        this.config = config;
    }

    @Override
    public final boolean isHighPriority() {
        return true;
    }

    @Override
    public final int buildCommonJson() {
        return config.errorCode;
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
        // A null sessionId means the body is not compressed.
        final boolean ep = config.sessionId != null && config.sessionId.contains(StringDecoder.decode(""));
        JSONObject detail = null;
        try {
            // detail is parsed again on every call, so the flag never builds up in config.detail.
            // If parsing fails, detail stays null and the body is empty in both branches. If only
            // the put fails, the parsed object is still sent, without the flag.
            detail = new JSONObject(config.detail);
            if (enabled) {
                detail.put(StringDecoder.decode(""), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ep) {
            return detail != null ? gzip(detail.toString()) : new byte[0];
        } else {
            return detail != null ? detail.toString().getBytes() : new byte[0];
        }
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
        return config.adUnitId;
    }

    @Override
    public final Map<String, String> getType() {
        final String requestIdStr = config.sessionId;
        final Map<String, String> map = new HashMap<>();
        try {
            // Values become strings through optString; a null or malformed sessionId is caught and
            // gives an empty map.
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
        return false;
    }

    @Override
    public final void onFailure(AdError error) {

    }

    @Override
    public final void onError(AdError error) {

    }

    /**
     * Affects only bodies built after this call, since getPriority reads enabled each time it
     * runs.
     */
    public final void cancel() {
        enabled = false;
    }

    /**
     * Returns the wrapped object itself, so callers share it with this request.
     */
    public final RequestError cacheUrlIfNeeded() {
        return config;
    }
}
