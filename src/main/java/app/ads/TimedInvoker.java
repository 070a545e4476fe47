/*
 * A ReflectiveTask that calls a static method reflectively, since the receiver is null, and writes
 * the returned long into the builder's working message. The builder is locked for all writes, and
 * ensureWritable runs before each one. When startNanos is 0 only the returned value is stored.
 * Otherwise the difference from startNanos and startNanos itself are also written: a value of 500
 * with a start of 200 stores 500, 300 and 200.
 */
package app.ads;

import java.lang.reflect.InvocationTargetException;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class TimedInvoker extends ReflectiveTask {
    public final long startNanos;

    @Override // app.ads.ReflectiveTask
    public final void updateTiming() throws IllegalAccessException, InvocationTargetException {
        long longValue = ((Long) this.method.invoke(null)).longValue();
        synchronized (this.builder) {
            KeyBuilder keyBuilder = this.builder;
            keyBuilder.ensureWritable();
            ConfigData.setBudgetMicrosExtra((ConfigData) keyBuilder.workingMessage, longValue);
            long j = this.startNanos;
            if (j != 0) {
                KeyBuilder keyBuilder2 = this.builder;
                keyBuilder2.ensureWritable();
                ConfigData.setLastSeenMs((ConfigData) keyBuilder2.workingMessage, longValue - j);
                KeyBuilder keyBuilder3 = this.builder;
                long j2 = this.startNanos;
                keyBuilder3.ensureWritable();
                ConfigData.setBudgetMicros((ConfigData) keyBuilder3.workingMessage, j2);
            }
        }
    }

    public TimedInvoker(ModuleLoader moduleLoader, AdInfoBuilder adInfoBuilder, long j, int i) {
        super(moduleLoader, StringDecoder.decode(""), StringDecoder.decode(""), adInfoBuilder, i, 25);
        this.startNanos = j;
    }
}
