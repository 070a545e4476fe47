/*
 * Reads a long value once through a reflectively invoked static method, caches it in a static
 * field shared by every instance, and writes it into the shared builder's SignalInfo on each
 * execute.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.lang.reflect.InvocationTargetException;

public final class CachedIdTask extends ReflectedSignalTask {
    public static volatile Long cachedId;
    public static final Object lock = new Object();

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        if (cachedId == null) {
            synchronized (lock) {
                // The volatile cachedId lets the unlocked first check skip the lock after caching,
                // and this second check under the lock stops two threads from both invoking the
                // method.
                if (cachedId == null) {
                    Long sessionId = (Long) method.invoke((Object) null);
                    cachedId = sessionId;
                }
            }
        }
        // The builder is locked so that the copy-on-write and the setter run as one step.
        synchronized (this.builder) {
            ProtoBuilder signalBuilder = this.builder;
            long longValue = cachedId;
            signalBuilder.copyOnWrite();
            SignalInfo.setSessionCount((SignalInfo) signalBuilder.instance, longValue);
        }
    }

    public CachedIdTask(ModuleLoader moduleLoader, AdInfoBuilder adInfoBuilder, int i) {
        super(moduleLoader, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), adInfoBuilder, i, 33);
    }
}
