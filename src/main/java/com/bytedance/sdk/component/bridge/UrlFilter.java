/*
 * Decides which HostPolicy a bridge method gets for a page URL. resolvePolicy first derives a base
 * policy from a method-name set, the configured host set and an optional Policies.Policy filter,
 * then lets a rule-based answer from lookupPolicy override it when that answer is non-null. Rule
 * answers come from the HostRuleCache only on the remote path. The public resolve methods
 * synchronize on this instance, and listener calls are forwarded to the shared RuleCacheManager
 * captured at construction.
 */
package com.bytedance.sdk.component.bridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.net.Uri;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashSet;
import java.util.Set;

class UrlFilter {

    private final RuleCacheManager manager;
    private final HostRuleCache ruleCache;
    private final Set<String> allowedHosts;
    private final Set<String> blockedHosts;
    private Policies.Policy ruleFilter;

    public UrlFilter(@Nullable HostRuleCache cache,
                     @NonNull Set<String> hosts, @NonNull Set<String> blockedMethods) {
        manager = JsBridge.sManager;
        ruleCache = cache;
        // The constructor sets are copied into LinkedHashSets, so later changes by the caller are
        // not seen and the iteration order is kept.
        if (hosts == null || hosts.isEmpty()) {
            allowedHosts = new LinkedHashSet<>();
        } else {
            allowedHosts = new LinkedHashSet<>(hosts);
        }
        if (blockedMethods == null || blockedMethods.isEmpty()) {
            blockedHosts = new LinkedHashSet<>();
        } else {
            blockedHosts = new LinkedHashSet<>(blockedMethods);
        }
    }


    @MainThread
    public final synchronized HostPolicy resolvePolicy(boolean fromRemote, String url, BaseMethod method) throws HostRuleCache.RuleNotLoadedException {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        // A null policy means no decision yet; returning null tells the caller none applies.
        HostPolicy policy = null;
        if (blockedHosts.contains(method.getName())) {
            policy = HostPolicy.NONE;
        }
        // A host-set match overrides the NONE set above, so a method in blockedHosts on a listed
        // host still gets BLOCKED.
        for (String item : allowedHosts) {
            if (uri.getHost().equals(item) || host.endsWith(StringDecoder.decode("mA==") + item)) {
                policy = HostPolicy.BLOCKED;
                break;
            }
        }
        // The filter is consulted only when nothing above decided; if it applies to the URL and
        // excludes the method the whole call returns null, ignoring the rule cache.
        if (policy == null) {
            Policies.Policy ruleFilter = this.ruleFilter;
            if (ruleFilter != null && ruleFilter.appliesTo(url)) {
                if (this.ruleFilter.excludes(url, method.getName())) {
                    return null;
                } else {
                    policy = HostPolicy.BLOCKED;
                }
            }
        }
        HostPolicy rulePolicy;
        // On the remote path this can throw RuleNotLoadedException from the cache before its rules
        // are loaded.
        if (fromRemote) {
            rulePolicy = resolveCachedPolicy(url, method);
        } else {
            rulePolicy = resolveLocalPolicy(url, method);
        }
        // Any non-null rule answer replaces the base policy, even a lower one.
        if (rulePolicy != null) {
            return rulePolicy;
        }
        return policy;
    }


    public final synchronized HostPolicy resolveLocalPolicy(@NonNull String url, @NonNull BaseMethod method) {
        // Passing false means lookupPolicy never reads the cache, so this always returns null.
        return lookupPolicy(url, method, false);
    }


    @MainThread
    public final synchronized HostPolicy resolveCachedPolicy(@NonNull String url, @NonNull BaseMethod method) throws HostRuleCache.RuleNotLoadedException {
        return lookupPolicy(url, method, true);
    }

    public void removeListener(RuleCacheManager.Listener listener) {
        if (manager != null) {
            manager.removeListener(listener);
        }
    }

    /**
     * A no-op when JsBridge.sManager was null when this filter was built.
     */
    public void addListener(RuleCacheManager.Listener listener) {
        if (manager != null) {
            manager.addListener(listener);
        }
    }

    public void setRuleFilter(@Nullable Policies.Policy policy) {
        ruleFilter = policy;
    }

    private HostPolicy lookupPolicy(String url, BaseMethod method, boolean fromRemote) {
        HostRuleCache.RuleResult result = null;
        // allowedHosts is passed as the cache's host set, so those hosts come back BLOCKED there
        // as well.
        if (fromRemote && ruleCache != null) {
            result = ruleCache.matchRules(url, allowedHosts);
        }

        if (result == null) {
            return null;
        }

        // Per-method lists win over the URL policy, and the blocked list is checked first, so a
        // name on both lists yields null.
        if (result.blocked.contains(method.getName())) {
            return null;
        }

        if (result.allowed.contains(method.getName())) {
            return HostPolicy.BLOCKED;
        }

        // A method whose own policy has a higher enum order than the URL's policy gets null;
        // otherwise the URL's policy is returned.
        if (result.policy.compareTo(method.getPolicy()) < 0) {
            return null;
        }
        return result.policy;
    }

}
