/*
 * Holds a start and end Long that round-trip through PairSerializer, with start stored under key 0
 * and end under key 1.
 */
package app.ads;

import java.util.HashMap;

public final class LongPairParser extends PairSerializer {

    public Long end;
    public Long start;

    @Override
    public final HashMap toMap() {
        HashMap hashMap = new HashMap();
        hashMap.put(0, this.start);
        hashMap.put(1, this.end);
        return hashMap;
    }

    public LongPairParser(String serializedString) {
        // If deserialize returns null, both fields stay null; a missing key also leaves its field
        // null, and a non-Long value throws ClassCastException.
        HashMap deserialize = PairSerializer.deserialize(serializedString);
        if (deserialize != null) {
            this.start = (Long) deserialize.get(0);
            this.end = (Long) deserialize.get(1);
        }
    }
}
