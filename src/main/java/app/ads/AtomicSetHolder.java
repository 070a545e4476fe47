/*
 * Adapts caller-supplied field updaters so that the integer counter and the set reference of a
 * shared state object change atomically, without locks. In the shown code the counter is only
 * decremented, and the set field is written only when it is null.
 */
package app.ads;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicSetHolder extends ConfigAdapter {

    /**
     * Updater for the counter field of the state object.
     */
    public final AtomicIntegerFieldUpdater countUpdater;
    public final AtomicReferenceFieldUpdater setUpdater;

    public AtomicSetHolder(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicIntegerFieldUpdater atomicIntegerFieldUpdater) {
        super(null);
        this.setUpdater = atomicReferenceFieldUpdater;
        this.countUpdater = atomicIntegerFieldUpdater;
    }

    @Override
    public final int getStatusCode(com.google.android.gms.internal.ads.YMCZC_2 state) {
        // Atomically decrements the counter field on state and returns the new value. For example,
        // a counter at 3 becomes 2 and 2 is returned.
        return this.countUpdater.decrementAndGet(state);
    }

    @Override
    public final void statusCode(com.google.android.gms.internal.ads.YMCZC_2 state, Set set) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.setUpdater;
        // retry until the set is stored here or another one is already present
        while (true) {
            // Installs set only while the field is null. If the compare-and-set fails but a reread
            // still sees null, the loop tries again. Otherwise a set already present, possibly
            // stored by another thread, is left in place.
            boolean compareAndSet = atomicReferenceFieldUpdater.compareAndSet(state, null, set);
            if (!compareAndSet && atomicReferenceFieldUpdater.get(state) == null) {
                continue;
            }
            if (compareAndSet || atomicReferenceFieldUpdater.get(state) != null) {
                return;
            }
        }
    }
}
