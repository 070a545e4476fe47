/*
 * Fetches a Long by reflection once per process and writes it into the shared signals builder each
 * time the task runs.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import java.lang.reflect.InvocationTargetException;

public final class ProviderInitTask2 extends ReflectiveSignalTask {
    public static volatile Long cachedId = null;
    public static final Object lock = new Object();

    public ProviderInitTask2(ModuleLoader loader, AdInfoBuilder infoBuilder, int index) {
        super(loader, StringDecoder.DEFAULT.decode(""), StringDecoder.DEFAULT.decode(""), infoBuilder, index, 22);
    }

    @Override
    public final void runInit() throws IllegalAccessException, InvocationTargetException {
        // Double-checked locking on the volatile cachedId makes the reflective static call run
        // once, even across threads. Later tasks reuse the value.
        if (cachedId == null) {
            synchronized (lock) {
                if (cachedId == null) {
                    cachedId = (Long) this.method.invoke(null, new Object[0]);
                }
            }
        }
        // Locking the builder keeps ensureWritable and the write together as one step.
        synchronized (this.builder) {
            KeyBuilder keyBuilder = this.builder;
            // If the invoked method returned null, unboxing here throws NullPointerException.
            long value = cachedId;
            keyBuilder.ensureWritable();
            SignalsMessage.setCachedValue((SignalsMessage) keyBuilder.workingMessage, value);
        }
    }
}
