/*
 * Applies a new consent bundle to the event processor in a fixed order and, when a global flag
 * allows, compares it with the previous bundle.
 */
package app.analytics2;

public final class UploadTask3 implements Runnable {
	public final AppEventProcessor owner;
	public final ConsentSettings bundle;
	public final long startTime;
	public final int mode;
	public final long timestamp;
	public final boolean force;
	public final ConsentSettings previous;

	@Override
	public final void run() {
		// Data collection state is updated first, so the reset and the applied settings below
		// follow the new bundle.
		owner.updateDataCollectionState(bundle);
		owner.resetAnalyticsData(startTime, false);
		// The true argument is fixed here; mode, timestamp and force come from the task's fields.
		AppEventProcessor.applySettings(owner, bundle, mode, timestamp, true, force);
		com.google.android.gms.internal.measurement.LNgb1_2.A();
		// A null key reads the flag without any app key; when it is off, the consent comparison is
		// skipped.
		if (owner.components.configReader.getFlag(null, ConfigKeys.consentCheckFlag)) {
			AppEventProcessor.checkConsentChange(owner, bundle, previous);
		}
	}

	public UploadTask3(AppEventProcessor owner, ConsentSettings bundle, long startTime, int mode, long timestamp, boolean force, ConsentSettings previous) {
		this.owner = owner;
		this.bundle = bundle;
		this.startTime = startTime;
		this.mode = mode;
		this.timestamp = timestamp;
		this.force = force;
		this.previous = previous;
	}
}
