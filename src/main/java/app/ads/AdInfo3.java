/*
 * Immutable ad event record holding an owner, a required message and a nullable tag; the
 * constructor takes the tag before the message, unlike the field order.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzf;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdInfo3 extends AdEventBase {
   public final zzf owner;
   public final String message;
   @Nullable
   public final String tag;

   public AdInfo3(zzf owner, @Nullable String tag, String message) {
      this.owner = owner;
      this.tag = tag;
      this.message = message;
   }
}
