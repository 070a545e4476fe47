/*
 * Base provider holding a read-only view of the map passed in.
 */
package app.ads;

import java.util.Collections;
import java.util.Map;

public abstract class UnmodifiableMapHolder implements Provider2 {
    public final Map map;

    public UnmodifiableMapHolder(Map map) {
        this.map = Collections.unmodifiableMap(map);
    }
}
