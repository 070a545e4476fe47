/*
 * A Provider whose type chooses the result. Type 0 wraps the source's AdEventListener3 with the
 * CJD_2.J4fluk executor in one ExecutorHolder. Any other type wraps a DelayedActionScheduler the
 * same way and returns it in a single-element Set.
 */
package app.ads;

import java.util.Collections;
import java.util.Set;

public final class ValueSupplier4 implements Provider2 {
	public final int type;
	public final Object value;
	public final ValueProvider3 source;

	public ValueSupplier4(Object obj, ValueProvider3 r, int i) {
		this.type = i;
		this.value = obj;
		this.source = r;
	}

	@Override
	public final Object get() {
		switch (this.type) {
			case 0: {
				AdEventListener3 listener = (AdEventListener3) this.source.get();
				Executor2 executor = com.google.android.gms.internal.ads.CJD_2.J4fluk;
				return new ExecutorHolder(listener, executor);
			}
			// Every type other than 0, not only 1, takes this branch.
			default: {
				DelayedActionScheduler scheduler = (DelayedActionScheduler) this.source.get();
				Executor2 executor = com.google.android.gms.internal.ads.CJD_2.J4fluk;
				// Collections.singleton gives an immutable set, so callers cannot add to it.
				Set set = Collections.singleton(new ExecutorHolder(scheduler, executor));
				Checks.checkNotNull(set);
				return set;
			}
		}
	}
}
