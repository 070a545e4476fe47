/*
 * Buffers events in memory and writes them to a table in batches from a background handler.
 * addEvent queues a valid event and, if no flush is pending, posts flushTask with the handler's
 * timeout as the delay. flushTask copies and clears the buffer under the instance lock, resets the
 * pending flag, then writes the copy outside the lock. Subclasses supply the table name, and their
 * delete paths call removeItems to drop buffered events by id.
 */
package com.bytedance.sdk.component.cache.store;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.dispatch.storage.DatabaseOps;
import com.bytedance.sdk.component.stats.core.model.CacheRequest;
import com.bytedance.sdk.component.thread.BackgroundHandler;
import com.bytedance.sdk.component.log.util.LogFlusher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseEventCache {
    /**
     * addEvent and flushTask touch this list while holding the instance lock.
     */
    public final List<CacheRequest> items = new ArrayList();
    private final Context context;
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            ArrayList arrayList;
            synchronized (BaseEventCache.this) {
                arrayList = new ArrayList(BaseEventCache.this.items);
                BaseEventCache.this.items.clear();
                // Reset while still locked, so an addEvent after this point posts a fresh flush
                // instead of relying on this run.
                BaseEventCache.this.scheduled = false;
            }
            // The insert runs outside the lock, so a slow write does not block addEvent callers.
            BaseEventCache.this.writeEvents(arrayList);
        }
    };
    /**
     * True from posting a flush until it runs, which keeps at most one flush pending at a time.
     */
    private boolean scheduled = false;

    public abstract String getTableName();

    public BaseEventCache(Context context) {
        this.context = context;
    }

    /**
     * Drops buffered events whose non-empty id is in the list; a null or empty list does nothing,
     * and any error is only logged with the table name.
     */
    public void removeItems(List<String> list) {
        if (list != null && !list.isEmpty()) {
            try {
                Iterator<CacheRequest> it = this.items.iterator();
                while (it.hasNext()) {
                    CacheRequest next = it.next();
                    if (next != null) {
                        String id = next.getId();
                        if (!TextUtils.isEmpty(id) && list.contains(id)) {
                            it.remove();
                        }
                    }
                }
            } catch (Throwable th) {
                LogFlusher.error(StringDecoder.decode(""), getTableName() + StringDecoder.decode("") + th.getMessage());
            }
        }
    }

    private void scheduleFlush() {
        // Called only from the synchronized addEvent, which makes this check-then-set atomic.
        if (!this.scheduled) {
            BackgroundHandler.getHandler().postDelayed(this.flushTask, BackgroundHandler.getTimeout());
            this.scheduled = true;
        }
    }

    public synchronized void addEvent(CacheRequest event) {
        // Events with a null payload or an empty id are dropped without notice.
        if (event.getPayload() != null && !TextUtils.isEmpty(event.getId())) {
            this.items.add(event);
            scheduleFlush();
        }
    }

    public void writeEvents(List<CacheRequest> list) {
        DatabaseOps.insert(getContext(), getTableName(), list);
    }

    public Context getContext() {
        return this.context;
    }
}
