/*
 * Collects AppComponents entries and their timestamps into one batch, tracking total weight. Lists
 * are created on first use. An entry is refused if it falls in a different hour from the first
 * entry or would bring the weight up to the weight limit. The call also returns false once the
 * entry count reaches the count limit.
 */
package app.analytics2;

import app.analytics.AppComponents;
import app.analytics.ClientConfig;

import java.util.ArrayList;

public final class SessionBatch {
    public final Checks settings;
    public ClientConfig policy;
    public long totalWeight;
    public ArrayList entries;
    public ArrayList timestamps;

    public SessionBatch(Checks checks) {
        this.settings = checks;
    }

    /**
     * Returns true when more entries may follow, and false when the entry was refused or was
     * stored but filled the batch.
     */
    public final boolean addEntry(long timestampMs, AppComponents appComponents) {
        if (this.entries == null) {
            this.entries = new ArrayList();
        }
        if (this.timestamps == null) {
            this.timestamps = new ArrayList();
        }
        if (!this.entries.isEmpty()) {
            // Hours are found by integer division of start times, so 3,600,000 and 7,199,999 ms
            // are both hour 1, while 7,200,000 is hour 2.
            if (((AppComponents) this.entries.get(0)).getStartTime() / 1000 / 60 / 60 != appComponents.getStartTime() / 1000 / 60 / 60) {
                return false;
            }
        }
        long updatedTotal = this.totalWeight + appComponents.getWeight();
        this.settings.check();
        // A negative limit is clamped to 0, and a refused entry leaves totalWeight and both lists
        // unchanged.
        if (updatedTotal >= ((long) Math.max(0, ((Integer) SettingsRegistry.largeLimitSetting.resolve(null)).intValue()))) {
            return false;
        }
        this.totalWeight = updatedTotal;
        this.entries.add(appComponents);
        this.timestamps.add(Long.valueOf(timestampMs));
        int size = this.entries.size();
        this.settings.check();
        // The entry is already stored when this returns false, and the floor of 1 means a limit of
        // 1 closes the batch after its first entry.
        if (size >= Math.max(1, ((Integer) SettingsRegistry.thousandLimitSetting.resolve(null)).intValue())) {
            return false;
        }
        return true;
    }
}
