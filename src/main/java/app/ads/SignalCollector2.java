/*
 * Collects per-adapter signal info from an initializer's entries and a registry, and renders it as
 * a JSON array. If the initializer has not finished, toJsonArray schedules loading and returns an
 * empty array. Otherwise it fills the list on first use. populateItems builds one SignalInfo per
 * entry and marks the list loaded, and it returns at once if already loaded, so the list is filled
 * once. Items and loaded are read and written only under the lock.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class SignalCollector2 {

    public final Object lock = new Object();
    public final AdInitializer config;
    public final AdRegistry provider;
    public final ArrayList items;
    /**
     * Once set, populateItems does nothing and toJsonArray reuses items as they are.
     */
    public boolean loaded;

    public SignalCollector2(AdInitializer adInitializer, AdRegistry adRegistry) {
        this.config = adInitializer;
        this.provider = adRegistry;
        this.items = new ArrayList<>();
    }

    public final void loadSignals() {
        AdInitializer initializer = this.config;
        ListForwarder forwarder = new ListForwarder(this);
        // The listener runs on the initializer's executor when its init future completes, not on
        // the calling thread.
        initializer.initFuture.addListener(new ListenerDispatch(initializer, forwarder, 0), initializer.executor);
    }

    public final JSONArray toJsonArray() throws JSONException {
        JSONArray jSONArray = new JSONArray();
        synchronized (this.lock) {
            if (!this.loaded) {
                AdInitializer initializer = this.config;
                if (!initializer.finished) {
                    loadSignals();
                    // The caller gets an empty array for now. A later call can return the items
                    // once loading has completed.
                    return jSONArray;
                }
                // populateItems takes the same lock again, which is allowed because Java monitors
                // are reentrant.
                populateItems(initializer.snapshotEntries());
            }
            for (SignalInfo info : (ArrayList<SignalInfo>) this.items) {
                jSONArray.put(info.toJson());
            }
            return jSONArray;
        }
    }

    public final void populateItems(List list) {
        synchronized (this.lock) {
            if (this.loaded) {
                return;
            }
            for (AdapterEntry zk : (List<AdapterEntry>) list) {
                RegistryEntry valueEntry;
                EntryValue secondValue;
                String zca;
                // The value text is filled only when the includeEntryValue flag is on and the
                // registry has an entry with a second value. In every other case it is empty.
                if ((Boolean) zzba.zzc().get(AdConfig4.includeEntryValue) && (valueEntry = this.provider.getEntry(zk.id)) != null && (secondValue = valueEntry.second) != null) {
                    zca = secondValue.toString();
                } else {
                    zca = "";
                }
                RegistryEntry enabledEntry;
                boolean enabled;
                // enabled is true only when the includeEntryEnabled flag is on and the registry
                // entry is marked enabled.
                if ((Boolean) zzba.zzc().get(AdConfig4.includeEntryEnabled) && (enabledEntry = this.provider.getEntry(zk.id)) != null && enabledEntry.enabled) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                ArrayList arrayList = this.items;
                String advanceTokens = zk.id;
                // The first value is taken without any flag check. The registry is looked up again
                // for each of the three fields.
                RegistryEntry firstEntry = this.provider.getEntry(advanceTokens);
                EntryValue firstValue;
                String str;
                if (firstEntry != null && (firstValue = firstEntry.first) != null) {
                    str = firstValue.toString();
                } else {
                    str = "";
                }
                int active = zk.active ? 1 : 0;
                arrayList.add(new SignalInfo(advanceTokens, zca, str, active, zk.label, zk.code, enabled));
            }
            // Set even when the entry list is empty, so an empty list still counts as loaded and
            // is never refilled.
            this.loaded = true;
        }
    }
}
