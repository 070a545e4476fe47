/*
 * Supplier that returns a new wall-time clock on each get call. The nested holder keeps one shared
 * factory instance for callers to reuse.
 */
package app.clock;

import app.datamatrix.BarcodeHelper.StringDecoder;
import suppliers.ValueSupplier;

public final class WallClockFactory implements ValueSupplier {

    public static final class WallClockHolder {
        public static final WallClockFactory instance = new WallClockFactory();
    }

    @Override
    public final Object get() {
        WallClock clock = new WallClock();
        StringDecoder.decode("");
        return clock;
    }
}
