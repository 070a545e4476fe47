/*
 * Fans cache requests out to as many as six batch queues, each built only if its
 * ConcurrencyCalculator flag is set when the router is constructed, and all sharing the one string
 * queue passed in. Writes arrive through dispatchSingle for one request or dispatchBatch for a
 * list, and both choose a store from the request's major and minor bytes. Reads go through
 * findCached, which asks the stores in a fixed order and returns the first non-empty result, while
 * hasCached only reports whether any store would fetch. A type pair with no matching store, or
 * whose flag is off, is dropped without error.
 */
package com.bytedance.sdk.component.cache;

import com.bytedance.sdk.component.event.core.CacheManager;
import com.bytedance.sdk.component.event.core.cache.batch.FifthBatchQueue;
import com.bytedance.sdk.component.event.core.cache.batch.PrimaryBatchQueue;
import com.bytedance.sdk.component.event.core.cache.batch.QuaternaryBatchQueue;
import com.bytedance.sdk.component.event.core.cache.batch.SecondaryBatchQueue;
import com.bytedance.sdk.component.event.core.cache.batch.SixthBatchQueue;
import com.bytedance.sdk.component.event.core.cache.batch.TertiaryBatchQueue;
import com.bytedance.sdk.component.log.util.AtomicCounters;
import com.bytedance.sdk.component.event.core.model.CacheRequest;
import com.bytedance.sdk.component.tracker.core.cache.policy.RetryPolicy;
import com.bytedance.sdk.component.scheduling.ConcurrencyCalculator;
import com.bytedance.sdk.component.scheduling.TaskScheduler;

import java.util.List;
import java.util.Queue;

/**
 * Routes cache requests to the batch queue that matches their major/minor type,
 * for each queue that is enabled.
 */
public class EventRouter implements EventSink {

    /**
     * Each store stays null unless its flag held when the constructor ran, so every method below
     * checks that same flag before touching a store.
     */
    private PrimaryBatchQueue primaryStore;
    private SecondaryBatchQueue secondaryStore;
    private TertiaryBatchQueue tertiaryStore;
    private QuaternaryBatchQueue quaternaryStore;
    private FifthBatchQueue fifthStore;
    private SixthBatchQueue sixthStore;

    /**
     * Policies handed to the matching stores; hasCached passes each one's getMinAttempts to
     * shouldFetch as the factor. Secondary, tertiary and quaternary all come from getRetryPolicy,
     * and the other three from their own getters.
     */
    private RetryPolicy primaryConfig;
    private RetryPolicy secondaryConfig;
    private RetryPolicy tertiaryConfig;
    private RetryPolicy quaternaryConfig;
    private RetryPolicy fifthConfig;
    private RetryPolicy sixthConfig;

    /**
     * The same queue instance goes to every store built in the constructor, so they all share it.
     */
    private Queue<String> queue;

    public AppInfo2 transport;

    public EventRouter(Queue<String> queue) {
        this.queue = queue;
        transport = CacheManager.getInstance().getAppInfo();

        // The set of live stores is fixed here, but the routing methods read the flags again on
        // each call.
        if (ConcurrencyCalculator.hasAppKey()) {
            primaryConfig = CacheManager.getInstance().getPrimaryPolicy();
            primaryStore = new PrimaryBatchQueue(primaryConfig, queue);
        }

        if (ConcurrencyCalculator.hasRegion()) {
            secondaryConfig = CacheManager.getInstance().getRetryPolicy();
            secondaryStore = new SecondaryBatchQueue(secondaryConfig, queue);
        }

        if (ConcurrencyCalculator.hasChannelId()) {
            tertiaryConfig = CacheManager.getInstance().getRetryPolicy();
            tertiaryStore = new TertiaryBatchQueue(tertiaryConfig, queue);
        }

        if (ConcurrencyCalculator.hasHostName()) {
            quaternaryConfig = CacheManager.getInstance().getRetryPolicy();
            quaternaryStore = new QuaternaryBatchQueue(quaternaryConfig, queue);
        }

        if (ConcurrencyCalculator.hasAccessToken()) {
            fifthConfig = CacheManager.getInstance().getFifthPolicy();
            fifthStore = new FifthBatchQueue(fifthConfig, queue);
        }

        if (ConcurrencyCalculator.hasSecretKey()) {
            sixthConfig = CacheManager.getInstance().getSixthPolicy();
            sixthStore = new SixthBatchQueue(sixthConfig, queue);
        }
    }

    /**
     * Routes one request by its (major, minor) pair: (0,1) primary, (3,2) secondary, (0,2)
     * tertiary, (1,2) quaternary, (1,3) fifth, (2,3) sixth. For example, major 1 and minor 3 with
     * the access-token flag set go to fifthStore. Any other pair, or a matching pair whose flag is
     * off, is ignored.
     */
    @Override
    public void dispatchSingle(CacheRequest request, int i) {
        try {
            byte configId = request.getMajor();
            byte tier = request.getMinor();

            if (configId == 0 && tier == 1 && ConcurrencyCalculator.hasAppKey()) {
                primaryStore.enqueue(request);
            } else if (configId == 3 && tier == 2 && ConcurrencyCalculator.hasRegion()) {
                secondaryStore.enqueue(request);
            } else if (configId == 0 && tier == 2 && ConcurrencyCalculator.hasChannelId()) {
                tertiaryStore.enqueue(request);
            } else if (configId == 1 && tier == 2 && ConcurrencyCalculator.hasHostName()) {
                quaternaryStore.enqueue(request);
            } else if (configId == 1 && tier == 3 && ConcurrencyCalculator.hasAccessToken()) {
                fifthStore.enqueue(request);
            } else if (configId == 2 && tier == 3 && ConcurrencyCalculator.hasSecretKey()) {
                sixthStore.enqueue(request);
            }
        } catch (Throwable tr) {
            // Any failure, including one thrown by a store's enqueue, is printed and swallowed, so
            // the caller never sees it.
            tr.printStackTrace();
        }
    }

    /**
     * Routes the whole list by the type bytes of its first element only, using the same pair table
     * as dispatchSingle, and hands the index and list to that store's restore. There is no catch
     * here, so an exception from a store reaches the caller.
     */
    @Override
    public void dispatchBatch(int i, List<CacheRequest> jsonArray) {
        // An empty list or a null first element leaves nothing to route by.
        if (jsonArray == null || jsonArray.size() == 0 || jsonArray.get(0) == null) {
            return;
        }
        CacheRequest request = jsonArray.get(0);
        byte b1 = request.getMinor();
        byte b2 = request.getMajor();

        if (b2 == 0 && b1 == 1 && ConcurrencyCalculator.hasAppKey()) {
            primaryStore.restore(i, jsonArray);
        } else if (b2 == 3 && b1 == 2 && ConcurrencyCalculator.hasRegion()) {
            secondaryStore.restore(i, jsonArray);
        } else if (b2 == 0 && b1 == 2 && ConcurrencyCalculator.hasChannelId()) {
            tertiaryStore.restore(i, jsonArray);
        } else if (b2 == 1 && b1 == 2 && ConcurrencyCalculator.hasHostName()) {
            quaternaryStore.restore(i, jsonArray);
        } else if (b2 == 1 && b1 == 3 && ConcurrencyCalculator.hasAccessToken()) {
            fifthStore.restore(i, jsonArray);
        } else if (b2 == 2 && b1 == 3 && ConcurrencyCalculator.hasSecretKey()) {
            sixthStore.restore(i, jsonArray);
        }
    }

    /**
     * Stores are asked in order, primary through sixth. The first one whose shouldFetch accepts
     * eventType and factor and whose fetch returns a non-empty list wins, so a store that accepts
     * but returns null or empty falls through to the next.
     */
    @Override
    public List<CacheRequest> findCached(int eventType, int factor, List<String> codes) {
        if (ConcurrencyCalculator.hasAppKey() && primaryStore.shouldFetch(eventType, factor)) {
            List<CacheRequest> result = primaryStore.fetch(eventType, factor);
            if (result != null && result.size() != 0) {
                // Hits are counted for the primary, tertiary, quaternary and fifth stores;
                // secondary and sixth results are returned without touching a counter.
                AtomicCounters.add(TaskScheduler.taskStats.primaryHits(), 1);
                return result;
            }
        }

        if (ConcurrencyCalculator.hasRegion() && secondaryStore.shouldFetch(eventType, factor)) {
            List<CacheRequest> result = secondaryStore.fetch(eventType, factor);
            if (result != null && result.size() != 0) {
                return result;
            }
        }

        if (ConcurrencyCalculator.hasChannelId() && tertiaryStore.shouldFetch(eventType, factor)) {
            List<CacheRequest> result = tertiaryStore.fetch(eventType, factor);
            if (result != null && result.size() != 0) {
                AtomicCounters.add(TaskScheduler.taskStats.tertiaryHits(), 1);
                return result;
            }
        }

        if (ConcurrencyCalculator.hasHostName() && quaternaryStore.shouldFetch(eventType, factor)) {
            List<CacheRequest> result = quaternaryStore.fetch(eventType, factor);
            if (result != null && result.size() != 0) {
                AtomicCounters.add(TaskScheduler.taskStats.quaternaryHits(), 1);
                return result;
            }
        }

        if (ConcurrencyCalculator.hasAccessToken() && fifthStore.shouldFetch(eventType, factor)) {
            List<CacheRequest> result = fifthStore.fetch(eventType, factor);
            if (result != null && result.size() != 0) {
                AtomicCounters.add(TaskScheduler.taskStats.fifthHits(), 1);
                return result;
            }
        }

        if (ConcurrencyCalculator.hasSecretKey() && sixthStore.shouldFetch(eventType, factor)) {
            List<CacheRequest> result = sixthStore.fetch(eventType, factor);
            if (result != null && result.size() != 0) {
                return result;
            }
        }

        // The result is null, not an empty list, when no store yields anything.
        return null;
    }

    /**
     * Uses the same order as findCached, but only calls shouldFetch with each store's own
     * getMinAttempts as the factor and never fetches.
     */
    @Override
    public boolean hasCached(int eventType, boolean priority) {
        // Both store and policy are also null-checked here, so a missing store or policy makes
        // that tier answer false instead of throwing.
        if (ConcurrencyCalculator.hasAppKey() && primaryStore != null &&
                primaryConfig != null && primaryStore.shouldFetch(eventType, primaryConfig.getMinAttempts())) {
            return true;
        }

        if (ConcurrencyCalculator.hasRegion() && secondaryStore != null &&
                secondaryConfig != null && secondaryStore.shouldFetch(eventType, secondaryConfig.getMinAttempts())) {
            return true;
        }

        if (ConcurrencyCalculator.hasChannelId() && tertiaryStore != null &&
                tertiaryConfig != null && tertiaryStore.shouldFetch(eventType, tertiaryConfig.getMinAttempts())) {
            return true;
        }

        if (ConcurrencyCalculator.hasHostName() && quaternaryStore != null &&
                quaternaryConfig != null && quaternaryStore.shouldFetch(eventType, quaternaryConfig.getMinAttempts())) {
            return true;
        }

        if (ConcurrencyCalculator.hasAccessToken() && fifthStore != null &&
                fifthConfig != null && fifthStore.shouldFetch(eventType, fifthConfig.getMinAttempts())) {
            return true;
        }

        if (ConcurrencyCalculator.hasSecretKey() && sixthStore != null &&
                sixthConfig != null && sixthStore.shouldFetch(eventType, sixthConfig.getMinAttempts())) {
            return true;
        }

        return false;
    }
}
