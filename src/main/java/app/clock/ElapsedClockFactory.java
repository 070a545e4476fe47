/*
 * Supplier that returns a new elapsed-time clock on each get call. The nested holder keeps one
 * shared factory instance for callers to reuse.
 */
package app.clock;

import app.datamatrix.BarcodeHelper.StringDecoder;
import suppliers.ValueSupplier;

public final class ElapsedClockFactory implements ValueSupplier {

    public static final class ElapsedClockHolder {
        public static final ElapsedClockFactory instance = new ElapsedClockFactory();
    }

    @Override
    public final Object get() {
        ElapsedClock clock = new ElapsedClock();
        StringDecoder.decode("");
        return clock;
    }
}
