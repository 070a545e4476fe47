/*
 * Message type with two private int fields; its single default instance is created and registered
 * with GeneratedMessageBase when the class loads, and getDefaultInstance returns that same shared
 * object.
 */
package app.ads;

import app.datamatrix.BarcodeHelper;

public final class ConfigMessage3 extends GeneratedMessageBase implements MessageInfoFactory {
   private static final ConfigMessage3 zzb = new ConfigMessage3();
   private int zzd;
   private int zze;

   static {
      GeneratedMessageBase.registerDefault(ConfigMessage3.class, zzb);
   }

   @Override
   public final Object dispatch(int method, Object argument) {
      // Request codes are shifted down by one: 1 gives byte 1, 3 a SchemaInfo over the default
      // instance, 4 a fresh instance, 5 an EmptyMessage and 6 the default, while 2 and any other
      // code give null.
      method += -1;
      if (method != 0) {
         if (method != 2) {
            if (method != 3) {
               if (method != 4) {
                  return method != 5 ? null : zzb;
               } else {
                  return new EmptyMessage();
               }
            } else {
               return new ConfigMessage3();
            }
         } else {
            Object[] fields = new Object[]{BarcodeHelper.decode(""), BarcodeHelper.decode(""), ValueVerifier.INSTANCE};
            return new SchemaInfo(zzb, BarcodeHelper.decode(""), fields);
         }
      } else {
         return (byte)1;
      }
   }

   public static ConfigMessage3 getDefaultInstance() {
      return zzb;
   }
}
