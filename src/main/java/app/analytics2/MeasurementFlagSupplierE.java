/*
 * Singleton ValueSupplier returning the zze() value of the same flag holder that supplier C reads,
 * fetched on every call.
 */
package app.analytics2;

public final class MeasurementFlagSupplierE implements ValueSupplier {
  public static final MeasurementFlagSupplierE INSTANCE = new MeasurementFlagSupplierE();

  @Override
  public final Object get2() {
    FlagSource flagSource = SettingsRegistry.SOURCE;
    return com.google.android.gms.internal.measurement.LNgb1_2.B.zza().zze();
  }
}
