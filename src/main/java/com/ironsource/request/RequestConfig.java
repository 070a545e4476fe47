/*
 * Holds the settings for sending requests: target URL, an on/off switch, a method name, the
 * serializer, extra key-value parameters and a debug flag. A Builder starts with defaults, and the
 * constructor copies each of its fields.
 */
package com.ironsource.request;

import app.datamatrix.BarcodeHelper;

import android.util.Pair;

import com.ironsource.request.d;

import java.util.ArrayList;

public final class RequestConfig {
    public String url;
    public boolean enabled;
    public String method;
    public d serializer;
    public ArrayList<Pair<String, String>> params;
    public boolean debug;

    public RequestConfig(Builder builder) {
        debug = false;

        url = builder.url;
        enabled = builder.enabled;
        method = builder.method;
        serializer = builder.serializer;
        debug = builder.debug;

        // A null params list on the builder leaves params null; otherwise the list is copied, so
        // later edits to the builder's list do not reach this config.
        if(builder.params != null) {
            params = new ArrayList<Pair<String, String>>(builder.params);
        }
    }

    public final static class Builder {
        public String url;
        public boolean enabled;
        public String method;
        public d serializer;
        public ArrayList<Pair<String, String>> params;
        public boolean debug;

        public Builder(String serverUrl) {
            url = "";
            enabled = false;
            method = BarcodeHelper.decode("");
            debug = false;

            params = new ArrayList<Pair<String, String>>();

            if(serverUrl != null && !serverUrl.isEmpty()) {
                url = serverUrl;
            }
        }
    }
}
