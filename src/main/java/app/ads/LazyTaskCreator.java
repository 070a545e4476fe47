/*
 * Builds HTTP data sources on demand. Each create call makes a new HttpDataSource from the stored
 * tag and the owner's z.bufferSize, z.pollInterval and z.limit. It records a weak reference to the
 * source in owner.YI and then returns the source.
 */
package app.ads;

import com.google.android.gms.internal.ads.W_2;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class LazyTaskCreator implements DataSource {
    public final boolean enabled;
    public final W_2 owner;
    public final String tag;

    public LazyTaskCreator(W_2 owner, String tag, boolean enabled) {
        this.owner = owner;
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public final TaskHandle create() {
        W_2 parent = this.owner;
        String str = this.tag;
        boolean isEnabled = this.enabled;
        Objects.requireNonNull(parent);
        // The owner goes in as the second argument only when enabled is true; otherwise null is
        // passed.
        HttpDataSource source = new HttpDataSource(str, true != isEnabled ? null : parent, parent.z.bufferSize, parent.z.pollInterval, parent.z.limit);
        // Through a weak reference the owner can track the source without keeping it reachable.
        parent.YI.add(new WeakReference<>(source));
        return source;
    }
}
