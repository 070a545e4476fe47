/*
 * Routes each cache request to one of six optional stores chosen by its (type, target) pair: (0,1)
 * memoryCache, (3,2) diskCache, (0,2) fileCache, (1,2) sqlCache, (1,3) nativeCache, (2,3)
 * resourceCache. The constructor builds a store and its policy only when the matching
 * ConcurrencyCalculator check passes, and every method repeats that check before using the store.
 * dispatchSingle adds one request and dispatchBatch persists a batch. trimOverflow loads extra
 * events up to a policy limit, findCached returns the first store contents left non-empty after
 * key filtering, and hasCached reports whether any store is full. Hit and fullness counts go to
 * TaskScheduler.taskStats.
 */
package com.bytedance.sdk.component.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.log.core.CacheManager;
import com.bytedance.sdk.component.cache.store.AdEventCache;
import com.bytedance.sdk.component.log.core.cache.store.local.DiskEventCache;
import com.bytedance.sdk.component.cache.store.EventDbCache;
import com.bytedance.sdk.component.cache.store.FileEventCache;
import com.bytedance.sdk.component.log.core.cache.store.local.ResourceEventCache;
import com.bytedance.sdk.component.cache.store.SimpleEventCache;
import com.bytedance.sdk.component.scheduling.ConcurrencyCalculator;
import com.bytedance.sdk.component.scheduling.TaskScheduler;
import com.bytedance.sdk.component.log.core.config.stats.EventStats;
import com.bytedance.sdk.component.log.core.model.CacheRequest;
import com.bytedance.sdk.component.tracker.core.cache.policy.RetryPolicy;
import com.bytedance.sdk.component.log.util.AtomicCounters;
import com.bytedance.sdk.component.log.util.LogFlusher;

import java.util.Iterator;
import java.util.List;

public class CacheRouter implements EventSink {

  /**
   * Policies are read from CacheManager; diskStrategy, fileStrategy and sqlStrategy all take
   * getDiskPolicy, so their limits in trimOverflow come from the same policy.
   */
  private RetryPolicy memoryStrategy;
  private RetryPolicy diskStrategy;
  private RetryPolicy fileStrategy;
  private RetryPolicy sqlStrategy;
  private RetryPolicy nativeStrategy;

  private RetryPolicy resourceStrategy;

  /**
   * Each store stays null unless its check passed in the constructor; the six store fields pair
   * one-to-one with the six policy fields above.
   */
  private AdEventCache memoryCache;
  private DiskEventCache diskCache;
  private EventDbCache fileCache;
  private SimpleEventCache sqlCache;

  private FileEventCache nativeCache;
  private ResourceEventCache resourceCache;

  /**
   * Each store is created with its own policy only when its check passes. Later methods call the
   * same check before each use rather than testing the field for null, except hasCached, which
   * tests both.
   */
  public CacheRouter() {
    Context context = CacheManager.getInstance().getContext();

    if (ConcurrencyCalculator.hasAppKey()) {
      memoryStrategy = CacheManager.getInstance().getMemoryPolicy();
      memoryCache = new AdEventCache(context, memoryStrategy);
    }

    if (ConcurrencyCalculator.hasRegion()) {
      diskStrategy = CacheManager.getInstance().getDiskPolicy();
      diskCache = new DiskEventCache(context, diskStrategy);
    }
    if (ConcurrencyCalculator.hasChannelId()) {
      fileStrategy = CacheManager.getInstance().getDiskPolicy();
      fileCache = new EventDbCache(context, fileStrategy);
    }
    if (ConcurrencyCalculator.hasHostName()) {
      sqlStrategy = CacheManager.getInstance().getDiskPolicy();
      sqlCache = new SimpleEventCache(context, sqlStrategy);
    }
    if (ConcurrencyCalculator.hasAccessToken()) {
      nativeStrategy = CacheManager.getInstance().getNativePolicy();
      nativeCache = new FileEventCache(context, nativeStrategy);
    }
    if (ConcurrencyCalculator.hasSecretKey()) {
      resourceStrategy = CacheManager.getInstance().getResourcePolicy();
      resourceCache = new ResourceEventCache(context, resourceStrategy);
    }
  }


  /**
   * Stamps the request with the current time, then adds it to the store matching its pair. The
   * level is not read, and a pair outside the six is dropped without notice. Any Throwable from a
   * store is printed and counted in the retry counter instead of reaching the caller.
   */
  @Override
  public void dispatchSingle(CacheRequest message, int level) {

    if (message == null) {
      return;
    }
    try {
      // The timestamp is overwritten at dispatch time, so any earlier value on the request is
      // replaced.
      message.setTimestamp(System.currentTimeMillis());
      if (message.getType() == 0 && message.getTarget() == 1) {
        if (ConcurrencyCalculator.hasAppKey()) {
          memoryCache.addEvent(message);
        }
      } else if (message.getType() == 3 && message.getTarget() == 2) {
        if (ConcurrencyCalculator.hasRegion()) {
          diskCache.addEvent(message);
        }
      } else if (message.getType() == 0 && message.getTarget() == 2) {
        if (ConcurrencyCalculator.hasChannelId()) {
          fileCache.addEvent(message);
        }
      } else if (message.getType() == 1 && message.getTarget() == 2) {
        if (ConcurrencyCalculator.hasHostName()) {
          sqlCache.addEvent(message);
        }
      } else if (message.getType() == 1 && message.getTarget() == 3) {
        if (ConcurrencyCalculator.hasAccessToken()) {
          nativeCache.addEvent(message);
        }
      } else if (message.getType() == 2 && message.getTarget() == 3) {
        if (ConcurrencyCalculator.hasSecretKey()) {
          resourceCache.addEvent(message);
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
      AtomicCounters.increment(TaskScheduler.taskStats.getRetryCount(), 1);
    }
  }

  /**
   * Asks the store matching the request's pair for maxAttempts minus size more events; for
   * example, maxAttempts 10 and size 4 loads up to 6. Returns null when the store is disabled,
   * when no pair matches, or when size is at least maxAttempts. The message must be non-null,
   * since its fields are read directly.
   */
  public List<CacheRequest> trimOverflow(CacheRequest message, int size) {
    if (message.getType() == 0 && message.getTarget() == 1) {
      if (ConcurrencyCalculator.hasAppKey()) {
        // The comparison is strict: a size equal to the limit yields null rather than a request
        // for zero events.
        if (memoryStrategy.getMaxAttempts() > size) {
          List<CacheRequest> list = memoryCache.loadEvents(
                  memoryStrategy.getMaxAttempts() - size, StringDecoder.decode(""));
          if (list != null && list.size() != 0) {
            // Only a non-empty result is counted; the disk and resource branches keep no such
            // count.
            AtomicCounters.increment(TaskScheduler.taskStats.getMemBytes(), 1);
          }
          return list;
        }
      }
    } else if (message.getType() == 3 && message.getTarget() == 2) {
      if (ConcurrencyCalculator.hasRegion()) {
        if (diskStrategy.getMaxAttempts() > size) {
          List<CacheRequest> list = diskCache
                  .loadEvents(diskStrategy.getMaxAttempts() - size, StringDecoder.decode(""));

          return list;
        }
      }
    } else if (message.getType() == 0 && message.getTarget() == 2) {
      if (ConcurrencyCalculator.hasChannelId()) {
        if (fileStrategy.getMaxAttempts() > size) {
          List<CacheRequest> list = fileCache.loadEvents(fileStrategy.getMaxAttempts() - size,
                  StringDecoder.decode(""));
          if (list != null && list.size() != 0) {
            AtomicCounters.increment(TaskScheduler.taskStats.getMemCount(), 1);
          }
          return list;
        }
      }
    } else if (message.getType() == 1 && message.getTarget() == 2) {
      if (ConcurrencyCalculator.hasHostName()) {
        if (sqlStrategy.getMaxAttempts() > size) {
          List<CacheRequest> list = sqlCache.loadEvents(
                  sqlStrategy.getMaxAttempts() - size, StringDecoder.decode(""));
          if (list != null && list.size() != 0) {
            AtomicCounters.increment(TaskScheduler.taskStats.getDiskCount(), 1);
          }
          return list;
        }
      }
    } else if (message.getType() == 1 && message.getTarget() == 3) {
      if (ConcurrencyCalculator.hasAccessToken()) {
        if (nativeStrategy.getMaxAttempts() > size) {
          List<CacheRequest> list = nativeCache.loadEvents(
                  nativeStrategy.getMaxAttempts() - size, StringDecoder.decode(""));
          if (list != null && list.size() != 0) {
            AtomicCounters.increment(TaskScheduler.taskStats.getDiskBytes(), 1);
          }
          return list;
        }
      }
    } else if (message.getType() == 2 && message.getTarget() == 3) {
      if (ConcurrencyCalculator.hasSecretKey()) {
        if (resourceStrategy.getMaxAttempts() > size) {
          List<CacheRequest> list = resourceCache.loadEvents(
                  resourceStrategy.getMaxAttempts() - size, StringDecoder.decode(""));
          return list;
        }
      }
    }

    return null;
  }

  /**
   * Persists the batch only for level 200 or -1; other levels are logged and ignored. Both levels
   * add the batch size to the error counter, and -1 also adds it to the failed counter. The store
   * is picked from the first event alone, so the whole list goes there whatever the pairs of later
   * events.
   */
  @Override
  public void dispatchBatch(int level, List<CacheRequest> events) {
    LogFlusher.debug(StringDecoder.decode(""));
    // A null first element would leave no pair to route by, so the batch is skipped just like an
    // empty list.
    if (events != null && events.size() != 0 && events.get(0) != null) {
      CacheRequest event = events.get(0);

      if (level == 200 || level == -1) {
        // 次数+1
        EventStats statics = TaskScheduler.taskStats;
        AtomicCounters.increment(statics.getErrorCount(), events.size());
        if (level != 200) {
          AtomicCounters.increment(statics.getFailedCount(), events.size());
        }
        if (event.getType() == 0 && event.getTarget() == 1) {
          if (ConcurrencyCalculator.hasAppKey()) {
            memoryCache.persistEvents(events);
          }
        } else if (event.getType() == 3 && event.getTarget() == 2) {
          if (ConcurrencyCalculator.hasRegion()) {
            diskCache.persistEvents(events);
          }
        } else if (event.getType() == 0 && event.getTarget() == 2) {
          if (ConcurrencyCalculator.hasChannelId()) {
            fileCache.persistEvents(events);
          }
        } else if (event.getType() == 1 && event.getTarget() == 2) {
          if (ConcurrencyCalculator.hasHostName()) {
            sqlCache.persistEvents(events);
          }
        } else if (event.getType() == 1 && event.getTarget() == 3) {
          if (ConcurrencyCalculator.hasAccessToken()) {
            nativeCache.persistEvents(events);
          }
        } else if (event.getType() == 2 && event.getTarget() == 3) {
          if (ConcurrencyCalculator.hasSecretKey()) {
            resourceCache.persistEvents(events);
          }
        }
      }
    }
    LogFlusher.debug(StringDecoder.decode(""));
  }

  /**
   * Tries the stores in a fixed order (memory, disk, file, sql, native, resource) and returns the
   * first list still non-empty after events with ignored keys are removed. Level and limit are not
   * read. A null result means every enabled store came up empty.
   */
  @Override
  public List<CacheRequest> findCached(int level, int limit, List<String> ignored) {
    if (ConcurrencyCalculator.hasAppKey()) {
      List<CacheRequest> list = memoryCache
              .loadEventsByConfig(StringDecoder.decode(""));
      // removeMatchingKeys edits the loaded list in place, so the returned list already lacks the
      // ignored keys.
      if (removeMatchingKeys(list, ignored)) {
        LogFlusher.debug(StringDecoder.decode("") + list.size());
        AtomicCounters.increment(TaskScheduler.taskStats.getWaitCount(), 1);
        return list;
      }
    }

    if (ConcurrencyCalculator.hasRegion()) {
      List<CacheRequest> list = diskCache.loadEventsByConfig(
              StringDecoder.decode(""));
      if (removeMatchingKeys(list, ignored)) {
        LogFlusher.debug(StringDecoder.decode("") + list.size());
        return list;
      }
    }

    if (ConcurrencyCalculator.hasChannelId()) {
      List<CacheRequest> list = fileCache.loadEventsByConfig(
              StringDecoder.decode(""));
      if (removeMatchingKeys(list, ignored)) {
        LogFlusher.debug(StringDecoder.decode("") + list.size());
        AtomicCounters.increment(TaskScheduler.taskStats.getNetCount(), 1);
        return list;
      }
    }

    if (ConcurrencyCalculator.hasHostName()) {
      List<CacheRequest> list = sqlCache
              .loadEventsByConfig(StringDecoder.decode(""));
      if (removeMatchingKeys(list, ignored)) {

        LogFlusher.debug(StringDecoder.decode("") + list.size());
        AtomicCounters.increment(TaskScheduler.taskStats.getPageCount(), 1);
        return list;
      }
    }

    if (ConcurrencyCalculator.hasAccessToken()) {
      List<CacheRequest> list = nativeCache
              .loadEventsByConfig(StringDecoder.decode(""));
      if (removeMatchingKeys(list, ignored)) {

        LogFlusher.debug(StringDecoder.decode("") + list.size());
        AtomicCounters.increment(TaskScheduler.taskStats.getPageBytes(), 1);
        return list;
      }
    }

    if (ConcurrencyCalculator.hasSecretKey()) {
      List<CacheRequest> list = resourceCache
              .loadEventsByConfig(StringDecoder.decode(""));
      if (removeMatchingKeys(list, ignored)) {

        LogFlusher.debug(StringDecoder.decode("") + list.size());
        return list;
      }
    }

    return null;
  }

  /**
   * Removes in place every non-null request whose non-empty key is in terms, then reports whether
   * anything is left. For example, keys [a, b] with terms [a] leave [b] and return true, while
   * terms [a, b] leave an empty list and return false. With null or empty terms nothing is
   * removed, and the result only reflects whether items had entries.
   */
  private boolean removeMatchingKeys(List<CacheRequest> items, List<String> terms) {
    if (items != null && !items.isEmpty() && terms != null && !terms.isEmpty()) {
      try {
        Iterator<CacheRequest> iterator = items.iterator();
        while (iterator.hasNext()) {
          CacheRequest request = iterator.next();
          if (request == null) {
            continue;
          }
          String value = request.getKey();
          if (!TextUtils.isEmpty(value) && terms.contains(value)) {
            iterator.remove();
          }
        }
      } catch (Throwable e) {
        // A failure partway through, such as a list whose iterator does not support remove, is
        // logged, and the list is judged as it stands after the removals already made.
        LogFlusher.error(StringDecoder.decode(""),
            StringDecoder.decode("") + e.getMessage());
      }
    }

    return items != null && !items.isEmpty();
  }

  /**
   * Returns true at the first enabled, non-null store that reports full for this level, checking
   * in the same order as findCached; must is not read. Memory, file, sql and native hits each bump
   * their own counter, while disk and resource do not.
   */
  @Override
  public boolean hasCached(int level, boolean must) {
    if (ConcurrencyCalculator.hasAppKey()) {
      if (memoryCache != null && memoryCache.isFull(level)) {

        AtomicCounters.increment(TaskScheduler.taskStats.getMemoryFullCount(), 1);
        return true;
      }
    }

    if (ConcurrencyCalculator.hasRegion()) {
      if (diskCache != null && diskCache.isFull(level)) {
        return true;
      }
    }
    if (ConcurrencyCalculator.hasChannelId()) {
      if (fileCache != null && fileCache.isFull(level)) {
        AtomicCounters.increment(TaskScheduler.taskStats.getEventDbFullCount(), 1);
        return true;
      }
    }
    if (ConcurrencyCalculator.hasHostName()) {
      if (sqlCache != null && sqlCache.isFull(level)) {
        AtomicCounters.increment(TaskScheduler.taskStats.getPageTime(), 1);
        return true;
      }
    }
    if (ConcurrencyCalculator.hasAccessToken()) {
      if (nativeCache != null && nativeCache.isFull(level)) {
        AtomicCounters.increment(TaskScheduler.taskStats.getPageHits(), 1);
        return true;
      }
    }
    if (ConcurrencyCalculator.hasSecretKey()) {
      if (resourceCache != null && resourceCache.isFull(level)) {
        return true;
      }
    }

    return false;
  }

}
