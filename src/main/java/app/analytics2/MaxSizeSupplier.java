package app.analytics2;

public final class MaxSizeSupplier implements ValueSupplier {
   public static final MaxSizeSupplier INSTANCE = new MaxSizeSupplier();

   @Override
   public final Object get() {
      // Reading the field makes sure ConfigKeys is initialized.
      ConfigEntry entry = ConfigKeys.shortTimeoutSetting;
      return (int) com.google.android.gms.internal.measurement.FMa8j_2.B.zza().A();
   }
}
