/*
 * Fills the cache TTL field of a shared AdSettings builder with a timestamp that is obtained once
 * by reflection. The first call invokes timestampMethod as a static method and caches its Long in
 * a static field shared by all instances. Every call then writes that value into builder while
 * holding the builder's lock.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.lang.reflect.InvocationTargetException;

public final class SignalRequest extends SignalBase {
    public static final Object cacheLock = new Object();
    /**
     * volatile makes the double-checked lock in populateTimestamp work: a thread that sees a
     * non-null value also sees the fully built Long.
     */
    public static volatile Long cachedTimestamp = null;

    @Override
    public final void populateTimestamp() throws IllegalAccessException, InvocationTargetException {
        if (cachedTimestamp == null) {
            synchronized (cacheLock) {
                // Checked again inside the lock, so two threads that both pass the first check
                // still invoke timestampMethod only once.
                if (cachedTimestamp == null) {
                    cachedTimestamp = (Long) timestampMethod.invoke(null);
                }
            }
        }

        // Holding the builder lock keeps ensureWritable and the set together, so no other thread
        // can act on workingMessage between the two steps.
        synchronized (builder) {
            MessageBuilder2 messageBuilder = builder;
            long timestamp = cachedTimestamp;
            messageBuilder.ensureWritable();
            AdSettings.setCacheTtlMs((AdSettings) messageBuilder.workingMessage, timestamp);
        }
    }

    /**
     * Passes loader, two decoded strings, infoBuilder, a and the constant 44 to SignalBase.
     */
    public SignalRequest(ModuleLoader loader, AdInfoBuilder infoBuilder, int a) {
        super(loader, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), infoBuilder, a, 44);
    }
}
