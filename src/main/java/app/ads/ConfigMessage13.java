/*
 * Generated protocol message holding a type code, a name string, a ConfigMessage10 and one more
 * string. Each setter records field presence in the zzd bitmask. A single default instance is
 * registered with GeneratedMessage at class load, and the generic runtime obtains the schema, new
 * instances and builders through dynamicMethod.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.Objects;

/** @noinspection unused*/
public final class ConfigMessage13 extends GeneratedMessage implements SessionSource {
   /**
    * Presence bits: 1 for zze, 2 for zzf and 8 for zzh, as set by the static setters.
    */
   private int zzd;
   private int zze;
   private String zzf = "";
   private ConfigMessage10 zzh;
   private String zzg = "";

   public static void setDefaultType(ConfigMessage13 message) {
      // Sets the type to 1 and marks it present, so it is serialized even though it is a fixed
      // value.
      message.zze = 1;
      message.zzd |= 1;
   }

   public static void setName(ConfigMessage13 message, String value) {
      // A null name is rejected before any state changes, so the presence bit is never set for a
      // missing value.
      Objects.requireNonNull(value);
      message.zzd |= 2;
      message.zzf = value;
   }

   public static void setConfig(ConfigMessage13 message, ConfigMessage10 value) {
      message.zzh = value;
      message.zzd |= 8;
   }

   private static final ConfigMessage13 DEFAULT_INSTANCE;

   static {
      DEFAULT_INSTANCE = new ConfigMessage13();
      // Registration must run before getDefaultInstance or newBuilder are used, which the static
      // initializer guarantees.
      GeneratedMessage.registerDefaultInstance(ConfigMessage13.class, DEFAULT_INSTANCE);
   }

   public static ConfigMessage13 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static DefaultProtoBuilder newBuilder() {
      return (DefaultProtoBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   public final Object dynamicMethod(int i, Object obj) {
      // Shifted by one: i=1 reports initialization state, i=3 the schema, i=4 a new instance, i=5
      // a builder and i=6 the default instance. i=2 and other values return null.
      switch (i - 1) {
         case 0:
            // The byte 1 reports the message as always initialized, since it has no required
            // fields.
            return (byte) 1;
         case 2:
            Object[] objArr = {Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), ValidCodeFilter.INSTANCE, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
            ConfigMessage13 defaultInstance = DEFAULT_INSTANCE;
            String newMessageInfo = Strings.StringDecoder.decode("");
            return new RawMessageInfo(defaultInstance, newMessageInfo, objArr);
         case 3:
            return new ConfigMessage13();
         case 4:
            return new DefaultProtoBuilder(null);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }
}
