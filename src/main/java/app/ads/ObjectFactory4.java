/*
 * Provider whose get builds a value chosen by kind. Kinds 0 and 3 to 5 return new objects of fixed
 * types, kind 1 returns a decoded string, and kind 2 returns the shared zzawo.W after a non-null
 * check. Any other kind yields a new Builder3.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzawo;

public final class ObjectFactory4 implements Provider2 {
   public final int kind;

   public ObjectFactory4(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
      case 0:
         return new WebViewFactory();
      case 1:
         return Strings.StringDecoder.decode("");
      case 2: {
         zzawo value = zzawo.W;
         PayloadBuilder.checkNotNull(value);
         return value;
      }
      case 3:
         return new ThreadPool(11, 12, 1007);
      case 4:
         return new ByteStore();
      case 5:
         return new KeysetDecryptor();
      default:
         return new Builder3();
      }
   }
}
