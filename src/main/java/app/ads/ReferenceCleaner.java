/*
 * A Runnable that passes its stored AtomicReference to DeferredViewTask.runAndClear each time it
 * runs.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceCleaner implements Runnable {
    public final AtomicReference reference;

    public ReferenceCleaner(AtomicReference atomicReference) {
        this.reference = atomicReference;
    }

    @Override
    public final void run() {
        DeferredViewTask.runAndClear(this.reference);
    }
}
