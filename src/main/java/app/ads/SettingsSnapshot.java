/*
 * Round-trips three settings through a map keyed 0, 1 and 2. The constructor fills the fields by
 * deserializing a string, and toMap writes them back under the same keys.
 */
package app.ads;

import java.util.HashMap;

public final class SettingsSnapshot extends SerializedMap {
    public Long lastUpdated;
    public Boolean isEnabled;
    public Boolean isSent;

    public SettingsSnapshot(String serialized) {
        HashMap map = SerializedMap.deserialize(serialized);
        // If deserialize returns null, all three fields stay null; a missing key also leaves its
        // field null.
        if (map != null) {
            this.lastUpdated = (Long) map.get(0);
            this.isEnabled = (Boolean) map.get(1);
            this.isSent = (Boolean) map.get(2);
        }
    }

    @Override
    public final HashMap toMap() {
        HashMap map = new HashMap();
        map.put(0, this.lastUpdated);
        map.put(1, this.isEnabled);
        map.put(2, this.isSent);

        return map;
    }
}
