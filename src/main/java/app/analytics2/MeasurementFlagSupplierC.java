/*
 * Singleton ValueSupplier returning, on each get2() call, the zzb() value of a Play services
 * measurement flag holder.
 */
package app.analytics2;

public final class MeasurementFlagSupplierC implements ValueSupplier {
  public static final MeasurementFlagSupplierC INSTANCE = new MeasurementFlagSupplierC();

  @Override
  public final Object get2() {
    FlagSource flagSource = SettingsRegistry.SOURCE;
    return com.google.android.gms.internal.measurement.LNgb1_2.B.zza().zzb();
  }
}
