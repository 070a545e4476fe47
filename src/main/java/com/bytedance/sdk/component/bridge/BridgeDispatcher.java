/*
 * Receives raw JSON requests from script, parses them into BridgeMessage objects on the main
 * thread, routes each one to the BridgeInvoker for its namespace, and writes replies back through
 * the subclass's dispatch. A request flows through invokeMethod, parseRequest and invokeRequest,
 * then sendResponse, either at once or later from an async callback. init must run before requests
 * arrive, because it creates the default invoker and copies the monitor, serializer and namespace
 * from the config. The volatile destroyed flag is checked before each stage, so work queued before
 * destroy becomes a no-op.
 */
package com.bytedance.sdk.component.bridge;

import concat.Concatenator;

import app.datamatrix.BarcodeHelper.StringDecoder;
import text.FragmentTextBuilders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BridgeDispatcher {

    /**
     * Bound to the main looper, so every posted request runs on the main thread that invokeRequest
     * expects.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public BridgeInvoker defaultInvoker;
    public Monitor monitor;
    public ParamSerializer serializer;
    public Context context;
    public String namespace;

    /**
     * Volatile, so a destroy on one thread is seen by requests arriving or running on another.
     */
    public volatile boolean destroyed = false;
    private final Map<String, BridgeInvoker> namedInvokers = new HashMap<>();

    @AnyThread
    public abstract void dispatch(String json);

    /**
     * Destroys every invoker, drops posted runnables that have not run yet, and then marks the
     * dispatcher dead. defaultInvoker is dereferenced, so init must have run first.
     */
    public void destroy() {
        defaultInvoker.destroy();
        for (BridgeInvoker bridge : namedInvokers.values()) {
            bridge.destroy();
        }
        handler.removeCallbacksAndMessages(null);
        destroyed = true;
    }

    public void invokeMethod(final String message) {
        if (destroyed) {
            return;
        }

        BridgeLogger.logInfo(Concatenator.concat("", new StringBuilder(), message));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because destroy may happen on another thread after the post but
                // before this runs.
                if (destroyed) {
                    return;
                }

                BridgeMessage req = null;
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    req = parseRequest(jsonObject);
                } catch (JSONException e) {
                    BridgeLogger.logError(StringDecoder.decode(""), e);
                }

                // A null request, from bad JSON or a missing session, is only logged. A non-null
                // invalid request gets an error reply with its own code: for example -1 from a
                // parse failure, or 1 when a well-formed message lacks method or params.
                if (BridgeMessage.isInvalid(req)) {
                    BridgeLogger.logInfo(StringDecoder.decode("") + req);
                    if (req != null) {
                        String result = BridgeLog.describeError(
                                new BridgeException(req.code, StringDecoder.decode("")));
                        sendResponse(result, req);
                    }
                    return;
                }

                invokeRequest(req);
            }
        });
    }

    @MainThread
    public final void invokeRequest(BridgeMessage req) {
        if (destroyed) {
            return;
        }

        // Without a session there is no reply at all, not even an error.
        String sessionId = getSessionId();
        if (sessionId == null) {
            return;
        }

        // An unknown namespace is answered with code -4 and reported to the monitor with code 2.
        BridgeInvoker bridge = findInvoker(req.namespace);
        if (bridge == null) {
            /* No invoker for this namespace */
            BridgeLogger.logDebug(StringDecoder.decode("") + req);
            if (monitor != null) {
                monitor.report(getSessionId(), req.method, 2);
            }
            String log = FragmentTextBuilders.appendString(
                    new StringBuilder().append(StringDecoder.decode("")), req.namespace, "");
            String result = BridgeLog.describeError(new BridgeException(-4, log));
            sendResponse(result, req);

            return;
        }

        InvokeContext ctx = new InvokeContext();
        ctx.sessionId = sessionId;
        ctx.context = context;
        ctx.invoker = bridge;
        try {
            BridgeInvoker.Result result = bridge.invoke(req, ctx);
            // Null means the invoker found the method in neither of its maps; the reply carries
            // code -2.
            if (result == null) {
                /* Method not found */
                BridgeLogger.logDebug(StringDecoder.decode("") + req);
                if (monitor != null) {
                    monitor.report(getSessionId(), req.method, 2);
                }
                String log;
                log = StringDecoder.decode("") + req.method + StringDecoder.decode("");
                String resultStr = BridgeLog.describeError(new BridgeException(-2, log));
                sendResponse(resultStr, req);
                return;
            }

            // Only a synchronous handler result is sent here. A false result means the reply comes
            // later from an async callback or from a SyncMethod, or that the message was held back
            // until the rules load.
            if (result.success) {
                sendResponse(result.result, req);
            }
            if (monitor != null) {
                monitor.report(getSessionId(), req.method);
            }
        } catch (Exception e) {
            BridgeLogger.logWarning(StringDecoder.decode("") + req, e);
            String result = BridgeLog.describeError(e);
            sendResponse(result, req);
        }
    }

    private BridgeMessage parseRequest(JSONObject msg) {
        if (destroyed) {
            return null;
        }

        // optString returns an empty string for a missing key, so these reads never throw. The
        // getString calls below do throw, and that produces a failure message carrying this
        // callbackId and code -1.
        String callbackId = msg.optString(StringDecoder.decode(""));
        String method = msg.optString(StringDecoder.decode(""));
        String sessionId = getSessionId();
        if (sessionId == null) {
            if (monitor != null) {
                monitor.report(null, null, 3);
            }
            return null;
        }

        try {
            String type = msg.getString(StringDecoder.decode(""));
            String params = "";
            try {
                // Params may be an object, a string or another JSON value; each is turned into a
                // string, with optString as the fallback if that fails.
                Object obj = msg.opt(StringDecoder.decode(""));

                if (obj != null) {
                    if (obj instanceof JSONObject) {
                        params = ((JSONObject) obj).toString();
                    } else {
                        if (obj instanceof String) {
                            params = (String) obj;
                        } else {
                            params = String.valueOf(obj);
                        }
                    }
                }
            } catch (Throwable e) {
                params = msg.optString(StringDecoder.decode(""));
            }
            String log = msg.getString(StringDecoder.decode(""));
            String namespace = msg.optString(StringDecoder.decode(""));
            String extra = msg.optString(StringDecoder.decode(""));

            return BridgeMessage.builder()
                    .setLog(log)
                    .setType(type)
                    .setMethod(method)
                    .setParams(params)
                    .setCallbackId(callbackId)
                    .setNamespace(namespace)
                    .setExtra(extra)
                    .build();
        } catch (JSONException e) {
            BridgeLogger.logError(StringDecoder.decode(""), e);

            if (monitor != null) {
                monitor.report(sessionId, method, 1);
            }

            return BridgeMessage.failure(callbackId, -1);
        }
    }

    @Nullable
    private BridgeInvoker findInvoker(String namespace) {
        // An empty namespace, which is what optString gives when the key is absent, or one equal
        // to the config's defaultNamespace, goes to the default invoker.
        if (TextUtils.equals(namespace, this.namespace) || TextUtils.isEmpty(namespace)) {
            return defaultInvoker;
        }
        return namedInvokers.get(namespace);
    }

    public final void sendResponse(String result, BridgeMessage req) {
        if (destroyed) {
            return;
        }

        // Without a callback id there is nothing to address, so the result is only logged.
        if (TextUtils.isEmpty(req.callbackId)) {
            BridgeLogger.logInfo(Concatenator.concat("", new StringBuilder(), result));
            return;
        }

        // This is only a shape check: with logging disabled, rethrowIfEnabled returns and the
        // reply is still sent.
        if (!result.startsWith(StringDecoder.decode("")) || !result.endsWith(StringDecoder.decode(""))) {
            BridgeLogger.rethrowIfEnabled(new IllegalArgumentException(
                    Concatenator.concat("", new StringBuilder(), result)));
        }

        BridgeLogger.logInfo(StringDecoder.decode("") + req.callbackId);

        JSONObject res;
        // A result that cannot be parsed is sent as an empty object rather than dropped.
        try {
            res = new JSONObject(result);
        } catch (Exception e) {
            res = new JSONObject();
        }
        String json = JsonBuilder.create()
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .put(StringDecoder.decode(""), req.callbackId)
                .put(StringDecoder.decode(""), res)
                .build();
        dispatchResult(json, req);
    }

    /**
     * Hook for subclasses; the default ignores req and forwards the envelope to dispatch.
     */
    public void dispatchResult(String json, @Nullable BridgeMessage req) {
        dispatch(json);
    }

    @Nullable
    public abstract String getSessionId();

    /**
     * All fields and the default invoker are set before applyConfig runs, so subclass code there
     * sees them filled.
     */
    public final void init(BridgeConfig config, HostRuleCache cache) {
        context = createContext(config);
        monitor = config.monitor;
        serializer = config.serializer;
        namespace = config.defaultNamespace;
        defaultInvoker = new BridgeInvoker(config, this, cache);
        applyConfig(config);
    }

    @NonNull
    public abstract Context createContext(BridgeConfig config);

    public abstract void applyConfig(BridgeConfig config);

}
