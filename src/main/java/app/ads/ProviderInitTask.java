/*
 * Writes a placeholder bundle id into the shared builder, then replaces it with a string from a
 * reflectively invoked static method whose result is cached in a static field.
 */
package app.ads;

import java.lang.reflect.InvocationTargetException;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ProviderInitTask extends TaskBase {
    public static final Object cacheLock = new Object();
    public static volatile String cachedValue = null;

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        String initialValue = StringDecoder.decode("");
        keyBuilder.ensureWritable();
        ConfigData.setBundleId((ConfigData) keyBuilder.workingMessage, initialValue);
        // Double-checked locking: volatile publishes the string to other threads, and the recheck
        // inside the lock stops two tasks both invoking; a null result leaves the cache empty, so
        // the next run invokes again.
        if (cachedValue == null) {
            synchronized (cacheLock) {
                if (cachedValue == null) {
                    cachedValue = (String) method.invoke(null);
                }
            }
        }
        synchronized (keyBuilder) {
            KeyBuilder keyBuilder = this.keyBuilder;
            keyBuilder.ensureWritable();
            ConfigData.setBundleId((ConfigData) keyBuilder.workingMessage, cachedValue);
        }
    }

    public ProviderInitTask(ModuleLoader loader, AdInfoBuilder infoBuilder, int i) {
        super(loader, StringDecoder.decode(""), StringDecoder.decode(""), infoBuilder, i, 1);
    }
}
