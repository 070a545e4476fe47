/*
 * Keeps named long counts in a map guarded by locking on the map itself, and loads them from a
 * JSON string read through sdk.b(d.y, …). After each change it hands a Runnable to sdk.M().a that
 * writes the whole map back as JSON under the same d.y key. Loading merges into the current map
 * rather than replacing it.
 */
package com.applovin.impl.sdk.stats;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.cache.d;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.y;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CounterStore {
    private final p_2 sdk;
    private final Map<String, Long> counters = CollectionUtils.map();

    public CounterStore(p_2 sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        this.sdk = sdk;
    }

    public static p_2 getSdk(CounterStore instance) {
        return instance.sdk;
    }

    public void loadCounters() {
        String serialized = sdk.b(d.y, BarcodeHelper.decode(""));
        try {
            JSONObject json = new JSONObject(serialized);
            synchronized (counters) {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    try {
                        String key = keys.next();
                        // A parsed entry replaces any count already held under that name; names
                        // absent from the JSON keep their current value.
                        long count = json.getLong(key);
                        counters.put(key, count);
                    } catch (JSONException parseError) {
                        // Entries that are not numbers are skipped
                    }
                }
            }
        } catch (Throwable th) {
            // On malformed JSON the map keeps whatever entries were put before the failure, and
            // the error reaches L().b only when y.a() is true.
            sdk.L();
            if (y.a()) {
                sdk.L().b(BarcodeHelper.decode(""), BarcodeHelper.decode(""), th);
            }
        }
    }

    public long increment(final CounterKey key) {
        return add(key, 1);
    }

    /**
     * Read, add and store happen under one lock, so two threads each adding 1 to 5 always end at
     * 7; a missing name starts at 0, so add(k, 3) on a fresh key returns 3.
     */
    public long add(final CounterKey key, final long num) {
        long count;
        synchronized (counters) {
            Long x = counters.get(key.getName());
            count = (x == null ? 0 : x) + num;
            counters.put(key.getName(), count);
        }
        // Called after the lock is released; the task's toJson locks again, so it writes the map
        // as it is when the task runs, which may include later changes.
        persist();
        return count;
    }

    /**
     * A missing name reads as 0 and is not inserted.
     */
    public long getCount(final CounterKey key) {
        long count;
        synchronized (counters) {
            Long x = counters.get(key.getName());
            count = (x == null ? 0 : x);
        }
        return count;
    }

    public void setCount(final CounterKey counterKey, final long count) {
        synchronized (counters) {
            counters.put(counterKey.getName(), count);
        }
        persist();
    }

    public JSONObject toJson() throws JSONException {
        synchronized (counters) {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Long> entry : counters.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            return json;
        }
    }

    public void removeCount(final CounterKey counterKey) {
        synchronized (counters) {
            counters.remove(counterKey.getName());
        }
        persist();
    }

    public void clear() {
        synchronized (counters) {
            counters.clear();
        }
        persist();
    }

    /**
     * Unlike the other mutators, this calls persist while holding the lock; Java monitors are
     * reentrant, so a task run at once on this thread can still lock again in toJson.
     */
    public void resetAll() {
        synchronized (counters) {
            for (CounterKey counterKey : CounterKey.getPersistentKeys()) {
                counters.remove(counterKey.getName());
            }
            persist();
        }
    }

    private void persist() {
        sdk.M().a(new Runnable() {
            @Override
            public void run() {
                try {
                    getSdk(CounterStore.this).a(d.y, toJson().toString());
                } catch (Throwable th) {
                    getSdk(CounterStore.this).L();
                    if (y.a()) {
                        getSdk(CounterStore.this).L().b(BarcodeHelper.decode(""), BarcodeHelper.decode(""), th);
                    }
                }
            }
        });
    }
}
