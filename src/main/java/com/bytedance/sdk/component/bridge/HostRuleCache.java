/*
 * Keeps the per-host URL rules of one named namespace and answers which policy and method-name
 * lists apply to a URL. Rules arrive as JSON through the constructor or updateRules, are parsed
 * into Rule lists keyed by root domain, and the raw JSON is written to the storage callback.
 * matchRules first checks a caller-supplied host set, then an LRU cache keyed by the URL without
 * its query, and only then scans the rules in lookupAndCache. Lookups throw RuleNotLoadedException
 * until loadRules has run at least once.
 */
package com.bytedance.sdk.component.bridge;

import concat.StringConcat;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HostRuleCache {
    /**
     * Keyed by the root domain from rootDomain; the whole map is rebuilt on every load.
     */
    private final Map<String, List<Rule>> rulesByHost = new ConcurrentHashMap<>();

    private final Policies.RuleSourceCallback storage;
    /**
     * Keyed by the query-free URL built in matchRules; entries are the shared RuleResult
     * instances, so callers must not modify a returned result.
     */
    private final LruCache<String, RuleResult> lruCache;
    private final String name;
    /**
     * Set only at the end of loadRules, even when parsing failed, so a failed load still counts as
     * loaded but leaves a partial map.
     */
    private volatile boolean loaded = false;

    @WorkerThread
    public HostRuleCache(@NonNull String name, int cacheSize,
                         @NonNull Policies.RuleSourceCallback storage, @NonNull Executor executor, @Nullable JSONObject initRules) {
        this.name = name;
        // Zero or negative sizes fall back to 16 entries, since LruCache does not accept a
        // non-positive maximum size.
        if (cacheSize <= 0) {
            cacheSize = 16;
        }
        this.lruCache = new LruCache<>(cacheSize);
        this.storage = storage;
        // Without initial rules only storage.load is called with a callback that adds nothing to
        // EmptyRuleSourceCallback, so the cache stays unloaded until updateRules runs.
        if (initRules == null) {
            this.storage.load(toCacheKey(name), new Policies.RuleSourceCallback.EmptyRuleSourceCallback() {
            });
        } else {
            updateRules(initRules);
        }
    }


    @WorkerThread
    private void loadRules(JSONObject jsonObject) {
        // Clearing first means hosts missing from the new JSON lose their old rules.
        rulesByHost.clear();
        try {
            JSONObject object = jsonObject.getJSONObject(StringDecoder.decode(""));
            Iterator<String> iterator = object.keys();
            String key;
            JSONArray array;
            LinkedList<Rule> list;
            JSONObject ruleJson;
            while (iterator.hasNext()) {
                key = iterator.next();
                array = object.getJSONArray(key);
                list = new LinkedList<>();
                // The list is put into the map before it is filled, so a JSONException partway
                // through leaves that host with the rules parsed so far and skips every later
                // host.
                rulesByHost.put(key, list);

                for (int i = 0; i < array.length(); i++) {
                    ruleJson = array.getJSONObject(i);
                    list.add(parseRule(ruleJson));
                }
            }
        } catch (JSONException e) {
            BridgeLogger.logError(StringDecoder.decode("") + jsonObject.toString(), e);
        }
        loaded = true;
    }

    /**
     * Returns null for a host with no rules, which lookupAndCache treats as the default NONE
     * result.
     */
    private List<Rule> getRules(String host) throws RuleNotLoadedException {
        if (!loaded) {
            throw new RuleNotLoadedException(StringDecoder.decode(""));
        }
        return rulesByHost.get(host);
    }

    private static String toCacheKey(String name) {
        return StringConcat.join("", new StringBuilder(), name);
    }

    /**
     * Saves the JSON text to storage even if loadRules hit a parse error; the LRU cache is not
     * cleared, so results cached before the update are still returned.
     */
    public void updateRules(JSONObject rulesData) {
        loadRules(rulesData);
        storage.save(toCacheKey(name), rulesData.toString());
    }

    @NonNull
    private RuleResult lookupAndCache(String url) throws RuleNotLoadedException {
        RuleResult result = new RuleResult();
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String host = rootDomain(authority);
        // URLs without a scheme or authority, or whose authority has fewer than two parts, get
        // NONE and are not cached.
        if (TextUtils.isEmpty(scheme)
                || TextUtils.isEmpty(authority)
                || host == null) {
            result.policy = HostPolicy.NONE;
            return result;
        }
        List<Rule> rules = getRules(host);
        // Hosts with no rules return the default NONE result without caching it, so the next call
        // repeats this lookup.
        if (rules == null) {
            return result;
        }
        Pattern pattern;
        for (Rule item : rules) {
            pattern = item.pattern;
            if (pattern.matcher(url).find()) {
                // Rules are combined in list order: a matching rule replaces the policy when its
                // enum order is equal or higher, so the highest-ordered match wins, and the method
                // lists of all matching rules are merged.
                if (item.policy.compareTo(result.policy) >= 0) {
                    result.policy = item.policy;
                }
                result.allowed.addAll(item.allowed);
                result.blocked.addAll(item.blocked);
            }
        }
        // Only results for hosts that have a rule list are cached, including ones where no pattern
        // matched.
        lruCache.put(url, result);
        return result;
    }

    @NonNull
    public RuleResult matchRules(String url, Set<String> hosts) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        String noQuery = new Uri.Builder()
                .scheme(scheme)
                .authority(authority)
                .path(path)
                .toString();
        RuleResult result = new RuleResult();
        if (authority == null || authority.isEmpty()) {
            result.policy = HostPolicy.NONE;
            return result;
        }
        // An authority equal to an entry, or ending with a decoded separator followed by it,
        // returns BLOCKED at once, bypassing both the LRU cache and the rules.
        for (String host : hosts) {
            if (authority.equals(host)
                    || authority.endsWith(StringDecoder.decode("") + host)) {
                result.policy = HostPolicy.BLOCKED;
                return result;
            }
        }
        RuleResult ret = lruCache.get(noQuery);
        if (ret != null) {
            return ret;
        }
        return lookupAndCache(noQuery);
    }

    /**
     * Splits on a decoded separator: fewer than two parts gives null, exactly two returns the
     * input unchanged, and parts p0, p1, p2 give p1, the separator and p2.
     */
    private static String rootDomain(String host) {
        if (host == null) {
            return null;
        }
        String[] parts = host.split(StringDecoder.decode(""));
        final int len = parts.length;
        if (len < 2) {
            return null;
        }
        if (len == 2) {
            return host;
        }
        return parts[len - 2] + StringDecoder.decode("") + parts[len - 1];
    }

    @WorkerThread
    private static Rule parseRule(JSONObject json) throws JSONException {
        Rule rule = new Rule();
        // Both the pattern and the policy fields are required, so a missing one throws
        // JSONException and ends loadRules; the two method lists are optional and become empty
        // when absent.
        rule.pattern = Pattern.compile(json.getString(StringDecoder.decode("")));
        rule.policy = HostPolicy.parse(json.getString(StringDecoder.decode("")));
        rule.allowed = new ArrayList<>();
        String key;
        JSONArray allowed = json.optJSONArray(StringDecoder.decode(""));
        if (allowed != null) {
            for (int i = 0; i < allowed.length(); i++) {
                key = allowed.getString(i);
                rule.allowed.add(key);
            }
        }
        rule.blocked = new ArrayList<>();
        JSONArray blocked = json.optJSONArray(StringDecoder.decode(""));
        if (blocked != null) {
            for (int i = 0; i < blocked.length(); i++) {
                key = blocked.getString(i);
                rule.blocked.add(key);
            }
        }
        return rule;
    }


    public static final class Rule {
        public Pattern pattern;
        public HostPolicy policy;
        public List<String> allowed;
        public List<String> blocked;

        /**
         * Private, so parseRule is the only place Rule instances are created.
         */
        private Rule() {
        }
    }

    public static final class RuleResult {
        public HostPolicy policy;
        public Set<String> allowed;
        public Set<String> blocked;

        /**
         * Starts as NONE with empty sets, the answer for URLs that match nothing.
         */
        public RuleResult() {
            this.policy = HostPolicy.NONE;
            this.allowed = new HashSet<>();
            this.blocked = new HashSet<>();
        }
    }

    public static class RuleNotLoadedException extends IllegalStateException {
        public RuleNotLoadedException(String message) {
            super(message);
        }
    }
}
