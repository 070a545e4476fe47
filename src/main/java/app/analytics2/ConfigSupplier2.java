/*
 * Supplies, through the shared INSTANCE, a boolean computed on each get call by running the check
 * held by a measurement-internal holder.
 */
package app.analytics2;

import app.analytics.Protos.BooleanCheck;

public final class ConfigSupplier2 implements ValueSupplier {
	public static final ConfigSupplier2 INSTANCE = new ConfigSupplier2();

	@Override
	public final Object get() {
		FlagResolver flag = ConfigKeys.shortTimeoutSetting;
		return ((BooleanCheck) com.google.android.gms.internal.measurement.LwcRF_2.B.A.zza()).check();
	}
}
