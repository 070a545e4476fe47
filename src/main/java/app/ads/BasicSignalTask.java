/*
 * Waits for the provider's start task if one exists, merges the provider's config bytes into the
 * shared builder, and returns null.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgqy;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class BasicSignalTask implements Callable {
    public final SignalProvider task;
    public final AdInfoBuilder writer;

    public BasicSignalTask(SignalProvider signalProvider, AdInfoBuilder adInfoBuilder) {
        this.task = signalProvider;
        this.writer = adInfoBuilder;
    }

    @Override
    public final Object call() throws Exception {
        Future future = task.startTask;
        if (future != null) {
            // Blocks until the start task finishes; a failure from get propagates out of call and
            // skips the merge.
            future.get();
        }
        com.google.android.gms.internal.ads.L3j4D_2 config = task.configData;
        if (config != null) {
            try {
                // Locks the shared builder so that tasks using it merge one at a time.
                synchronized (writer) {
                    MessageBuilder builder = writer;
                    byte[] bytes = config.J4fluk();
                    ExtensionLookup registry = ExtensionLookup.EMPTY;
                    builder.mergeFromBytes(bytes, bytes.length, registry);
                }
            } catch (zzgqy | NullPointerException ignored) {
            }
        }
        return null;
    }
}
