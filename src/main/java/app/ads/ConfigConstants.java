/*
 * Defines five static config values, built once when the class is initialized. One is a double
 * with value 0.0003 and four are booleans set to true, each made through ConfigValue's typed
 * factory with a decoded key.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class ConfigConstants {
   public static final ConfigValue thresholdFlag;
   public static final ConfigValue primaryFlag;
   public static final ConfigValue secondaryFlag;
   public static final ConfigValue tertiaryFlag;
   public static final ConfigValue quaternaryFlag;

   static {
      thresholdFlag = ConfigValue.ofDouble(Strings.StringDecoder.decode(""), 0.0003);
      primaryFlag = ConfigValue.ofBoolean(Strings.StringDecoder.decode(""), true);
      secondaryFlag = ConfigValue.ofBoolean(Strings.StringDecoder.decode(""), true);
      tertiaryFlag = ConfigValue.ofBoolean(Strings.StringDecoder.decode(""), true);
      quaternaryFlag = ConfigValue.ofBoolean(Strings.StringDecoder.decode(""), true);
   }
}
