/*
 * Stateless singleton ValueSupplier whose get2() reads a Play services measurement flag afresh on
 * every call.
 */
package app.analytics2;

public final class MeasurementFlagSupplierA implements ValueSupplier {
  public static final MeasurementFlagSupplierA INSTANCE = new MeasurementFlagSupplierA();

  @Override
  public final Object get2() {
    FlagSource flagSource = SettingsRegistry.SOURCE;
    return com.google.android.gms.internal.measurement.o8Q_2.B.zza().zzc();
  }
}
