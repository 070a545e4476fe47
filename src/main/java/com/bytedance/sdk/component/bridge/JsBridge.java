/*
 * Public entry point that wires a BridgeConfig to a BridgeDispatcher, registers native method
 * handlers on it and tears it down. The constructor picks the dispatcher, looks up a HostRuleCache
 * for the default namespace when the config is secure, and initialises the dispatcher with both.
 * The registration methods forward to the dispatcher's default invoker and are refused after
 * release; release destroys the dispatcher once and disposes the collected SignalBase handlers.
 */
package com.bytedance.sdk.component.bridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class JsBridge {
    /**
     * Static and shared by all bridges; when it is null, secure configs get no rule cache.
     */
    public static RuleCacheManager sManager;

    @NonNull
    private final BridgeConfig config;

    @NonNull
    private final BridgeDispatcher bridge;

    private final List<SignalBase> handlers = new ArrayList<>();

    @Nullable
    private final WebView webView;

    private NameRegistry registry;

    private volatile boolean released = false;

    public JsBridge(BridgeConfig config) {
        this.config = config;

        final HostRuleCache cache;
        // Rule caches are used only for secure configs, and RuleCacheManager.getCache throws for a
        // namespace it does not know.
        if (config.secure && sManager != null) {
            cache = sManager.getCache(config.defaultNamespace);
        } else {
            cache = null;
        }

        // With a WebView, a configured dispatcher takes precedence and WebViewJsBridge is the
        // default; without one, the configured dispatcher is used as is.
        if (config.webView != null) {
            if (config.dispatcher == null) {
                bridge = new WebViewJsBridge();
            } else {
                bridge = config.dispatcher;
            }
        } else {
            bridge = config.dispatcher;
        }

        bridge.init(config, cache);

        webView = config.webView;

        // The environment is added even when null; release skips null entries.
        handlers.add(config.environment);

        BridgeLogger.setEnabled(config.debugEnabled);
        BridgeLog.setDebugEnabled(config.asyncEnabled);
    }

    public static BridgeConfig configure(@NonNull WebView webView) {
        return new BridgeConfig(webView);
    }


    /**
     * Reports use after release through BridgeLogger.rethrowIfEnabled rather than throwing
     * directly.
     */
    private void checkReleased() {
        if (released) {
            BridgeLogger.rethrowIfEnabled(new IllegalStateException(StringDecoder.decode("")));
        }
    }


    public JsBridge registerHandler(String method, @NonNull MethodHandler<?, ?> handler) {
        return registerHandler(method, null, handler);
    }

    @UiThread
    @NonNull
    public JsBridge registerHandler(@NonNull String method,
                                    @Nullable String namespace, @NonNull MethodHandler<?, ?> handler) {
        checkReleased();
        // The namespace argument is not used here; every method goes to the default invoker.
        bridge.defaultInvoker.registerMethod(method, handler);
        if (registry != null) {
            registry.register(method);
        }
        return this;
    }

    public JsBridge registerHandler(String method, @NonNull AsyncMethod.Factory factory) {
        return registerHandler(method, null, factory);
    }

    @UiThread
    @NonNull
    public JsBridge registerHandler(@NonNull String method, @Nullable String namespace, @NonNull AsyncMethod.Factory factory) {
        checkReleased();
        bridge.defaultInvoker.registerMethod(method, factory);
        if (registry != null) {
            registry.register(method);
        }
        return this;
    }

    /**
     * 释放内部资源; 不要再次使用这个bridge
     */
    public void release() {
        if (released) {
            return;
        }
        // The dispatcher is destroyed before the flag is set and handlers are disposed, and the
        // early return above keeps all of this to a single run.
        bridge.destroy();
        released = true;

        for (SignalBase handler : handlers) {
            if (handler != null) {
                handler.dispose();
            }
        }
    }
}
