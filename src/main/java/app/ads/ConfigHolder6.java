/*
 * Builds one shared ConfigData when the class is initialized, sets its owner name from a decoded
 * constant, and exposes the result as a static field.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ConfigHolder6 {
    public static final ConfigData config;

    static {
      MessageBuilder builder = ConfigData.newBuilder();
      String value = StringDecoder.decode("rw==");
      builder.copyOnWrite();
      ConfigData.setOwnerName((ConfigData) builder.instance, value);
      config = (ConfigData) builder.build();
    }
}
