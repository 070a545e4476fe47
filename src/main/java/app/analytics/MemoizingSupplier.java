/*
 * Calls the wrapped Supplier on the first get only and caches its result, using double-checked
 * locking on the volatile initialized flag.
 */
package app.analytics;

import java.util.Objects;

import javax.annotation.CheckForNull;

public final class MemoizingSupplier implements Supplier {
    public volatile boolean initialized;
    @CheckForNull
    public volatile Supplier supplier;
    @CheckForNull
    public Object value;

    @Override
    public final String toString() {
        Object obj = this.supplier;
        StringBuilder sb = new StringBuilder(ProtoUtil.Decoder.decode(""));
        if (obj == null) {
            obj = ProtoUtil.Decoder.decode("") + this.value + ProtoUtil.Decoder.decode("");
        }
        sb.append(obj);
        sb.append(ProtoUtil.Decoder.decode(""));
        return sb.toString();
    }

    public MemoizingSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                // The second check stops a thread that waited for the lock from calling the
                // supplier again after another thread finished.
                if (!this.initialized) {
                    Supplier supplier = this.supplier;
                    Objects.requireNonNull(supplier);
                    Object obj = supplier.get();
                    // value is written before the volatile flag, so a thread that sees initialized
                    // true also sees value; if supplier.get throws, initialized stays false and
                    // the next call retries.
                    this.value = obj;
                    this.initialized = true;
                    // Clearing the supplier makes toString show the cached value instead.
                    this.supplier = null;
                    return obj;
                }
            }
        }
        return this.value;
    }
}
