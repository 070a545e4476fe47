/*
 * Singleton ValueSupplier that reads ConfigKeys so its static setup has run, then returns the
 * result of hscMB on FMa8j_2.B.zza().
 */
package app.analytics2;

public final class MeasurementServiceSupplier implements ValueSupplier {
   public static final MeasurementServiceSupplier INSTANCE = new MeasurementServiceSupplier();

   @Override
   public final Object get() {
      // Reading the field makes sure ConfigKeys is initialized.
      ConfigEntry entry = ConfigKeys.shortTimeoutSetting;
      return com.google.android.gms.internal.measurement.FMa8j_2.B.zza().hscMB();
   }
}
