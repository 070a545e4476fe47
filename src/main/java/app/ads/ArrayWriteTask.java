/*
 * Runs a reflectively resolved static method on the four time readings of a TouchTimer. It then
 * stores the first two elements of the returned long[] in the builder's working message as tap
 * count and hold time.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.lang.reflect.InvocationTargetException;

public final class ArrayWriteTask extends ReflectiveTask {
    public final TouchTimer request;

    public ArrayWriteTask(ModuleLoader moduleLoader, AdInfoBuilder adInfoBuilder, int i, TouchTimer touchTimer) {
        // The decoded names and the fixed 85 go to ReflectiveTask, which supplies the this.method
        // that execute invokes.
        super(moduleLoader, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), adInfoBuilder, i, 85);
        this.request = touchTimer;
    }

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        // The receiver is null, so the target must be static. The result needs at least two
        // elements or the indexing below throws.
        long[] results = (long[]) this.method.invoke(null, new Object[]{this.request.currentTime, this.request.previousTime, this.request.visibleSince, this.request.viewedTime});
        // Holding the builder's lock keeps each ensureWritable-then-set pair together against
        // other threads that lock the same builder.
        synchronized (this.builder) {
            KeyBuilder keyBuilder = this.builder;
            long j = results[0];
            keyBuilder.ensureWritable();
            ConfigData.setTapCount((ConfigData) keyBuilder.workingMessage, j);
            KeyBuilder keyBuilder2 = this.builder;
            long j2 = results[1];
            keyBuilder2.ensureWritable();
            ConfigData.setHoldMs((ConfigData) keyBuilder2.workingMessage, j2);
        }
    }
}
