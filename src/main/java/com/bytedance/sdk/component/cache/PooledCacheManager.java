/*
 * Combines an EventRouter and a CacheRouter behind one synchronized interface. It tracks in
 * mKeyList the keys of events handed out by findCached until a dispatchBatch names them, and
 * EventRouter is given the same queue. findCached prefers the delegate's events, topping them up
 * from cacheRouter for levels 1 and 2. When the delegate has nothing, it falls back to cacheRouter
 * while excluding pending and ignored keys, and every key it returns is queued as pending.
 */
package com.bytedance.sdk.component.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bytedance.sdk.component.log.core.CacheManager;
import com.bytedance.sdk.component.scheduling.TaskScheduler;
import com.bytedance.sdk.component.log.core.model.CacheRequest;
import com.bytedance.sdk.component.log.util.AtomicCounters;
import com.bytedance.sdk.component.log.util.LogFlusher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PooledCacheManager extends CacheBase {

  // 待更新的key
  private final Queue<String> mKeyList;
  private final EventSink cacheDelegate;
  private final CacheRouter cacheRouter;

  public PooledCacheManager() {
    mKeyList = new ConcurrentLinkedQueue<>();
    this.cacheDelegate = new EventRouter(mKeyList);
    this.cacheRouter = new CacheRouter();
  }

  @Override
  public synchronized void dispatchSingle(CacheRequest event, int level) {
    // Level 5, or a config that does not allow the context, sends the event only to cacheRouter;
    // otherwise it goes to the delegate and then to cacheRouter.
    if (level == 5 || !CacheManager.getInstance().getConfig().
            isAllowed(CacheManager.getInstance().getContext())) {
      if (cacheRouter != null && event != null) {
        cacheRouter.dispatchSingle(event, level);
      }
      return;
    }

    if (cacheDelegate != null && event != null) {
      cacheDelegate.dispatchSingle(event, level);
    }

    if (cacheRouter != null && event != null) {
      cacheRouter.dispatchSingle(event, level);
    }
  }

  /**
   * Clears from the pending queue every key that appears in the batch, so those keys stop being
   * excluded by findCached, then passes the batch to both routers. The events list must be
   * non-null whenever any key is pending.
   */
  @Override
  public synchronized void dispatchBatch(int level, List<CacheRequest> events) {
    // The loop iterates a snapshot, so removals from mKeyList do not disturb it.
    List<String> tempList = new ArrayList<>(mKeyList.size());
    tempList.addAll(mKeyList);
    for (String key : tempList) {
      for (CacheRequest message : events) {
        if (TextUtils.equals(key, message.getKey())) {
          mKeyList.remove(key);
        }
      }
    }
    if (cacheDelegate != null) {
      cacheDelegate.dispatchBatch(level, events);
    }

    if (cacheRouter != null) {
      cacheRouter.dispatchBatch(level, events);
    }
  }

  @Override
  public synchronized List<CacheRequest> findCached(int level, int limit, List<String> ignores) {
    List<CacheRequest> events = cacheDelegate.findCached(level, limit, ignores);
    if (events != null && events.size() != 0) {
      LogFlusher.debug(StringDecoder.decode("") + events.size());

      if (level == 1 || level == 2) {
        List<CacheRequest> list = cacheRouter.trimOverflow(events.get(0), events.size());

        if (list != null && list.size() != 0) {
          LogFlusher.debug(StringDecoder.decode("") + list.size());

          // Merges by key. Trimmed events whose key is pending are dropped, and delegate events
          // are put last so they replace any trimmed event with the same key. For example,
          // delegate [k1, k2], trimmed [k2, k3, k4] and pending k4 give k1 and k2 from the
          // delegate plus k3, in HashMap order.
          HashMap<String, CacheRequest> map = new HashMap<>();

          for (CacheRequest message : list) {
            map.put(message.getKey(), message);
          }

          List<String> tempList = new ArrayList<>(mKeyList);
          for (CacheRequest message : list) {
            boolean removed = false;
            for (String key : tempList) {
              if (TextUtils.equals(message.getKey(), key)) {
                removed = true;
                LogFlusher.debug(StringDecoder.decode(""));

                break;
              }
            }

            if (removed) {
              map.remove(message.getKey());
            }
          }

          for (CacheRequest message : events) {
            map.put(message.getKey(), message);
          }

          events.clear();
          for (String key : map.keySet()) {
            events.add(map.get(key));
          }
        }
      }

    } else {
      // 排除待更新的key和忽略的key
      List<String> tempList = new ArrayList<>(mKeyList);
      if (ignores != null && !ignores.isEmpty()) {
        tempList.addAll(ignores);
      }

      // cacheRouter already strips these keys from the list it returns; the map pass below removes
      // them again and collapses duplicate keys.
      events = cacheRouter.findCached(level, limit, tempList);

      if (events == null || events.size() == 0) {
        return new ArrayList<>();
      }

      HashMap<String, CacheRequest> map = new HashMap<>();

      for (CacheRequest message : events) {
        map.put(message.getKey(), message);
      }

      LogFlusher.debug(StringDecoder.decode("") + tempList.size());
      if (tempList.size() != 0) {
        for (String key : tempList) {
          if (map.get(key) != null) {
            LogFlusher.debug(StringDecoder.decode(""));
            map.remove(key);
          }
        }
      }

      events.clear();
      for (String key : map.keySet()) {
        events.add(map.get(key));
      }
    }

    if (events == null || events.isEmpty()) {
      return new ArrayList<>();
    }

    // Every returned key becomes pending until a later dispatchBatch contains it.
    for (CacheRequest message : events) {
      mKeyList.offer(message.getKey());
    }

    return events;
  }

  /**
   * Asks the delegate first; cacheRouter is only asked for levels 1 and 2, and each positive
   * answer bumps its own counter.
   */
  @Override
  public synchronized boolean hasCached(int level, boolean allow) {
    if (cacheDelegate.hasCached(level, allow)) {
      LogFlusher.warn(StringDecoder.decode(""));
      AtomicCounters.increment(TaskScheduler.taskStats.getFileBytes(), 1);
      return true;
    }

    if (level == 1 || level == 2) {
      if (cacheRouter.hasCached(level, allow)) {
        LogFlusher.warn(
                StringDecoder.decode(""));
        AtomicCounters.increment(TaskScheduler.taskStats.getFileSize(), 1);
        return true;
      }
    }

    return false;
  }
}
