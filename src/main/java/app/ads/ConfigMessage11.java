/*
 * Generated protocol message with three defaulted fields besides zzd; dispatch answers the
 * runtime's numbered requests, returning the message-info table, a new instance, a builder or the
 * shared default instance registered at class load.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ConfigMessage11 extends GeneratedMessage implements SessionSource {
  private static final ConfigMessage11 DEFAULT_INSTANCE = new ConfigMessage11();
  // Field names are resolved reflectively through the message info table.
  private int zzd;
  private long zze = -1L;
  private int zzf = 1000;
  private int zzg = 1000;

  static {
    GeneratedMessage.registerDefaultInstance(ConfigMessage11.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dispatch(int method, Object argument) {
    // Subtracting 1 maps request 1 to the initialization check, which always answers 1, and
    // requests 3 to 6 to the cases below; any other number returns null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = new Object[6];
        objects[0] = StringDecoder.decode("");
        objects[1] = StringDecoder.decode("");
        objects[2] = StringDecoder.decode("");
        EnumDefault verifier = EnumDefault.INSTANCE;
        // The same EnumDefault instance fills slots 3 and 5 of the info objects.
        objects[3] = verifier;
        objects[4] = StringDecoder.decode("");
        objects[5] = verifier;
        ConfigMessage11 defaultInstance = DEFAULT_INSTANCE;
        String info = StringDecoder.decode("");
        return new RawMessageInfo(defaultInstance, info, objects);
      }
      case 3:
        return new ConfigMessage11();
      case 4:
        return new AdProtoBuilder();
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public static ConfigMessage11 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
