/*
 * Carries an event's identifier, name, string parameters and listener, built either from explicit
 * values or from a ProductConfig. The ProductConfig constructor flattens that config's flags, size
 * and readiness into a string map and keeps the config itself in source. toMap later merges
 * identifier and name with that map into a fresh map for callers. retries starts at zero and is
 * changed through a synchronized setter, and status starts at -1 in both constructors.
 */
package com.ironsource.sdk.data;

import MapKeyResolver.KeyBuilder;

import app.datamatrix.BarcodeHelper;

import com.ironsource.sdk.ProductConfig;
import com.ironsource.sdk.listeners.SdkListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps the fields of an event together with its listener.
 */
public final class EventPayload {

    public String identifier;
    public String name;
    public Map<String, String> extraParams;
    public SdkListener listener;
    public int retries;
    public boolean closed;
    public int status = -1;

    public ProductConfig source;

    /**
     * @param identifier identifier of the payload
     * @param name       name of the payload
     */
    public EventPayload(final String identifier,
                        final String name,
                        final Map<String, String> extraParams,
                        final SdkListener sdkListener) {

        this.identifier = identifier;
        this.name = name;
        this.retries = 0;
        this.closed = false;
        this.source = null;

        // The map is stored by reference, so later changes the caller makes to it show up in this
        // payload.
        this.extraParams = extraParams;

        // store sdk listener in the object
        this.listener = sdkListener;
    }


    /**
     * Creates a payload from the values of a product config.
     */
    public EventPayload(final ProductConfig aWrapper) {

        this.identifier = aWrapper.identifier;
        this.name = aWrapper.name;
        this.status = -1;
        this.retries = 0;
        this.closed = false;

        final Map<String, String> params = new HashMap<>();

        params.put(BarcodeHelper.decode(""), aWrapper.identifier);
        params.put(BarcodeHelper.decode(""), aWrapper.name);
        params.put(BarcodeHelper.decode(""), Boolean.toString(aWrapper.rewarded));
        params.put(BarcodeHelper.decode(""), Boolean.toString(aWrapper.inAppBidding));
        params.put(BarcodeHelper.decode(""), Boolean.toString(aWrapper.banner));
        // The key for the width entry comes from KeyBuilder.build, which is given the params built
        // so far, instead of from a fixed string.
        String key = KeyBuilder.build(
                "", params, BarcodeHelper.decode(""
                ), "");
        // When no size is set, the width and height entries fall back to decoded strings and the
        // label falls back to an empty string.
        params.put(key, aWrapper.size != null
                ? Integer.toString(aWrapper.size.width) : BarcodeHelper.decode(""));
        params.put(BarcodeHelper.decode(""),
                aWrapper.size != null ? Integer.toString(aWrapper.size.height) : BarcodeHelper.decode(""));
        params.put(BarcodeHelper.decode(""), aWrapper.size != null ? aWrapper.size.label : "");
        params.put(BarcodeHelper.decode(""),
                Boolean.toString(aWrapper.isReady()));
        // Config extras are added last, so an extra whose key matches one of the fixed entries
        // above replaces that entry.
        if (aWrapper.extraParams != null) {
            params.putAll(aWrapper.extraParams);
        }

        this.extraParams = params;
        this.listener = aWrapper.listener;
        this.source = aWrapper;
    }

    /**
     * this method wraps existing parameters into a map in order to ease out values extraction
     *
     * @return returns map of payload parameters
     */
    public final Map<String, String> toMap() {

        final HashMap<String, String> params = new HashMap<>();

        params.put(BarcodeHelper.decode(""), identifier);
        params.put(BarcodeHelper.decode(""), name);

        // Extras are copied after identifier and name, so an extra with the same key overrides
        // them. The returned map is new, so callers can change it without touching extraParams.
        if (extraParams != null) {
            params.putAll(extraParams);
        }

        return params;

    }

    /**
     * The setter takes this object's lock, but writes made directly to the public field bypass it.
     */
    public final synchronized void setRetries(final int retries) {
        this.retries = retries;
    }
}
