/*
 * Thread factory for SingleThreadExecutor's pool. Each new thread gets a name built from the
 * owner's counter and is recorded in the owner's workerThread. This lets the owner's execute
 * recognise calls made from its own worker.
 */
package app.consent;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.ThreadFactory;

import app.datamatrix.BarcodeHelper.StringDecoder;
import formula.builtins.StatusMessageFormatter;

public final class NamedThreadFactory implements ThreadFactory {
    public final SingleThreadExecutor pool;

    public NamedThreadFactory(SingleThreadExecutor pool) {
        this.pool = pool;
        StringDecoder.decode("");
    }

    @Override
    public Thread newThread(Runnable task) {
        SingleThreadExecutor owner = pool;
        Objects.requireNonNull(owner);
        // The counter starts at 1 and grows with every thread created, including replacements made
        // after an idle worker timed out.
        int id = owner.threadCounter.getAndIncrement();
        String name = StatusMessageFormatter.format("", new StringBuilder(), id);
        Thread thread = new Thread(task, name);
        owner.workerThread = new WeakReference<>(thread);
        return thread;
    }
}
