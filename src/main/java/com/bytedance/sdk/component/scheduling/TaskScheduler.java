/*
 * Runs a process-wide singleton that feeds cache requests into a priority queue drained by a
 * CacheDispatchThread. enqueue starts the thread if it is not alive, updates counters and hands
 * the request to the thread. dispatchTick sends control code 2 to that thread, going through a
 * config executor when called on the main looper. The 200th counted request triggers a stats
 * request built from StatsCollector. stop clears handler callbacks and quits the thread; a later
 * enqueue or startThread creates a new thread on the same queue.
 */
package com.bytedance.sdk.component.scheduling;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.eventlog.core.CacheConfig;
import com.bytedance.sdk.component.eventlog.core.CacheManager;
import com.bytedance.sdk.component.log.util.AtomicCounters;
import com.bytedance.sdk.component.log.util.LogFlusher;
import com.bytedance.sdk.component.eventlog.core.request.CacheRequest;
import com.bytedance.sdk.component.dispatch.queue.CacheDispatchThread;
import com.bytedance.sdk.component.stats.StatsCollector;
import com.bytedance.sdk.component.tracker.core.task.PriorityTask;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

public class TaskScheduler {
   public static final TaskScheduler INSTANCE = new TaskScheduler();
   /**
    * Read without the lock by enqueue, dispatchTick and dispatchStats. Each copies it to a local
    * first, so a concurrent stop that nulls it cannot break a null check followed by a call.
    */
   private volatile CacheDispatchThread looperThread;
   private volatile Handler handler;
   public static final StatsCollector taskStats = new StatsCollector();
   public static final AtomicLong submittedCount = new AtomicLong(0L);
   public static final AtomicLong executedCount = new AtomicLong(0L);
   public static final long startTime = System.currentTimeMillis();
   public volatile boolean enabled = false;
   public volatile boolean debug = false;
   /**
    * Set to the current time when a request with sequence id 1 passes recordStats while stats are
    * enabled.
    */
   public static long lastRunTime = 0L;
   /**
    * Field initializers run before the constructor body, so this comparator already exists when
    * the queue below is built with it.
    */
   private final Comparator<CacheRequest> priorityComparator = new Comparator<CacheRequest>() {
      public int compare(CacheRequest p1, CacheRequest p2) {
         return TaskScheduler.this.compareRequests(p1, p2);
      }
   };
   private final PriorityBlockingQueue<CacheRequest> queue;

   private TaskScheduler() {
      this.queue = new PriorityBlockingQueue(8, this.priorityComparator);
   }

   /**
    * The thread is started first so that dispatchTick captures a live thread rather than null.
    */
   public void init() {
      this.startThread();
      this.dispatchTick();
   }

   /**
    * Does nothing unless a live thread exists. Pending handler callbacks are removed before the
    * thread is disabled and quit, and nulling the field lets startThread build a fresh one.
    */
   public synchronized void stop() {
      if (this.looperThread != null && this.looperThread.isAlive()) {
         if (this.handler != null) {
            this.handler.removeCallbacksAndMessages((Object)null);
         }

         this.looperThread.setEnabled(false);
         this.looperThread.quitSafely();
         this.looperThread = null;
      }

   }

   /**
    * Returns false when a live thread already exists or creation throws, and true only when a new
    * thread was started. A dead thread is replaced, and the replacement is given the same queue,
    * so requests already queued carry over.
    */
   public synchronized boolean startThread() {
      try {
         if (this.looperThread != null && this.looperThread.isAlive()) {
            LogFlusher.debug(StringDecoder.decode("") + this.looperThread.getState());
            return false;
         }

         LogFlusher.debug(StringDecoder.decode(""));
         this.looperThread = new CacheDispatchThread(this.queue);
         this.looperThread.start();
         return true;
      } catch (Throwable e) {
         LogFlusher.error(e.getMessage());
         return false;
      }
   }

   public void dispatchTick() {
      AtomicLong openCount = taskStats.getOpenCount();
      AtomicCounters.add(openCount, 1);
      LogFlusher.info(StringDecoder.decode(""));
      CacheDispatchThread queueThread = this.looperThread;
      // off the main thread the tick is posted directly, otherwise via an executor
      if (Looper.myLooper() == Looper.getMainLooper()) {
         CacheConfig config = CacheManager.getInstance().getConfig();
         if (config != null) {
            Executor executor = config.getPrimaryExecutor();
            if (executor == null) {
               executor = config.getFallbackExecutor();
            }

            // With neither executor available the tick is dropped without logging.
            if (executor == null) {
               return;
            }

            // The thread was captured before posting, so the task signals the thread that was
            // current at call time even if stop or startThread replace it later.
            executor.execute(new PriorityTask(StringDecoder.decode("")) {
               public void run() {
                  if (queueThread != null) {
                     queueThread.enqueueControl(2);
                  }

               }
            });
         } else {
            // Without a config on the main looper the tick is only logged.
            LogFlusher.info(StringDecoder.decode(""));
         }
      } else if (queueThread != null) {
         queueThread.enqueueControl(2);
      }

   }

   public PriorityBlockingQueue<CacheRequest> getQueue() {
      return this.queue;
   }

   /**
    * Lower priority values sort first, and null sorts before non-null. Equal priorities compare by
    * creation time, then by sequence id, both ascending. A missing meta or a zero value on either
    * side makes the pair equal. For example, times 1000 and 1500 give -500, so the older request
    * sorts first.
    */
   private int compareRequests(CacheRequest p1, CacheRequest p2) {
      if (p1 == null) {
         return p2 == null ? 0 : -1;
      } else if (p2 == null) {
         return 1;
      } else if (p1.getPriority() == p2.getPriority()) {
         long timestampPrimary = 0L;
         long timestampSecondary = 0L;
         long timestampA = 0L;
         if (p1.getEventMeta() != null) {
            timestampPrimary = p1.getEventMeta().getCreateTime();
            timestampA = p1.getEventMeta().getSequenceId();
         }

         long timestampSecondaryB = 0L;
         if (p2.getEventMeta() != null) {
            timestampSecondary = p2.getEventMeta().getCreateTime();
            timestampSecondaryB = p2.getEventMeta().getSequenceId();
         }

         if (timestampPrimary != 0L && timestampSecondary != 0L) {
            long diff = timestampPrimary - timestampSecondary;
            // Differences outside the int range would be mangled by the int cast below, so such
            // pairs count as equal.
            if (Math.abs(diff) > 2147483647L) {
               return 0;
            } else if (diff == 0L) {
               return timestampA != 0L && timestampSecondaryB != 0L ? (int)(timestampA - timestampSecondaryB) : 0;
            } else {
               return (int)diff;
            }
         } else {
            return 0;
         }
      } else {
         return p1.getPriority() - p2.getPriority();
      }
   }

   public void setHandler(Handler handler) {
      this.handler = handler;
   }

   /**
    * Starts the thread if needed so that a request arriving after stop still has a consumer.
    * Priority 4 sets the second argument to true, as stats requests always do.
    */
   public void enqueue(CacheRequest request, int callerId) {
      this.startThread();
      CacheConfig config = CacheManager.getInstance().getConfig();
      CacheDispatchThread queueThread = this.looperThread;
      // If no thread could be started, the request is dropped and no stats are counted.
      if (queueThread != null) {
         this.recordStats(config, request);
         queueThread.enqueue(request, request.getPriority() == 4);
      }
   }

   private void recordStats(final CacheConfig config, CacheRequest request) {
      try {
         // Exits early when there is no config or stats are disabled, so lastRunTime and the
         // counter below change only when stats are enabled.
         if (config == null || !config.isStatsEnabled()) {
            return;
         }

         long sequenceId = 0L;
         if (request != null && request.getEventMeta() != null) {
            sequenceId = request.getEventMeta().getSequenceId();
         }

         final long reqId = sequenceId;
         if (sequenceId == 1L) {
            lastRunTime = System.currentTimeMillis();
         }

         // The check below uses equality, so only the call that brings the counter to exactly 200
         // sends stats.
         AtomicLong cancelCount = taskStats.getCancelCount();
         AtomicCounters.add(cancelCount, 1);
         // stats are sent once the counter reaches 200
         if (cancelCount.get() != 200L) {
            return;
         }

         // On the main looper the send moves to an executor; on any other thread it runs inline on
         // the caller.
         if (Looper.getMainLooper() == Looper.myLooper()) {
            Executor executor = config.getPrimaryExecutor();
            if (executor == null) {
               executor = config.getFallbackExecutor();
            }

            if (executor != null) {
               executor.execute(new PriorityTask(StringDecoder.decode("")) {
                  public void run() {
                     TaskScheduler.this.dispatchStats(config, reqId);
                  }
               });
            }
         } else {
            LogFlusher.debug(StringDecoder.decode("") + reqId);
            this.dispatchStats(config, reqId);
         }
      } catch (Exception e) {
         // Exceptions are printed and swallowed, so enqueue still hands the request to the thread.
         e.printStackTrace();
      }

   }

   /**
    * Builds a request from the collector's JSON for the given sequence id, queues it with the flag
    * set, then resets the collector. Without a config or a thread nothing is sent and the
    * collector keeps its data.
    */
   private void dispatchStats(CacheConfig config, long connCurrent) {
      CacheDispatchThread queueThread = this.looperThread;
      if (config != null && queueThread != null) {
         StatsCollector current = taskStats;
         queueThread.enqueue(config.createStatsRequest(current.toJson(connCurrent)), true);
         current.reset();
      }

   }
}
