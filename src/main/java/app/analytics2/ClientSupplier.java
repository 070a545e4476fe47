/*
 * Singleton ValueSupplier that touches ConfigKeys first, then casts the xzxsY_2 zza() result to
 * BooleanProvider and returns its isEnabled value as a Boolean.
 */
package app.analytics2;

import app.analytics.BooleanProvider;

public final class ClientSupplier implements ValueSupplier {
   public static final ClientSupplier INSTANCE = new ClientSupplier();

   @Override
   public final Object get() {
      // Reading the field makes sure ConfigKeys is initialized.
      ConfigEntry entry = ConfigKeys.shortTimeoutSetting;
      return ((BooleanProvider) com.google.android.gms.internal.measurement.xzxsY_2.B.A.zza()).isEnabled();
   }
}
