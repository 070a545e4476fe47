/*
 * Wraps another AdCacheStore and gathers events in a queue that is capped by a flag-supplied size.
 * The constructor schedules a TaskRunnable5 at a fixed rate on the given executor. cacheKey passes
 * straight through to the wrapped store.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Bounded event queue that queues a single overflow event once it is full. */
public final class EventBatchBuffer implements AdCacheStore {

  public final AdCacheStore delegate;
  public final LinkedBlockingQueue<AdEvent> queue = new LinkedBlockingQueue<>();
  /**
   * Read once at construction, so later flag changes do not resize the cap.
   */
  public final int maxSize =
      (Integer) zzba.zzc().SXt7(AdFlags.MAX_QUEUE_SIZE);
  public final AtomicBoolean overflowing = new AtomicBoolean(false);

  public EventBatchBuffer(AdCacheStore backingStore, ScheduledExecutorService executorService) {
    delegate = backingStore;
    int flushInterval =
        (Integer) zzba.zzc().SXt7(AdFlags.FLUSH_INTERVAL_MS);
    // The first run comes one full interval after construction, then once per interval.
    executorService.scheduleAtFixedRate(
        new TaskRunnable5(this, 5), flushInterval, flushInterval, TimeUnit.MILLISECONDS);
  }

  @Override
  public String cacheKey(AdEvent event) {
    return delegate.cacheKey(event);
  }

  @Override
  public void enqueue(AdEvent event) {
    // Once the cap is reached, incoming events are dropped. The first drop adds a single marker
    // event, copying one parameter from the dropped event when present, so the queue can hold
    // maxSize plus one entries (101 for a cap of 100) until overflowing is reset.
    if (queue.size() >= maxSize) {
      // The overflow event is queued only once.
      if (!overflowing.getAndSet(true)) {
        AdEvent overflowEvent = AdEvent.create(AdFormat.decode(""));
        if (event.getParams().containsKey(AdFormat.decode(""))) {
          String eventUrl = (String) event.getParams().get(AdFormat.decode(""));
          overflowEvent.put(AdFormat.decode(""), eventUrl);
        }
        queue.offer(overflowEvent);
      }
    } else {
      queue.offer(event);
    }
  }

}
