/*
 * On each zzb call, builds a new ScheduledExecutor from a fixed Executor2, a scheduled executor
 * taken from executorSupplier, and an EventDispatcher3 made from the set reached through
 * setSupplier.
 */
package app.ads;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorProvider implements Provider2 {
	public final ValueProvider3 executorSupplier;
	public final ValueProvider3 setSupplier;

	public ScheduledExecutorProvider(ValueProvider3 executorSupplier, ValueProvider3 setSupplier) { 
		this.executorSupplier = executorSupplier;
		this.setSupplier = setSupplier;
	}

	@Override
	public final Object zzb() {
		Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
		Checks.check(executor2);
		ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService)this.executorSupplier.zzb();
		// setSupplier must be a SupplierAdapter whose source is a UnionSetProvider; otherwise
		// these casts throw.
		Set set = ((UnionSetProvider) ((SupplierAdapter) this.setSupplier).source).zzb();
		EventDispatcher3 lifecycle = new EventDispatcher3(set);
		
		Object result = new ScheduledExecutor(executor2, scheduledExecutorService, lifecycle);
		
		return result;
	}
}
