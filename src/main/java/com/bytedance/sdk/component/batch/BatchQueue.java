/*
 * Buffers cache requests in a concurrent queue and hands them out in batches once enough are
 * pending. Callers add requests with enqueue and ask fetch for a batch. After sending, they pass
 * the batch to restore, which puts it back in the queue unless the status code is -1, 200 or 509.
 * The count checks and batch removal run under the instance lock, while enqueue relies only on the
 * concurrent queue.
 */
package com.bytedance.sdk.component.batch;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.log.util.LogFlusher;
import com.bytedance.sdk.component.log.util.NetworkStatsReporter;
import com.bytedance.sdk.component.eventlog.core.request.CacheRequest;
import com.bytedance.sdk.component.tracker.core.cache.policy.RetryPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BatchQueue<T extends CacheRequest> {
   private RetryPolicy config;
   /**
    * Log prefix; the constructor always overwrites this default with its tag argument.
    */
   private String tag = StringDecoder.decode("");
   private Queue<String> types;
   /**
    * A concurrent queue lets enqueue add requests without taking the lock that fetch and restore
    * hold.
    */
   private Queue<T> requests = new ConcurrentLinkedQueue();

   public BatchQueue(RetryPolicy config, Queue<String> types, String tag) {
      this.config = config;
      this.types = types;
      this.tag = tag;
   }

   public void enqueue(T request) {
      if (this.requests != null && request != null) {
         this.requests.offer(request);
      }
   }

   /**
    * Strategies 1 and 2 drop the threshold to a single pending request when
    * NetworkStatsReporter.shouldFlushImmediately() is true; every other strategy needs
    * getMinAttempts() pending. For example, with a minimum of 5 and 3 pending, strategy 1 returns
    * true only when an immediate flush is requested, and strategy 0 returns false.
    */
   public synchronized boolean shouldFetch(int strategy, int networkType) {
      int size = this.requests.size();
      int threshold = this.config.getMinAttempts();
      LogFlusher.info(this.tag + StringDecoder.decode("") + size + StringDecoder.decode("") + threshold + StringDecoder.decode("")
         + strategy);
      if (strategy != 2 && strategy != 1) {
         return size >= threshold;
      } else {
         // for strategies 1 and 2 a single pending request may be enough
         return !NetworkStatsReporter.shouldFlushImmediately() ? size >= threshold : size >= 1;
      }
   }

   public synchronized List<CacheRequest> fetch(int strategy, int networkType) {
      if (!this.shouldFetch(strategy, networkType)) {
         return null;
      } else {
         // The size is only a capacity hint. The loop below stops when the queue empties or the
         // batch reaches getMaxAttempts(); with a maximum of 3 and 5 pending, three are taken and
         // two stay queued.
         ArrayList batch = new ArrayList(this.config.getMinAttempts());

         CacheRequest request;
         do {
            request = (CacheRequest)this.requests.poll();
            if (request == null) {
               return batch;
            }

            batch.add(request);
         } while(batch.size() != this.config.getMaxAttempts());

         return batch;
      }
   }

   /**
    * For -1, 200 or 509 the batch is dropped and only the remaining size is logged. Any other
    * status appends the batch at the tail, behind requests enqueued in the meantime.
    */
   public synchronized void restore(int statusCode, List<T> batch) {
      if (statusCode == -1 || statusCode == 200 || statusCode == 509) {
         LogFlusher.info(this.tag + StringDecoder.decode("") + this.requests.size());
         return;
      }

      this.requests.addAll(batch);
   }
}
