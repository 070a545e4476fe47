/*
 * Singleton ValueSupplier whose get2() returns the CJD() value of a Play services measurement flag
 * holder, read on each call.
 */
package app.analytics2;

public final class MeasurementFlagSupplierF implements ValueSupplier {
  public static final MeasurementFlagSupplierF INSTANCE = new MeasurementFlagSupplierF();

  @Override
  public final Object get2() {
    FlagSource flagSource = SettingsRegistry.SOURCE;
    return com.google.android.gms.internal.measurement.FMa8j_2.B.zza().CJD();
  }
}
