/*
 * Singleton ValueSupplier whose get2() returns a Play services measurement flag value, read afresh
 * on each call.
 */
package app.analytics2;

public final class MeasurementFlagSupplierB implements ValueSupplier {
  public static final MeasurementFlagSupplierB INSTANCE = new MeasurementFlagSupplierB();

  @Override
  public final Object get2() {
    FlagSource flagSource = SettingsRegistry.SOURCE;
    return com.google.android.gms.internal.measurement.Vg_2.B.zza().zzb();
  }
}
