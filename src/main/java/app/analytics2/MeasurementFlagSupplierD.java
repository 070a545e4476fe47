/*
 * Singleton ValueSupplier whose get2() reads its Play services measurement flag anew each time it
 * is called.
 */
package app.analytics2;

public final class MeasurementFlagSupplierD implements ValueSupplier {
  public static final MeasurementFlagSupplierD INSTANCE = new MeasurementFlagSupplierD();

  @Override
  public final Object get2() {
    FlagSource flagSource = SettingsRegistry.SOURCE;
    return com.google.android.gms.internal.measurement.cTy_2.B.zza().zzb();
  }
}
