/*
 * Keeps a keyed registry of event callbacks and delivers events to them. Registration, removal and
 * dispatch are each handed to TaskExecutor, so callers return at once. Each queued task then locks
 * the singleton before it touches the shared map. Because the three operations run as separate
 * tasks, a dispatch reaches only the listeners whose add task has already run, in whatever order
 * the executor runs them. A key may hold several listeners, and the same listener can be added
 * more than once.
 */
package com.anythink.core.common;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.core.common.task.executor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CallbackManager {
    public static final String tag = StringDecoder.decode("");
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile CallbackManager instance;

    /**
     * Each value is a plain ArrayList, so the tasks below read or change these lists only while
     * holding the CallbackManager monitor.
     */
    public ConcurrentHashMap<String, List<Callback>> listenerMap = new ConcurrentHashMap<>();

    private CallbackManager() {
        /* keep empty */
    }

    public static CallbackManager getInstance() {
        if (instance == null) {
            synchronized (CallbackManager.class) {
                if (instance == null) {
                    instance = new CallbackManager();
                }
            }
        }
        return instance;
    }

    /**
     * The outer lock only guards the hand-off; the removal happens later on an executor thread. An
     * empty key or null listener is ignored silently. List.remove drops only the first equal
     * entry, and an emptied list stays in the map.
     */
    public final synchronized void removeListener(final String key, final Callback listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CallbackManager.this) {
                    List<Callback> sceneListMap = listenerMap.get(key);
                    if (sceneListMap != null) {
                        sceneListMap.remove(listener);
                    }
                }
            }
        });
    }

    /**
     * The list for a key is created on first use inside the task, under the same lock that
     * dispatch uses, so two adds for a new key cannot create two lists.
     */
    public final synchronized void addListener(final String key, final Callback listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CallbackManager.this) {
                    List<Callback> sceneListMap = listenerMap.get(key);
                    if (sceneListMap == null) {
                        sceneListMap = new ArrayList<>();
                        listenerMap.put(key, sceneListMap);
                    }
                    sceneListMap.add(listener);
                }
            }
        });
    }

    /**
     * The event is passed to listeners unchanged, including null. Listeners run on an executor
     * thread, not the caller's thread.
     */
    public final synchronized void dispatch(final String key, final Object event) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Listeners are called while the monitor is held, so a slow listener delays every
                // queued add, remove and dispatch task.
                synchronized (CallbackManager.this) {
                    List<Callback> sceneListMap = listenerMap.get(key);
                    if (sceneListMap == null) {
                        return;
                    }
                    for (Callback listener : sceneListMap) {
                        // addListener never stores null, but entries put straight into the public
                        // map could be null.
                        if (listener != null) {
                            listener.onEvent(event);
                        }
                    }
                }
            }
        });
    }

    public interface Callback {
        public void onEvent(Object obj);
    }
}
