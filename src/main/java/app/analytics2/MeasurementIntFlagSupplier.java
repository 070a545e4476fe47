/*
 * Singleton ValueSupplier whose get2() returns a Play services measurement flag value, cast to int
 * and boxed as an Integer.
 */
package app.analytics2;

public final class MeasurementIntFlagSupplier implements ValueSupplier {
  public static final MeasurementIntFlagSupplier INSTANCE = new MeasurementIntFlagSupplier();

  @Override
  public final Object get2() {
    FlagSource flagSource = SettingsRegistry.SOURCE;
    return (int) com.google.android.gms.internal.measurement.FMa8j_2.B.zza().zzv();
  }
}
