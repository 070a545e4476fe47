/*
 * Mutable settings for a JS bridge, filled through public fields or chained setters and turned
 * into a JsBridge by build, which validates first. The monitor, serializer, policy, allow lists
 * and flags are read later by BridgeDispatcher.init and BridgeInvoker.
 */
package com.bytedance.sdk.component.bridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.LinkedHashSet;
import java.util.Set;

public class BridgeConfig {

    public boolean debugEnabled;
    public boolean bypassPermission;
    public boolean secure;
    public boolean asyncEnabled;
    public boolean allowNoWebView;
    public WebView webView;
    public BridgeDispatcher dispatcher;
    public ParamSerializer serializer;
    public String namespace = StringDecoder.decode("");
    public String defaultNamespace = StringDecoder.decode("");
    public Monitor monitor;
    public Context context;
    public Policies.Policy policy;
    /**
     * Final sets that are filled in place and keep insertion order; BridgeInvoker passes both to
     * its UrlFilter.
     */
    public final Set<String> allowedMethods = new LinkedHashSet<>();
    public final Set<String> allowedHosts = new LinkedHashSet<>();

    public Environment2 environment;

    public BridgeConfig(@NonNull WebView webView) {
        this.webView = webView;
    }

    public BridgeConfig() {
    }

    /**
     * Needs a WebView, allowNoWebView or a dispatcher; needs a non-empty namespace only when a
     * WebView is set; and always needs a serializer. For example, no WebView plus a dispatcher
     * passes the first two checks but still fails if setSerializer was never called.
     */
    private void validate() {
        if (this.webView == null && !allowNoWebView && this.dispatcher == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(this.namespace) && this.webView != null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (this.serializer == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    public BridgeConfig setDispatcher(@NonNull BridgeDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        return this;
    }

    public BridgeConfig setAsyncEnabled(boolean asyncEnabled) {
        this.asyncEnabled = asyncEnabled;
        return this;
    }

    public BridgeConfig setNamespace(@NonNull String namespace) {
        this.namespace = namespace;
        return this;
    }

    public JsBridge build() {
        validate();
        return new JsBridge(this);
    }

    /**
     * Stores a ParamSerializer wrapping the adapter, not the adapter itself.
     */
    public BridgeConfig setSerializer(@NonNull JsonAdapter adapter) {
        this.serializer = ParamSerializer.create(adapter);
        return this;
    }

    public BridgeConfig setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        return this;
    }

    public BridgeConfig setBypassPermission() {
        this.bypassPermission = true;
        return this;
    }
}
