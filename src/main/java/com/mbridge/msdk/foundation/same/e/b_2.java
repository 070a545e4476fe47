/*
 * Runs tasks on a thread pool and records them in a map keyed by a_2.b so they can be cancelled
 * together. A constructor chooses the pool: the shared one from c.a() when the z_2 setting is
 * true, otherwise a pool of its own whose threads may end when idle. Each submission goes through
 * b(), which stores the task and installs a state listener before execute() hands it to the pool.
 * That listener prunes the map and, once the weakly held Context is gone, calls a() to cancel
 * every recorded task.
 */
package com.mbridge.msdk.foundation.same.e;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.mbridge.msdk.foundation.tools.z_2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class b_2 {
    /**
     * Held weakly so this object does not keep the Context alive; a null get() means it has been
     * collected.
     */
    public WeakReference<Context> c_3;
    public ThreadPoolExecutor a;
    
    public HashMap<Long, a_2> b;

    public b_2(Context context, int threadCount) {
        if (z_2.a().a(StringDecoder.decode(""), true)) {
            this.a = c.a();
        } else {
            // Zero asks for no size: one core thread, up to five. Otherwise, for example,
            // threadCount 3 gives 3 core and 7 max.
            if (threadCount == 0) {
                this.a = new ThreadPoolExecutor(1, 5, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            } else {
                this.a = new ThreadPoolExecutor(threadCount, (threadCount * 2) + 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            }
            this.a.allowCoreThreadTimeOut(true);
        }
        this.b = new HashMap<>();
        this.c_3 = new WeakReference<>(context);
    }

    public b_2(Context context) {
        if (z_2.a().a(StringDecoder.decode(""), true)) {
            this.a = c.a();
        } else {
            if (z_2.a().a(StringDecoder.decode(""), true)) {
                // For example, 4 processors give a fixed pool of 9 threads.
                int threadSize = (Runtime.getRuntime().availableProcessors() * 2) + 1;
                this.a = new ThreadPoolExecutor(threadSize, threadSize, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            } else {
                this.a = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            }
            this.a.allowCoreThreadTimeOut(true);
        }
        this.b = new HashMap<>();
        this.c_3 = new WeakReference<>(context);
    }

    /**
     * Runs before execute(), so the listener is in place before the task can report any state.
     */
    private synchronized void b(a_2 task, a_2.b_2 listener) {
        this.b.put(a_2.b, task);
        // Drop the entry on states d and e; cancel everything once the context has been collected.
        task.d = new a_2.b_2() {
            @Override
            public final void a(a_2.a_3 state) {
                if (state == a_2.a_3.d) {
                    b_2.this.b.remove(Long.valueOf(a_2.b));
                } else if (state == a_2.a_3.e) {
                    b_2.this.b.remove(Long.valueOf(a_2.b));
                } else if (state == a_2.a_3.b && ((Context) b_2.this.c_3.get()) == null) {
                    b_2.this.a();
                }
                if (listener != null) {
                    listener.a(state);
                }
            }
        };
    }

    /**
     * Calls d() on each recorded task, then empties the map; an exception ends the loop and is
     * ignored.
     */
    public final synchronized void a() {
        try {
            for (Map.Entry<Long, a_2> entry : this.b.entrySet()) {
                entry.getValue().d();
            }
            this.b.clear();
        } catch (Exception exception) {
        }
    }

    public final void a(a_2 task, a_2.b_2 listener) {
        b(task, listener);
        this.a.execute(task);
    }

    public final void a(a_2 task) {
        b(task, null);
        this.a.execute(task);
    }
}
