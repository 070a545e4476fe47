/*
 * Wraps a map of values; idCounter is a single static counter shared by every instance and
 * starting at 0.
 */
package app.ads;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class IdRegistry {
    public final Map values;
    public static final AtomicLong idCounter;

    public IdRegistry(Map map) {
        this.values = map;
    }

    static {
        idCounter = new AtomicLong();
    }

}
