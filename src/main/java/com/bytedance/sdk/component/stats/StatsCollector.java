/*
 * Keeps a fixed set of long counters in AtomicLong fields and exports them as a JSON object; other
 * code updates the counters in place through the getters. recordSample adds to a sum and a count
 * together, and reset zeros every counter except peakCount. toJson reads the counters into guarded
 * averages and raw values, alongside state read from CacheManager and TaskScheduler and a duration
 * supplied by the caller. reset and recordSample share the object's monitor, but toJson and the
 * getters take no lock, so an export taken during updates can mix older and newer values.
 */
package com.bytedance.sdk.component.stats;

import app.datamatrix.BarcodeHelper;

import com.bytedance.sdk.component.scheduling.TaskScheduler;
import com.bytedance.sdk.component.core.cache.CacheConfig;
import com.bytedance.sdk.component.core.cache.CacheListener;
import com.bytedance.sdk.component.core.cache.CacheManager;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * 统计计数器的采集与汇总
 */
public class StatsCollector {

    /**
     * Running total of the values passed to recordSample; it is paired with count so that toJson
     * can export their mean.
     */
    private AtomicLong sumValue = new AtomicLong(0);

    /**
     * Number of recordSample calls, used as the divisor for the sumValue average; toJson replaces
     * it with 1 when it is zero.
     */
    private AtomicLong count = new AtomicLong(0);

    /**
     * Numerator of the per-item average in toJson, divided by itemCount.
     */
    private AtomicLong totalSize = new AtomicLong(0);

    private AtomicLong itemCount = new AtomicLong(0);

    private AtomicLong errorCount = new AtomicLong(0);

    private AtomicLong timeoutCount = new AtomicLong(0);

    private AtomicLong retryCount = new AtomicLong(0);

    private AtomicLong hitCount = new AtomicLong(0);

    private AtomicLong cancelCount = new AtomicLong(0);

    private AtomicLong skipCount = new AtomicLong(0);

    private AtomicLong queueWaitTime = new AtomicLong(0);

    /**
     * Because reset skips this counter, it keeps its value across reporting periods until a caller
     * sets it through getPeakCount.
     */
    private AtomicLong peakCount = new AtomicLong(0);

    private AtomicLong dropCount = new AtomicLong(0);

    private AtomicLong pendingCount = new AtomicLong(0);

    /**
     * Divisor for the elapsedTime average in toJson; it is also exported on its own.
     */
    private AtomicLong requestTotal = new AtomicLong(0);

    /**
     * Divisor for the bytesRead average in toJson; it is also exported on its own.
     */
    private AtomicLong prefetchCount = new AtomicLong(0);

    private AtomicLong elapsedTime = new AtomicLong(0);

    private AtomicLong bytesRead = new AtomicLong(0);

    private AtomicLong staleCount = new AtomicLong(0);

    private AtomicLong reuseCount = new AtomicLong(0);

    private AtomicLong evictCount = new AtomicLong(0);

    private AtomicLong lockCount = new AtomicLong(0);

    private AtomicLong readCount = new AtomicLong(0);

    private AtomicLong writeCount = new AtomicLong(0);

    private AtomicLong flushCount = new AtomicLong(0);

    private AtomicLong openCount = new AtomicLong(0);

    private AtomicLong closeCount = new AtomicLong(0);

    /**
     * This field and every one through pageHits appear in toJson only when CacheManager returns a
     * config whose isDetailStatsEnabled is true. reset still zeros them either way.
     */
    private AtomicLong fileBytes = new AtomicLong(0);

    private AtomicLong fileSize = new AtomicLong(0);

    private AtomicLong memBytes = new AtomicLong(0);

    private AtomicLong memCount = new AtomicLong(0);

    private AtomicLong diskCount = new AtomicLong(0);

    private AtomicLong diskBytes = new AtomicLong(0);

    private AtomicLong netCount = new AtomicLong(0);

    private AtomicLong netBytes = new AtomicLong(0);

    private AtomicLong netErrors = new AtomicLong(0);

    private AtomicLong netTime = new AtomicLong(0);

    private AtomicLong loadCount = new AtomicLong(0);

    private AtomicLong loadTime = new AtomicLong(0);

    private AtomicLong saveCount = new AtomicLong(0);

    private AtomicLong saveTime = new AtomicLong(0);

    private AtomicLong pageCount = new AtomicLong(0);

    private AtomicLong pageBytes = new AtomicLong(0);

    private AtomicLong pageTime = new AtomicLong(0);

    private AtomicLong pageHits = new AtomicLong(0);

    /**
     * This field and those after it are exported by toJson whatever the cache config says, and all
     * are zeroed by reset.
     */
    private AtomicLong sizeTotal = new AtomicLong(0);
    private AtomicLong waitCount = new AtomicLong(0);
    private AtomicLong waitTime = new AtomicLong(0);
    private AtomicLong sendCount = new AtomicLong(0);
    private AtomicLong sendBytes = new AtomicLong(0);
    private AtomicLong sendTime = new AtomicLong(0);
    private AtomicLong recvCount = new AtomicLong(0);
    private AtomicLong recvBytes = new AtomicLong(0);
    private AtomicLong recvTime = new AtomicLong(0);
    private AtomicLong connectCount = new AtomicLong(0);
    private AtomicLong connectTime = new AtomicLong(0);
    private AtomicLong readyCount = new AtomicLong(0);
    private AtomicLong pollCount = new AtomicLong(0);
    private AtomicLong pendingBytes = new AtomicLong(0);

    /**
     * 将计数器清零（peakCount 不在其中）
     */
    public synchronized void reset() {
        // Each counter is zeroed one at a time, not in a single atomic step. The method lock
        // excludes only recordSample, so direct updates through the getters and a concurrent
        // toJson can see some counters cleared and others not yet cleared.
        getTotalSize().set(0);
        getRequestTotal().set(0);
        getPrefetchCount().set(0);
        getPendingCount().set(0);
        getBytesRead().set(0);
        getElapsedTime().set(0);
        getDropCount().set(0);
        getQueueWaitTime().set(0);
        getRetryCount().set(0);
        getSumValue().set(0);
        getErrorCount().set(0);
        getCancelCount().set(0);
        getTimeoutCount().set(0);
        getSkipCount().set(0);
        getItemCount().set(0);
        getCount().set(0);
        getHitCount().set(0);
        getStaleCount().set(0);
        getReuseCount().set(0);
        getEvictCount().set(0);
        getLockCount().set(0);
        getReadCount().set(0);
        getWriteCount().set(0);
        getFlushCount().set(0);
        getOpenCount().set(0);
        getCloseCount().set(0);
        getFileBytes().set(0);
        getFileSize().set(0);
        getMemBytes().set(0);
        getMemCount().set(0);
        getDiskCount().set(0);
        getDiskBytes().set(0);
        getNetCount().set(0);
        getNetBytes().set(0);
        getNetErrors().set(0);
        getNetTime().set(0);
        getSizeTotal().set(0);
        getLoadCount().set(0);
        getLoadTime().set(0);
        getSaveCount().set(0);
        getSaveTime().set(0);
        getPageCount().set(0);
        getPageBytes().set(0);
        getPageTime().set(0);
        getPageHits().set(0);
        getWaitTime().set(0);
        getWaitCount().set(0);
        getSendBytes().set(0);
        getSendTime().set(0);
        getSendCount().set(0);
        getRecvCount().set(0);
        getRecvBytes().set(0);
        getRecvTime().set(0);
        getConnectTime().set(0);
        getConnectCount().set(0);
        getReadyCount().set(0);
        getPollCount().set(0);
        getPendingBytes().set(0);
    }

    /**
     * Like every getter here, this returns the live counter rather than its value, so callers
     * increment or set it in place.
     */
    public AtomicLong getPendingBytes() {
        return pendingBytes;
    }

    public AtomicLong getPollCount() {
        return pollCount;
    }

    /**
     * Holding the same lock as reset keeps sum and count moving as a pair against a concurrent
     * reset. For example, samples 10 and 20 leave sum 30 and count 2, which toJson reports as
     * 15.0.
     */
    public synchronized void recordSample(long val) {
        sumValue.getAndAdd(val);
        count.incrementAndGet();
    }


    /**
     * 将各计数器汇总为 JSON
     *
     * @param duration 原样写入结果
     */
    public JSONObject toJson(long duration) {
        // A new object is built on each call, and each key comes from BarcodeHelper.decode at call
        // time, in the order written below.
        JSONObject stats = new JSONObject();
        // Any exception thrown by a put or by the CacheManager and TaskScheduler calls stops the
        // filling. The object is still returned, holding only the keys written before the failure.
        try {
            // count is read once, so the same value serves as the divisor and as the exported
            // total.
            long total = getCount().get();
            // Mean sample value as a float. With no samples the zero guard divides by 1 and
            // exports sumValue itself, which is 0 after a reset. Example: sum 30 over count 4
            // gives 7.5. Longs above 2^24 lose precision in the float conversion: 16777217 becomes
            // 16777216.
            stats.put(BarcodeHelper.decode(""), getSumValue().get()*1.0F / (total == 0 ? 1 : total));
            stats.put(BarcodeHelper.decode(""), total);

            long totalItems = getItemCount().get();
            // Uses the same guarded average for totalSize over itemCount. For example, 1000 over 8
            // gives 125.0, and 1000 over 0 gives 1000.0.
            stats.put(BarcodeHelper.decode(""), ((float) getTotalSize().get()) / (totalItems == 0 ? 1 : totalItems));
            stats.put(BarcodeHelper.decode(""), totalItems);

            // The caller's duration is written unchanged and plays no part in any average.
            stats.put(BarcodeHelper.decode(""), duration);

            // Read straight from the field; it is the same object that getPeakCount returns.
            stats.put(BarcodeHelper.decode(""), peakCount.get());

            stats.put(BarcodeHelper.decode(""), getErrorCount().get());
            stats.put(BarcodeHelper.decode(""), getTimeoutCount().get());
            stats.put(BarcodeHelper.decode(""), getRetryCount().get());

            stats.put(BarcodeHelper.decode(""), getCancelCount().get());
            stats.put(BarcodeHelper.decode(""), getSkipCount().get());
            stats.put(BarcodeHelper.decode(""), getQueueWaitTime().get());
            stats.put(BarcodeHelper.decode(""), getDropCount().get());
            stats.put(BarcodeHelper.decode(""), getHitCount().get());

            stats.put(BarcodeHelper.decode(""), getStaleCount().get());

            stats.put(BarcodeHelper.decode(""), getReuseCount().get());
            stats.put(BarcodeHelper.decode(""), getEvictCount().get());
            stats.put(BarcodeHelper.decode(""), getLockCount().get());
            stats.put(BarcodeHelper.decode(""), getReadCount().get());
            stats.put(BarcodeHelper.decode(""), getWriteCount().get());
            stats.put(BarcodeHelper.decode(""), getFlushCount().get());
            stats.put(BarcodeHelper.decode(""), getOpenCount().get());
            stats.put(BarcodeHelper.decode(""), getCloseCount().get());
            // Both divisors are read once and reused for the averages and for the plain values
            // written below. The local prefetchCount shadows the field of the same name, and here
            // both hold the same value.
            long requestCount = getRequestTotal().get();
            long prefetchCount = getPrefetchCount().get();
            // Gives the average elapsedTime per request and then the average bytesRead per
            // prefetch, each replacing a zero divisor with 1. For example, elapsedTime 900 over 3
            // requests gives 300.0.
            stats.put(BarcodeHelper.decode(""), getElapsedTime().get() * 1.0f / (requestCount == 0 ? 1 : requestCount));
            stats.put(BarcodeHelper.decode(""), getBytesRead().get() * 1.0f / (prefetchCount == 0 ? 1 : prefetchCount));

            stats.put(BarcodeHelper.decode(""), getPendingCount().get());
            stats.put(BarcodeHelper.decode(""), requestCount);
            stats.put(BarcodeHelper.decode(""), prefetchCount);

            // This status comes from the CacheManager singleton at export time and is not one of
            // this object's counters, so reset does not touch it.
            stats.put(BarcodeHelper.decode(""), CacheManager.getInstance().getStatus());

            stats.put(BarcodeHelper.decode(""), getSizeTotal().get());

            stats.put(BarcodeHelper.decode(""), getWaitCount().get());
            stats.put(BarcodeHelper.decode(""), getWaitTime().get());
            stats.put(BarcodeHelper.decode(""), getSendCount().get());
            stats.put(BarcodeHelper.decode(""), getSendBytes().get());
            stats.put(BarcodeHelper.decode(""), getSendTime().get());
            stats.put(BarcodeHelper.decode(""), getRecvCount().get());
            stats.put(BarcodeHelper.decode(""), getRecvBytes().get());
            // Current length of the TaskScheduler queue at the moment of export; it is a live
            // reading, not a counter kept here.
            stats.put(BarcodeHelper.decode(""), TaskScheduler.INSTANCE.getQueue().size());
            stats.put(BarcodeHelper.decode(""), getRecvTime().get());
            stats.put(BarcodeHelper.decode(""), getConnectCount().get());
            stats.put(BarcodeHelper.decode(""), getConnectTime().get());

            stats.put(BarcodeHelper.decode(""), getReadyCount().get());
            stats.put(BarcodeHelper.decode(""), getPollCount().get());

            // Static fields of TaskScheduler copied as they stand; reset leaves them unchanged.
            stats.put(BarcodeHelper.decode(""), TaskScheduler.startTime);
            stats.put(BarcodeHelper.decode(""), TaskScheduler.lastRunTime);
            stats.put(BarcodeHelper.decode(""), getPendingBytes().get());

            // With no config, the name, the listener type and all detail counters are left out,
            // while every key written above stays in place.
            CacheConfig config = CacheManager.getInstance().getConfig();
            if (config != null) {
                stats.put(BarcodeHelper.decode(""), config.getName());
                // A null listener drops only the type key; the detail block below depends on the
                // flag alone.
                CacheListener listener = config.getListener();
                if (listener != null) {
                    stats.put(BarcodeHelper.decode(""), listener.getType());
                }
                // 仅在配置开启时写入详细计数
                if (config.isDetailStatsEnabled()) {
                    stats.put(BarcodeHelper.decode(""), getFileBytes().get());
                    stats.put(BarcodeHelper.decode(""), getFileSize().get());
                    stats.put(BarcodeHelper.decode(""), getMemBytes().get());
                    stats.put(BarcodeHelper.decode(""), getMemCount().get());
                    stats.put(BarcodeHelper.decode(""), getDiskCount().get());
                    stats.put(BarcodeHelper.decode(""), getDiskBytes().get());
                    stats.put(BarcodeHelper.decode(""), getNetCount().get());
                    stats.put(BarcodeHelper.decode(""), getNetBytes().get());
                    stats.put(BarcodeHelper.decode(""), getNetErrors().get());
                    stats.put(BarcodeHelper.decode(""), getNetTime().get());
                    stats.put(BarcodeHelper.decode(""), getLoadCount().get());
                    stats.put(BarcodeHelper.decode(""), getLoadTime().get());
                    stats.put(BarcodeHelper.decode(""), getSaveCount().get());
                    stats.put(BarcodeHelper.decode(""), getSaveTime().get());
                    stats.put(BarcodeHelper.decode(""), getPageCount().get());
                    stats.put(BarcodeHelper.decode(""), getPageBytes().get());
                    stats.put(BarcodeHelper.decode(""), getPageTime().get());
                    stats.put(BarcodeHelper.decode(""), getPageHits().get());
                }
            }

        } catch (Exception ignored) {
            // Printing is the only handling, so the caller gets no sign that the returned object
            // may be partial.
            ignored.printStackTrace();
        }
        return stats;
    }

    public AtomicLong getMemBytes() {
        return memBytes;
    }

    public AtomicLong getMemCount() {
        return memCount;
    }

    public AtomicLong getDiskCount() {
        return diskCount;
    }

    public AtomicLong getDiskBytes() {
        return diskBytes;
    }

    public AtomicLong getFileBytes() {
        return fileBytes;
    }

    public AtomicLong getFileSize() {
        return fileSize;
    }

    public AtomicLong getCloseCount() {
        return closeCount;
    }

    public AtomicLong getOpenCount() {
        return openCount;
    }

    public AtomicLong getFlushCount() {
        return flushCount;
    }

    public AtomicLong getWriteCount() {
        return writeCount;
    }

    public AtomicLong getReadCount() {
        return readCount;
    }

    public AtomicLong getLockCount() {
        return lockCount;
    }

    /**
     * Callers that need peakCount cleared must set it through the counter returned here, since
     * reset leaves it untouched.
     */
    public AtomicLong getPeakCount() {
        return peakCount;
    }

    public AtomicLong getEvictCount() {
        return evictCount;
    }

    public AtomicLong getReuseCount() {
        return reuseCount;
    }

    public AtomicLong getHitCount() {
        return hitCount;
    }

    public AtomicLong getItemCount() {
        return itemCount;
    }

    /**
     * Setting this counter to 0 without touching sumValue makes toJson export the raw sum in place
     * of the mean.
     */
    public AtomicLong getCount() {
        return count;
    }

    public AtomicLong getSkipCount() {
        return skipCount;
    }

    public AtomicLong getStaleCount() {
        return staleCount;
    }

    /**
     * Changing this counter without also updating count shifts the mean toJson reports;
     * recordSample is the only method that moves both together.
     */
    public AtomicLong getSumValue() {
        return sumValue;
    }

    public AtomicLong getTotalSize() {
        return totalSize;
    }

    public AtomicLong getErrorCount() {
        return errorCount;
    }

    public AtomicLong getTimeoutCount() {
        return timeoutCount;
    }

    public AtomicLong getRetryCount() {
        return retryCount;
    }

    public AtomicLong getCancelCount() {
        return cancelCount;
    }

    public AtomicLong getQueueWaitTime() {
        return queueWaitTime;
    }

    public AtomicLong getDropCount() {
        return dropCount;
    }

    public AtomicLong getPendingCount() {
        return pendingCount;
    }

    /**
     * Also the divisor for the elapsedTime average, so writes here change that exported mean as
     * well as the raw total.
     */
    public AtomicLong getRequestTotal() {
        return requestTotal;
    }

    /**
     * Also the divisor for the bytesRead average; when it is set to 0, toJson reports raw
     * bytesRead.
     */
    public AtomicLong getPrefetchCount() {
        return prefetchCount;
    }

    public AtomicLong getElapsedTime() {
        return elapsedTime;
    }

    public AtomicLong getBytesRead() {
        return bytesRead;
    }

    public AtomicLong getReadyCount() {
        return readyCount;
    }

    public AtomicLong getConnectCount() {
        return connectCount;
    }

    public AtomicLong getConnectTime() {
        return connectTime;
    }

    public AtomicLong getRecvTime() {
        return recvTime;
    }

    public AtomicLong getRecvBytes() {
        return recvBytes;
    }

    public AtomicLong getRecvCount() {
        return recvCount;
    }

    public AtomicLong getSendCount() {
        return sendCount;
    }

    public AtomicLong getSendBytes() {
        return sendBytes;
    }

    public AtomicLong getSendTime() {
        return sendTime;
    }

    public AtomicLong getWaitCount() {
        return waitCount;
    }

    public AtomicLong getWaitTime() {
        return waitTime;
    }

    public AtomicLong getPageCount() {
        return pageCount;
    }

    public AtomicLong getPageBytes() {
        return pageBytes;
    }

    public AtomicLong getPageTime() {
        return pageTime;
    }

    public AtomicLong getPageHits() {
        return pageHits;
    }

    public AtomicLong getLoadCount() {
        return loadCount;
    }

    public AtomicLong getLoadTime() {
        return loadTime;
    }

    public AtomicLong getSaveCount() {
        return saveCount;
    }

    public AtomicLong getSaveTime() {
        return saveTime;
    }

    /**
     * Exported whatever the cache config says, unlike the load, save and page counters around it,
     * which need detail stats enabled.
     */
    public AtomicLong getSizeTotal() {
        return sizeTotal;
    }

    public AtomicLong getNetCount() {
        return netCount;
    }

    public AtomicLong getNetBytes() {
        return netBytes;
    }

    public AtomicLong getNetErrors() {
        return netErrors;
    }

    /**
     * Exported only when the cache config has detail stats enabled, like every counter from
     * fileBytes through pageHits.
     */
    public AtomicLong getNetTime() {
        return netTime;
    }
}
