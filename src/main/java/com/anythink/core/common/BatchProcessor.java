/*
 * Buffers records and passes them to the subclass's processBatch, either all at once or in
 * fixed-size chunks, with a delayed flush running on a worker thread shared by every instance. add
 * decides for each record whether to flush everything, start the cache-timeout timer, or wait
 * until the pending count reaches the configured maximum. flush does the hand-off and cancels the
 * timer once nothing is pending. Both methods are synchronized on the instance, so the timed
 * flushTask and callers of add never interleave on pending.
 */
package com.anythink.core.common;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.BaseRecord;
import com.anythink.core.config.AdConfig;
import com.anythink.core.config.AdRequestStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects records and hands them to processBatch in batches, either once enough
 * records are pending or after a configured delay.
 */
public abstract class BatchProcessor<T extends BaseRecord> {

    public final String tag = getClass().getSimpleName();
    public ArrayList<T> pending = new ArrayList<T>();
    /**
     * One looper thread for all subclasses, created by the first constructor and used only to run
     * flushTask after a delay.
     */
    public static Handler workerHandler;
    public String config;
    public Context context;

    public Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flushFromTask(BatchProcessor.this);
        }
    };

    /**
     * Runs on the worker thread. flush(true) hands over every pending record, whatever the batch
     * size.
     */
    public static void flushFromTask(BatchProcessor<? extends BaseRecord> processor) {
        processor.flush(true);
    }

    public BatchProcessor(Context context) {
        this.context = context.getApplicationContext();
        // The app id is the key for AdRequestStore lookups, which are repeated each time a delay
        // or batch size is needed, so config changes take effect on the next record.
        this.config = SdkCore.getInstance().getAppId();

        if (workerHandler == null) {
            synchronized (BatchProcessor.class) {
                // This return only leaves the constructor early; context and config are already
                // set.
                if (workerHandler != null) return;

                HandlerThread workerThread = new HandlerThread(StringDecoder.decode(""));
                workerThread.start();
                workerHandler = new Handler(workerThread.getLooper());
            }
        }
    }

    /**
     * Creates the handler lazily with the same double-checked locking as the constructor, as a
     * static helper.
     */
    private static void ensureWorkerThread() {
        if (workerHandler == null) {
            synchronized (BatchProcessor.class) {
                if (workerHandler != null) return;

                HandlerThread workerThread = new HandlerThread(StringDecoder.decode(""));
                workerThread.start();
                workerHandler = new Handler(workerThread.getLooper());
            }
        }
    }

    public final synchronized void add(T record, boolean skipBatch) {
        // everything is flushed at once only when nothing was pending and no delay is configured
        boolean flushAll = true;
        if (skipBatch) {
            pending.add(record);
            flush(true);
        } else {
            AdConfig config = AdRequestStore.getInstance(context).getConfig(this.config);

            if (pending.isEmpty()) {
                if (config.getTimeoutCache() > 0) {
                    // Removing first keeps at most one scheduled flushTask per instance. The timer
                    // starts with the first record of a new batch, and later records only add to
                    // that batch.
                    workerHandler.removeCallbacks(flushTask);
                    workerHandler.postDelayed(flushTask, config.getTimeoutCache());
                    flushAll = false;
                }
            } else {
                flushAll = false;
            }

            pending.add(record);
            flush(flushAll);
        }
    }

    private synchronized void flush(boolean skipBatch) {
        if (skipBatch) {
            ArrayList<T> finalList = new ArrayList<T>();
            finalList.addAll(pending);

            if (finalList.size() > 0) {
                processBatch(finalList);
            }
            pending.clear();

        } else {
            AdConfig config = AdRequestStore.getInstance(context).getConfig(this.config);

            ArrayList<T> finalList = new ArrayList<T>();
            // Example: a max of 3 and pending [a, b, c, d] gives processBatch [c, b, a] and leaves
            // [d]. The loop walks downward so that removing by index never shifts an element it
            // has not visited yet. Below the max nothing is sent, and the timer still covers the
            // records. A max of 0 or less passes the check but sends nothing.
            if (pending.size() >= config.getMaxAttempts()) {
                // Send data batch
                for (int i = config.getMaxAttempts() - 1; i >= 0; i--) {
                    finalList.add(pending.get(i));
                    pending.remove(i);
                }

                if (finalList.size() > 0) {
                    processBatch(finalList);
                }
            }
        }

        // Cancels the delayed flush once everything has been handed over, so an idle processor has
        // no scheduled task.
        if (pending.isEmpty()) {
            workerHandler.removeCallbacks(flushTask);
        }
    }

    /**
     * Process current batch of data
     *
     * @param wList A batch of data to process
     */
    public abstract void processBatch(List<T> wList);
}
