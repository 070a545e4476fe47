package app.analytics2;

public final class AppIdSupplier implements ValueSupplier {
   public static final AppIdSupplier INSTANCE = new AppIdSupplier();

   @Override
   public final Object get() {
      // Reading the field makes sure ConfigKeys is initialized.
      ConfigEntry entry = ConfigKeys.shortTimeoutSetting;
      return com.google.android.gms.internal.measurement.FMa8j_2.B.zza().o8Q();
   }
}
