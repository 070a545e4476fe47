/*
 * Queues background work for URLs on the injected executor, one task per URL, and each task
 * receives this instance. warmUrls sends every list entry through enqueueUrl with no batcher.
 * enqueueUrl picks the task type from a static reporter check and a config flag.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

/** Hands URLs to the executor, choosing the task by the reporter state and a config flag. */
public final class CacheWarmer {

  public final Context context;
  public final Executor executor;
  public final Source settings;
  public final ScheduledEventReporter flags;

  public CacheWarmer(Context context, Executor executor, Source settings, ScheduledEventReporter flags) {
    this.context = context;
    this.executor = executor;
    this.settings = settings;
    this.flags = flags;
  }

  /**
   * Every element must be a String. A non-String element makes the cast throw ClassCastException,
   * which stops the loop and leaves the remaining URLs unqueued.
   */
  public final void warmUrls(List list) {
    Iterator it = list.iterator();
    while (it.hasNext()) {
      enqueueUrl((String) it.next(), null);
    }
  }

  public final void enqueueUrl(String str, @Nullable AdRequestBatcher adRequestBatcher) {
    // A ResponseRunnable is queued only when both checks pass, and it also carries the batcher,
    // which is null when called from warmUrls. Otherwise a TaskRunner3 with the constant 3 is
    // queued and the batcher is dropped.
    if (ScheduledEventReporter.isEnabled() && ((Boolean) ConfigConstants.tertiaryFlag.get()).booleanValue()) {
      this.executor.execute(new ResponseRunnable(this, str, adRequestBatcher));
    } else {
      this.executor.execute(new TaskRunner3(this, str, 3));
    }
  }
}
