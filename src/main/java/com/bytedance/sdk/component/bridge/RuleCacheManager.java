/*
 * Holds one HostRuleCache per namespace name and a set of listeners. getCache accepts only known
 * names or a single decoded name and lazily creates the cache from the Policies config's cache
 * size, storage and executor; an existing cache is refreshed only when new initial rules are
 * passed.
 */
package com.bytedance.sdk.component.bridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import joiner.TextJoiner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

class RuleCacheManager {
    private Map<String, HostRuleCache> caches;
    private Collection<String> names;
    private Policies config;

    private Set<Listener> listeners;

    public HostRuleCache getCache(@NonNull String name) {
        // An unknown name that is not the decoded default throws IllegalArgumentException instead
        // of creating a cache.
        if (!names.contains(name)
                && !TextUtils.equals(name, StringDecoder.decode(""))) {
            throw new IllegalArgumentException(TextJoiner.join("", new StringBuilder(), name, ""));
        }
        return getOrCreateCache(name, null);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Not synchronized, so two callers can each create a HostRuleCache for the same name, and the
     * later put wins.
     */
    private HostRuleCache getOrCreateCache(String name, @Nullable JSONObject initRules) {
        HostRuleCache ret = caches.get(name);
        if (ret == null) {
            ret = new HostRuleCache(name, config.getCacheSize(), config.getStorage(), config.getExecutor(), initRules);
            caches.put(name, ret);
        } else {
            // A null initRules leaves an existing cache untouched, so getCache never reloads
            // rules.
            if (initRules != null) {
                ret.updateRules(initRules);
            }
        }
        return ret;
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public interface Listener {
    }


}
