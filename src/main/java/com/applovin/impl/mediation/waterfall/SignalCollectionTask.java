/*
 * Collects bidding signals from mediation adapters for one ad unit and hands them to a
 * SignalCallback as one JSON array. run takes the bidding array from the shared cachedResponse, or
 * else parses the string returned by f.b. It then asks each adapter entry for a signal, or only
 * the entries whose class string is listed for this ad unit once loadSignalSets has filled
 * signalSetsByAdUnit. Every result flows into a SignalBatch, which counts down the expected
 * results and delivers at most once, either on the last result or when a scheduled watchdog runs
 * it. Any failure before collection delivers an empty array instead.
 */
package com.applovin.impl.mediation.waterfall;

import app.datamatrix.StringDecoder;

import android.content.Context;

import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.task.z_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignalCollectionTask
        extends com.applovin.impl.sdk.e.a_2 {
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private final Map<String, Object> extraParameters;
    private final Context context2;
    private final SignalCallback callback;

    /**
     * Shared by every task. run reads its bidding array under responseLock, and setCachedResponse
     * replaces it. When it yields no non-empty bidding array, run parses a fresh string instead.
     */
    private static JSONObject cachedResponse;
    private static final Object responseLock = new Object();
    /**
     * Maps an ad unit id to the adapter class strings allowed to give signals for it, and only
     * loadSignalSets writes to it. If it holds an entry for any ad unit at all, every task
     * switches to filtered collection, so a task whose own id has no entry fails with an empty
     * array.
     */
    private static final Map<String, Set<String>> signalSetsByAdUnit = Collections.synchronizedMap(CollectionUtils.map());

    public SignalCollectionTask(String adUnitId, MaxAdFormat adFormat,
                                Map<String, Object> extraParameters,
                                Context context2, p_2 sdk, SignalCallback callback) {
        super(StringDecoder.decode(""), sdk);

        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.extraParameters = extraParameters;
        this.context2 = context2;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            JSONArray bidding;
            synchronized (responseLock) {
                bidding = JsonUtils.getJSONArray(cachedResponse, StringDecoder.decode(""), null);
            }
            // A non-empty cached array skips the parse entirely, and the same cachedResponse is
            // passed on as the waterfall response to each adapter request.
            if (bidding != null && bidding.length() > 0) {
                if (signalSetsByAdUnit.size() > 0) {
                    collectSignalsForSet(bidding, cachedResponse);
                } else {
                    collectAllSignals(bidding, cachedResponse);
                }
                return;
            }
            if (y.a()) {
                h.d(g_3, StringDecoder.decode(""));
            }

            final String jsonString = f.b(com.applovin.impl.sdk.c.d.F, StringDecoder.decode(""));
            JSONObject waterfallResponse = new JSONObject(jsonString);
            JSONArray bidding2 = JsonUtils.getJSONArray(waterfallResponse, StringDecoder.decode(""), null);
            // A response without bidding entries cannot produce any signal, so the callback gets
            // the empty failure array rather than waiting for a batch that would never be created.
            if (bidding2 == null || bidding2.length() == 0) {
                notifyFailure(StringDecoder.decode(""), null);
                return;
            }
            if (signalSetsByAdUnit.size() > 0) {
                collectSignalsForSet(bidding2, waterfallResponse);
            } else {
                collectAllSignals(bidding2, waterfallResponse);
            }
        } catch (JSONException e) {
            notifyFailure(StringDecoder.decode(""), e);
        } catch (InterruptedException e) {
            notifyFailure(StringDecoder.decode(""), e);
        } catch (Throwable t) {
            notifyFailure(StringDecoder.decode(""), t);
        }
    }

    private void collectAllSignals(JSONArray bidding, JSONObject waterfallResponse) throws JSONException, InterruptedException {
        // The batch expects one result per bidding entry. With 4 entries the count starts at 4,
        // and delivery happens on the fourth result unless the watchdog fires first.
        SignalBatch batch = new SignalBatch(bidding.length(), callback, f);

        for (int i = 0; i < bidding.length(); i++) {
            JSONObject adUnit = bidding.getJSONObject(i);
            // Each entry is wrapped together with the local extra parameters and the whole
            // waterfall response, so an adapter sees both its own entry and the full response.
            com.applovin.impl.mediation.a.h_2 request = new com.applovin.impl.mediation.a.h_2(extraParameters, adUnit, waterfallResponse, f);
            collectSignal2(request, batch);
        }

        // Watchdog: ensures we deliver even if some adapters never respond
        z_2 watchdog = new z_2(f, batch);
        // The batch is passed to z_2 as its Runnable and scheduled only after every request has
        // been started. The long read for a_2.j goes with it, and if the batch has already
        // delivered, its run does nothing.
        f.M().a(watchdog, o_2.a_2.a, f.a(
                com.applovin.impl.sdk.c.a_2.j
        ).longValue());
    }

    private void collectSignalsForSet(JSONArray bidding, JSONObject waterfallResponse) throws JSONException, InterruptedException {
        // Filtered mode reads this ad unit's allowed class strings. A missing or empty set ends
        // the run with a failure that names the ad unit.
        final Set<String> set = signalSetsByAdUnit.get(adUnitId);
        if (set == null || set.isEmpty()) {
            notifyFailure(StringDecoder.decode("")
                            + adUnitId,
                    null);
            return;
        }

        // The count is the size of the set, not the number of matching entries. With the set {A,
        // B, C} and only A and B in the bidding array, the count stops at 1, and only the watchdog
        // delivers. A class that appears in two entries is counted twice.
        SignalBatch batch = new SignalBatch(set.size(), callback, f);
        for (int i = 0; i < bidding.length(); i++) {
            JSONObject adUnit = bidding.getJSONObject(i);
            String adapterClass = JsonUtils.getString(adUnit, StringDecoder.decode(""), null);
            if (!set.contains(adapterClass)) {
                continue;
            }

            com.applovin.impl.mediation.a.h_2 request2 = new com.applovin.impl.mediation.a.h_2(extraParameters, adUnit, waterfallResponse, f);
            collectSignal2(request2, batch);
        }

        z_2 task = new z_2(f, batch);
        f.M().a(task, o_2.a_2.a, f.a(
                com.applovin.impl.sdk.c.a_2.j
        ).longValue());
    }

    private void collectSignal2(final com.applovin.impl.mediation.a.h_2 request,
                                final com.applovin.impl.mediation.a.g.a_2 batch) {
        // request.af() decides the thread: when true, collection is posted to the UI thread. Both
        // branches give the batch as the receiver, so results are counted the same way either way.
        if (request.af()) {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    f.ap().collectSignal(adUnitId, adFormat, request,
                            context2,
                            batch
                    );
                }
            });
        } else {
            f.ap().collectSignal(adUnitId, adFormat, request, context2, batch);
        }
    }

    /**
     * Logs the reason with its cause, then delivers an empty array. With a null callback the
     * failure is only logged.
     */
    private void notifyFailure(String reason, Throwable cause) {
        if (y.a()) {
            h.b(g_3, StringDecoder.decode("")
                            + reason,
                    cause);
        }
        if (callback != null) {
            callback.onSignalsReady(new JSONArray()); // empty array == “no signals”
        }
    }

    /**
     * Each key of the nested object is read as an ad unit id, and its value as a list of adapter
     * class strings. A JSONException is reported to y.c together with the text of the config.
     */
    public static void loadSignalSets(JSONObject config) {
        try {
            JSONObject sets = JsonUtils.getJSONObject(config, StringDecoder.decode(""), null);
            if (sets != null) {
                for (String adUnitId : JsonUtils.toList(sets.names())) {
                    List<String> adapterClasses = JsonUtils.getList(sets, adUnitId, null);
                    // The HashSet drops repeated class names, so the later batch count counts
                    // distinct names only.
                    Set<String> adapterClassSet = new HashSet<String>(adapterClasses);
                    // A repeated call replaces the set for every id it lists. Ids it does not list
                    // keep their earlier sets, and filtered mode stays on.
                    signalSetsByAdUnit.put(adUnitId, adapterClassSet);
                }
            }
        } catch (JSONException e) {
            y.c(StringDecoder.decode(""),
                    StringDecoder.decode("")
                            + config,
                    e);
        }
    }

    /**
     * Takes the same lock that run reads under, so a run sees either the old or the new object as
     * its bidding source.
     */
    public static void setCachedResponse(JSONObject json) {
        synchronized (responseLock) {
            cachedResponse = json;
        }
    }

    /**
     * Gathers adapter results for one run and delivers them once. a counts results, and run is the
     * watchdog path; both go through the dispatched flag, so only the first to finish builds the
     * array.
     */
    public static class SignalBatch
            implements com.applovin.impl.mediation.a.g.a_2, Runnable {
        private final p_2 sdk;
        private final y logger;
        private final SignalCallback callback;
        private final Object lock;
        private final Collection<com.applovin.impl.mediation.a.g> signals;
        private final AtomicBoolean dispatched;
        /**
         * Guarded by lock together with signals. It can fall below zero when results arrive after
         * the count has been reached.
         */
        private int remainingCount;

        private SignalBatch(int max, SignalCallback callback, p_2 sdk) {
            this.callback = callback;
            this.remainingCount = max;
            this.sdk = sdk;
            this.logger = sdk.L();
            this.lock = new Object();
            this.signals = new ArrayList<com.applovin.impl.mediation.a.g>(max);
            this.dispatched = new AtomicBoolean();
        }

        @Override
        public void a(com.applovin.impl.mediation.a.g signal) {
            boolean done;
            synchronized (lock) {
                signals.add(signal);
                remainingCount--;
                done = (remainingCount < 1);
            }

            if (done) {
                // Ensure at most once delivery
                if (dispatched.compareAndSet(false, true)) {
                    // When called on the main thread and setting fN is true, building is wrapped
                    // in a z_2 task and submitted through sdk.M() instead of running inline.
                    if (Utils.isMainThread() && sdk.a(com.applovin.impl.sdk.c.b_2.fN).booleanValue()) {
                        z_2 task = new z_2(sdk, new Runnable() {
                            @Override
                            public void run() {
                                buildAndDeliver();
                            }
                        });
                        sdk.M().a(task, o_2.a_2.k);
                    } else {
                        buildAndDeliver();
                    }
                }
            }
        }

        // Watchdog entry
        @Override
        public void run() {
            // Fires when the scheduled watchdog runs. It delivers whatever results have arrived so
            // far, possibly none, if a has not delivered already.
            if (dispatched.compareAndSet(false, true)) {
                buildAndDeliver();
            }
        }

        private void buildAndDeliver() {
            final ArrayList<com.applovin.impl.mediation.a.g> copy;
            // The list is copied under the lock so the JSON can be built outside it while late
            // results are still being added.
            synchronized (lock) {
                copy = new ArrayList<com.applovin.impl.mediation.a.g>(signals);
            }

            JSONArray result = new JSONArray();
            for (com.applovin.impl.mediation.a.g signal : copy) {
                try {
                    JSONObject o = new JSONObject();
                    com.applovin.impl.mediation.a.f_2 adapter = signal.a();
                    o.put(StringDecoder.decode(""),
                            adapter.Y());
                    o.put(StringDecoder.decode(""),
                            adapter.X());
                    o.put(StringDecoder.decode(""),
                            signal.c());
                    o.put(StringDecoder.decode(""),
                            signal.b());

                    final JSONObject data = new JSONObject();
                    String signalStr = signal.e();
                    // A valid string from e() is preferred, and d() is stored under the other key
                    // only when that string is absent or invalid.
                    if (StringUtils.isValidString(signalStr)) {
                        data.put(StringDecoder.decode(""), signalStr);
                    } else {
                        data.put(StringDecoder.decode(""), signal.d());
                    }
                    o.put(StringDecoder.decode(""),
                            data);

                    result.put(o);

                    if (y.a()) {
                        logger.b(StringDecoder.decode(""), StringDecoder.decode("")
                                        + adapter);
                    }
                } catch (JSONException e) {
                    if (y.a()) {
                        logger.b(StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                e);
                    }
                }
            }

            deliver(result);
        }

        private void deliver(JSONArray arr) {
            // A null callback means the built array is discarded.
            SignalCallback cb = callback;
            if (cb != null) {
                cb.onSignalsReady(arr);
            }
        }
    }

    /**
     * Receives the collected signals. An empty array stands both for a failed run and for a batch
     * that got no results before the watchdog.
     */
    public interface SignalCallback {
        void onSignalsReady(JSONArray signals);
    }
}
