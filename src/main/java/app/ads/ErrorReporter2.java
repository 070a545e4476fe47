/*
 * Result callback that ignores successes and reports failures, with a URL string, through
 * zzt.zzo().J4fluk.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;

public final class ErrorReporter2 implements ResultCallback {
   @Override
   public final void zza(Throwable error) {
      zzt.zzo().J4fluk(error, url);
   }

   @Override
   public final void zzb(@Nullable Object result) {
   }

   public final String url;

   public ErrorReporter2(String url, int i) {
      // Only mode 1 keeps the caller's URL. Any other mode replaces it with a fixed decoded
      // string, discarding the argument.
      if (i == 1) {
         this.url = url;
      } else {
         this.url = Strings.StringDecoder.decode("");
      }
   }
}
