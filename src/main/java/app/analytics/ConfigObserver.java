/*
 * Reacts to a content change by dropping the owning ConfigRegistry's cached data and then telling
 * each registered listener.
 */
package app.analytics;

import android.database.ContentObserver;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

public final class ConfigObserver extends ContentObserver {
    public final ConfigRegistry owner;

    public ConfigObserver(ConfigRegistry registry) {
        // With a null Handler, ContentObserver calls onChange directly on the thread that delivers
        // the notification.
        super((Handler) null);
        this.owner = registry;
    }

    @Override
    public final void onChange(boolean selfChange) {
        ConfigRegistry registry = this.owner;
        synchronized (registry.lock) {
            // The cache is cleared and its callback run before any listener is called, so
            // listeners that read the registry see fresh data.
            registry.cache = null;
            registry.onCacheCleared.run();
        }
        // Listeners are walked while holding the registry's own monitor, not its lock field.
        synchronized (registry) {
                Iterator it = ((ArrayList) registry.listeners).iterator();
                while (it.hasNext()) {
                    ((EventListener) it.next()).onEvent();
        }
    }
}}
