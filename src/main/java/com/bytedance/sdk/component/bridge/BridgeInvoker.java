/*
 * Resolves a parsed request to a registered handler, checks its permission and runs it, returning
 * a Result that tells the dispatcher whether to reply now. Synchronous handlers live in one map
 * keyed by name and asynchronous factories in another, and the synchronous map is consulted first.
 * Each async call gets a fresh instance, tracked until its callback fires. Permissions come from a
 * UrlFilter built from the config, unless bypassPermission is set.
 */
package com.bytedance.sdk.component.bridge;

import concat.Concatenator;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Invokes the method named in a BridgeMessage.
 */
class BridgeInvoker implements RuleCacheManager.Listener {

    private final ParamSerializer serializer;
    private final BridgeDispatcher bridge;
    private final UrlFilter permissions;
    private final Monitor monitor;
    private final Map<String, BaseMethod> syncMethods = new HashMap<>();
    private final Map<String, AsyncMethod.Factory> asyncFactories = new HashMap<>();
    private final boolean allowAll;
    private final boolean secure;

    /**
     * Requests held back because the permission rules were not loaded yet.
     */
    private final List<BridgeMessage> pending = new ArrayList<>();
    /**
     * Async calls started but not completed; destroy finishes each one.
     */
    private final Set<AsyncMethod> running = new HashSet<>();

    public BridgeInvoker(@NonNull BridgeConfig config, @NonNull BridgeDispatcher dispatcher,
                  @Nullable HostRuleCache cache) {
        this.bridge = dispatcher;
        this.serializer = config.serializer;
        this.permissions = new UrlFilter(cache,
                config.allowedMethods, config.allowedHosts);
        this.permissions.addListener(this);
        this.permissions.setRuleFilter(config.policy);
        this.monitor = config.monitor;
        this.secure = config.secure;
        this.allowAll = config.bypassPermission;
    }

    @MainThread
    @Nullable
    public Result invoke(@NonNull BridgeMessage msg, @NonNull InvokeContext ctx) throws Exception {
        /* 1. SyncMethod or AsyncMethod ? */
        BaseMethod method = syncMethods.get(msg.method);
        try {
            // A name registered here that is neither a MethodHandler nor a SyncMethod falls
            // through to the async factory lookup.
            if (method != null) {
                HostPolicy permission = checkPermission(ctx.sessionId, method);
                ctx.permission = permission;
                if (permission == null) {
                    /* Permission denied */
                    if (monitor != null) {
                        monitor.report(ctx.sessionId, msg.method, 1);
                    }
                    BridgeLogger.logInfo(StringDecoder.decode("") + msg);
                    // Thrown rather than returned, so the dispatcher's catch turns it into an
                    // error reply.
                    throw new BridgeException(-1);
                }
                if (method instanceof MethodHandler) {
                    BridgeLogger.logInfo(StringDecoder.decode("") + msg);
                    return invokeSync(msg, (MethodHandler) method, ctx);
                } else if (method instanceof SyncMethod) {
                    BridgeLogger.logInfo(StringDecoder.decode("") + msg);
                    return invokeWithPermission(msg, (SyncMethod) method, permission);
                }
            }

            AsyncMethod.Factory factory = asyncFactories.get(msg.method);
            if (factory != null) {
                AsyncMethod async = factory.create();
                async.setName(msg.method);
                HostPolicy permission = checkPermission(ctx.sessionId, async);
                ctx.permission = permission;
                if (permission == null) {
                    BridgeLogger.logInfo(StringDecoder.decode("") + msg);
                    // Marks the unused instance dead, so any later fail or cancel on it does
                    // nothing.
                    async.reset();
                    throw new BridgeException(-1);
                }

                BridgeLogger.logInfo(StringDecoder.decode("") + msg);
                return invokeAsync(msg, async, ctx);
            }
        } catch (HostRuleCache.RuleNotLoadedException e) {
            // Keep the message while the rules are not loaded.
            BridgeLogger.logWarning(StringDecoder.decode("") + msg, e);
            // The catch covers the whole try block, so any sync or async call hit by unloaded
            // rules is queued here and answered with nothing for now.
            pending.add(msg);
            return new Result(false, BridgeLog.emptyText());
        }
        // 2. The method is not found
        if (monitor != null) {
            monitor.report(ctx.sessionId, msg.method, 2);
        }
        BridgeLogger.logDebug(StringDecoder.decode("") + msg +
                StringDecoder.decode(""));
        // An unknown method is signalled to the dispatcher by returning null, not by throwing.
        return null;
    }

    /**
     * A later registration under the same name replaces the earlier one.
     */
    public void registerMethod(String name, MethodHandler<?, ?> method) {
        method.setName(name);
        syncMethods.put(name, method);
        BridgeLogger.logInfo(Concatenator.concat("", new StringBuilder(), name));
    }

    public void registerMethod(String name, AsyncMethod.Factory factory) {
        asyncFactories.put(name, factory);
        BridgeLogger.logInfo(Concatenator.concat("", new StringBuilder(), name));
    }

    public void destroy() {
        // finish does not call the callback, so running is not modified while it is being iterated
        // and no replies go out.
        for (AsyncMethod asyncMethod : running) {
            asyncMethod.finish();
        }
        running.clear();
        syncMethods.clear();
        asyncFactories.clear();
        permissions.removeListener(this);
    }

    @MainThread
    @NonNull
    private Result invokeSync(@NonNull BridgeMessage msg, @NonNull MethodHandler method,
                              @NonNull InvokeContext ctx) throws Exception {
        /* Get input parameters */
        Object req = parseArgs(msg.params, method);
        Object res = method.handle(req, ctx);
        String result = serializer.serialize(res);
        return new Result(true, BridgeLog.formatMessage(result));
    }

    @MainThread
    @NonNull
    private Result invokeAsync(@NonNull final BridgeMessage msg, @NonNull final AsyncMethod async,
                               @NonNull InvokeContext ctx) throws Exception {
        // Added before start, because run may complete synchronously and remove the instance in
        // the callback.
        running.add(async);
        async.start(parseArgs(msg.params, async), ctx, new AsyncMethod.Callback() {
            @Override
            public void onComplete(@Nullable Throwable err) {
                if (bridge == null) {
                    return;
                }
                // Both success and failure reply here; a null err, which cancel passes, goes to
                // describeError unchanged.
                bridge.sendResponse(BridgeLog.describeError(err), msg);
                running.remove(async);
            }
        });
        return new Result(false, BridgeLog.emptyText());
    }

    @MainThread
    @NonNull
    private Result invokeWithPermission(@NonNull BridgeMessage msg, @NonNull final SyncMethod method,
                                        @NonNull HostPolicy ruleResult) throws Exception {
        // The callback overrides nothing, and the Result returned below is not a success, so the
        // dispatcher sends no reply for this call.
        Invocation invocation = new Invocation(
                msg.method, ruleResult, new Invocation.Callback() {
        });

        method.invoke(msg, invocation);
        return new Result(false, BridgeLog.emptyText());
    }

    /**
     * bypassPermission gives HostPolicy.BYPASS for every method; otherwise a null result from the
     * filter means the call is denied.
     */
    private HostPolicy checkPermission(String sessionId, BaseMethod targetMethod) {
        if (allowAll) {
            // Permission checks are bypassed
            return HostPolicy.BYPASS;
        }
        return permissions.resolvePolicy(secure, sessionId, targetMethod);
    }

    /**
     * Deserializes into the handler's first generic type argument, for example Req for a class
     * declared as extending MethodHandler<Req, Res>.
     */
    private Object parseArgs(String json, BaseMethod handler) throws JSONException {
        Type[] typeArguments = getTypeArguments(handler);
        return serializer.deserialize(json, typeArguments[0]);
    }

    @NonNull
    private static Type[] getTypeArguments(Object receiver) {
        Type superclass = receiver.getClass().getGenericSuperclass();
        if (superclass == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // The handler's class must directly extend a parameterized type. A subclass of a concrete
        // handler class yields a plain Class here, and the cast throws ClassCastException.
        ParameterizedType type = (ParameterizedType) superclass;
        return type.getActualTypeArguments();
    }

    /**
     * success true means result holds a reply to send now; false means the dispatcher sends
     * nothing.
     */
    public static final class Result {
        public String result;
        public boolean success;

        private Result(boolean success, @NonNull String result) {
            this.success = success;
            this.result = result;
        }
    }
}
