/*
 * Turns a parsed ad response into one future that tries ad adapters in order. It first picks an
 * error message from the response status, the optional error details and config flags, and stores
 * the response metadata in the cache. When the fail-on-error flag is set and the status is a
 * non-2xx code, it returns a failure at once. Otherwise a first pass logs each ad config in the
 * cache by id and records an outcome for configs that no handler can serve. A second pass chains,
 * for each config, the first capable handler as a fallback step that runs only if everything
 * before it failed.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzu;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzfcu;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;

public final class AdWaterfall implements ThrowingFunction3 {
    @Override
    public final ExecutableFuture apply(Object obj) throws Exception {
        AdRequestContext2 adRequestContext2 = (AdRequestContext2) obj;
        // This flag only chooses which of two default messages is used when no later rule replaces
        // it.
        boolean booleanValue = ((Boolean) zzba.zzc().get(AdConfig4.ALTERNATE_ERROR_MESSAGE)).booleanValue();
        String errorMessage = true != booleanValue ? Strings.StringDecoder.decode("") : Strings.StringDecoder.decode("");
        int i = ((AdMetadata) adRequestContext2.response.metadata).statusCode;
        // Status 0 keeps the default message. 2xx keeps it unless the success-message flag is off.
        // 3xx gets a fixed message. Any other code, for example 404, 500 or a negative value, gets
        // a message built by StatusMessageFormatter from the code.
        if (i != 0) {
            if (i >= 200 && i < 300) {
                if (!((Boolean) zzba.zzc().get(AdConfig4.SUCCESS_STATUS_MESSAGE)).booleanValue()) {
                    errorMessage = Strings.StringDecoder.decode("");
                }
            } else if (i < 300 || i >= 400) {
                errorMessage = formula.builtins.StatusMessageFormatter.build("", new StringBuilder(), i);
            } else {
                errorMessage = Strings.StringDecoder.decode("");
            }
        }
        AdMetadata adMetadata = (AdMetadata) adRequestContext2.response.metadata;
        ErrorDetails errorDetails = adMetadata.error;
        // Error details from the server override every message chosen from the status code.
        if (errorDetails != null) {
            errorMessage = (String) errorDetails.message;
        }
        // The metadata is stored before the fail-fast check, so it is recorded even when no
        // adapter is tried.
        this.adCache.listener = adMetadata;
        if (((Boolean) zzba.zzc().get(AdConfig4.FAIL_ON_ERROR_STATUS)).booleanValue()) {
            int i2 = ((AdMetadata) adRequestContext2.response.metadata).statusCode;
            // Example: with the flag on, status 503 returns the failure right away; status 0 or
            // 204 continues to the adapter chain.
            if (i2 != 0 && (i2 < 200 || i2 >= 300)) {
                return new com.google.android.gms.internal.ads.V27cV_2(new zzeek(3, errorMessage));
            }
        }
        // Base of the chain: a future holding a zzeek with code 3 and the chosen message. If no
        // handler joins the chain, this future is returned unchanged.
        ExecutableFuture future = AdFactory.create(new com.google.android.gms.internal.ads.V27cV_2(new zzeek(3, errorMessage)), zzfcu.I4gwF, this.taskFactory).build();
        // The label lets the handler scan jump straight to the next config once a capable handler
        // is found, which skips recording the outcome below.
        outer:
        for (com.google.android.gms.internal.ads.LNgb1_2 lNgb1_2 : (List<com.google.android.gms.internal.ads.LNgb1_2>) adRequestContext2.response.adConfigs) {
            AdCache cache = this.adCache;
            Objects.requireNonNull(cache);
            String id = lNgb1_2.Vg;
            // Entries are keyed by config id, so a repeated id is logged once and keeps its first
            // entry.
            if (!cache.entriesById.containsKey(id)) {
                Bundle bundle = new Bundle();
                Iterator<String> keys = lNgb1_2.xzxsY.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // Values are copied as strings, and any key whose value cannot be read as a
                    // string is dropped from the bundle.
                    try {
                        bundle.putString(next, lNgb1_2.xzxsY.getString(next));
                    } catch (JSONException e) {
                        // values that cannot be read are left out
                    }
                }
                String first;
                String second;
                String third;
                String fourth;
                // The four adapter detail strings are copied only when this flag is on; otherwise
                // the entry carries empty strings.
                if (((Boolean) zzba.zzc().get(AdConfig4.INCLUDE_ADAPTER_DETAILS)).booleanValue()) {
                    first = lNgb1_2.PTlg4;
                    second = lNgb1_2.Sl7VsS;
                    third = lNgb1_2.I4gwF;
                    fourth = lNgb1_2.jo;
                } else {
                    first = "";
                    second = "";
                    third = "";
                    fourth = "";
                }
                zzu entry = new zzu(lNgb1_2.t, 0L, null, bundle, first, second, third, fourth);
                // The same entry object goes into the ordered log and into the id map, which keeps
                // the two views consistent.
                cache.requestLog.add(entry);
                cache.entriesById.put(id, entry);
            }
            for (String name : (List<String>) lNgb1_2.SXt7) {
                RequestHandler handler = this.adSlotRegistry.getHandler(lNgb1_2.A, name);
                if (handler != null && handler.canHandle(adRequestContext2, lNgb1_2)) {
                    continue outer;
                }
            }
            // Reached only when none of the config's named handlers exists or accepts the config,
            // so the cache records an outcome with code 1 for it.
            this.adCache.recordResponse(lNgb1_2, 0L, AdapterResult.of(1, null, null), false);
        }
        // The error listener is registered before the chain is built, with the request context,
        // rewarder and fetcher it needs.
        this.adNetworkRegistry.addListener(new ErrorSignalHandler(adRequestContext2, this.adRewarder, this.adFetcher), this.executor);
        // The index counts configs, including configs with no capable handler, so each key
        // reflects the config's position in the response.
        int index = 0;
        for (com.google.android.gms.internal.ads.LNgb1_2 lNgb1_2 : (List<com.google.android.gms.internal.ads.LNgb1_2>) adRequestContext2.response.adConfigs) {
            for (String name : (List<String>) lNgb1_2.SXt7) {
                RequestHandler handler = this.adSlotRegistry.getHandler(lNgb1_2.A, name);
                if (handler == null || !handler.canHandle(adRequestContext2, lNgb1_2)) {
                    continue;
                }
                // Each new step is derived from the current end of the chain, so steps nest in
                // config order.
                TaskStep step = this.taskFactory.then(zzfcu.jo, future);
                // The key combines the config's position and the handler name, for example
                // position 2 with handler "x".
                String key = Strings.StringDecoder.decode("") + index + Strings.StringDecoder.decode("") + name;
                TaskContext taskContext = step.taskContext;
                Object tag = step.tag;
                ExecutableFuture input = step.input;
                List transforms = step.transforms;
                ExecutableFuture previous = step.future;
                WaterfallFallback fallback = new WaterfallFallback(this, lNgb1_2, adRequestContext2, handler);
                // the next adapter is tried only when the previous step fails
                future = new TaskStep(taskContext, tag, key, input, transforms, com.google.android.gms.internal.ads.cTy_2.SQ(previous, Throwable.class, fallback, taskContext.executor))
                        .build();
                // Only the first capable handler of each config joins the chain; later names in
                // its list are ignored.
                break;
            }
            index++;
        }
        // Returns the last step built. When its future fails, the failure comes from the last
        // handler tried, or from the base error if no handler joined the chain.
        return future;
    }

    public final AdFetcher adFetcher;
    public final Executor executor;
    public final AdSlotRegistry adSlotRegistry;
    public final TaskFactory taskFactory;
    public final ScheduledExecutorService scheduler;
    public final AdSignalService adSignals;
    public final AdCache adCache;
    public final Context adRequestFactory;
    public final AdTimeoutHandler adTimeoutHandler;
    public final AdRewarder adRewarder;
    public final AdNetworkRegistry adNetworkRegistry;

    public AdWaterfall(Context adRequestFactory, TaskFactory taskFactory, AdSignalService adSignalService, AdNetworkRegistry adNetworkRegistry, AdFetcher adFetcher, AdRewarder adRewarder, AdSlotRegistry adSlotHandler, Executor executor, ScheduledExecutorService scheduledExecutorService, AdCache adCache, AdTimeoutHandler responseHandler) {
        this.adRequestFactory = adRequestFactory;
        this.taskFactory = taskFactory;
        this.adSignals = adSignalService;
        this.adNetworkRegistry = adNetworkRegistry;
        this.adFetcher = adFetcher;
        this.adRewarder = adRewarder;
        this.adSlotRegistry = adSlotHandler;
        this.executor = executor;
        this.scheduler = scheduledExecutorService;
        this.adCache = adCache;
        this.adTimeoutHandler = responseHandler;
    }
}
