/*
 * Holds mutable state for one session: headers, free-form extras, tracking parameters, a ready
 * flag, an error message, a small snapshot of ad-source identifiers, and listeners keyed by an id
 * string. The header, extra and tracking maps are created lazily as ConcurrentHashMaps on the
 * first put, so lookups before then see no map and return fallback values instead.
 */
package com.anythink.core.common.model;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.common.AdListener;
import com.anythink.core.common.report2.NetworkStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdSession2 {
    private Map<String, String> headers;
    private Map<String, Object> extras;
    private boolean ready;
    /**
     * Starts as "" so getErrorMessage never returns null before setErrorMessage runs; afterwards
     * it holds whatever NetworkStatus.arrayToString produced.
     */
    private String errorMessage = "";
    private AdSourceInfo adInfo;
    private Map<String, String> trackParams;
    /**
     * A public monitor for callers to coordinate on. No method here synchronizes on it;
     * putTrackParam locks on this instead.
     */
    public final Object lock = new Object();
    /**
     * A ConcurrentHashMap accepts no null keys or values, so putListener with a null uid or
     * listener, or getListener(null), throws NullPointerException.
     */
    private Map<String, AdListener> listeners = new ConcurrentHashMap<>(1);

    public final Object getLock() {
        return this.lock;
    }

    public final Map<String, Object> getExtras() {
        return this.extras;
    }

    public final AdSourceInfo getAdInfo() {
        return this.adInfo;
    }

    public final AdListener getListener(String uid) {
        return this.listeners.get(uid);
    }

    public final String removeTrackParam(String key) {
        // Returns "" when no parameter was ever put, but null when the map exists and lacks the
        // key. Because the entry is removed, each stored value is handed out once.
        return trackParams != null ? (trackParams.remove(key)) : "";
    }

    public final String getHeader(String key) {
        return headers != null ? headers.get(key) : null;
    }

    public final void putListener(String uid, AdListener listener) {
        listeners.put(uid, listener);
    }

    public final void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    /**
     * The backing map is a ConcurrentHashMap, so a null key or value throws NullPointerException;
     * putExtra has the same rule.
     */
    public final void putHeader(String key, String value) {
        if (headers == null) {
            headers = new ConcurrentHashMap<>(2);
        }
        headers.put(key, value);
    }

    public final void putExtra(String key, Object value) {
        if (extras == null) {
            extras = new ConcurrentHashMap<>(2);
        }
        extras.put(key, value);
    }

    /**
     * Keeps only the ad-source id, show id and network firm id from the ATAdInfo, not the ATAdInfo
     * itself. A null argument clears any earlier snapshot.
     */
    public final void setAdInfo(ATAdInfo info) {
        if (info != null) {
            adInfo = new AdSourceInfo(info.getAdsourceId(), info.getShowId(), info.getNetworkFirmId());
        } else {
            adInfo = null;
        }
    }

    public final void putTrackParam(String key, String value) {
        // Creating the map under the lock stops two first callers from each installing a separate
        // map and losing one of the entries; the put itself then relies on ConcurrentHashMap.
        synchronized (this) {
            if (trackParams == null) {
                trackParams = new ConcurrentHashMap<>(2);
            }
        }
        trackParams.put(key, value);
    }

    public final void setReady(boolean value) {
        this.ready = value;
    }

    public final void setErrorMessage(Object[] args) {
        this.errorMessage = NetworkStatus.arrayToString(args);
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }
}
