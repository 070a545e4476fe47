/*
 * Generated message type with a shared default instance registered at class load. invokeMethod
 * answers numbered requests from the generated-message runtime: 1 returns 1, 3 returns the message
 * layout built from an info string plus field names and verifier objects, 4 a new instance, 5 a
 * new builder and 6 the default instance. Any other number returns null.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class ConfigMessage16 extends GeneratedMessage
    implements  SessionSource {

  private static final ConfigMessage16 defaultInstance = new ConfigMessage16();
  // Field names are resolved reflectively from the message info.
  private int zzd;
  private int zze;
  private int zzf;
  private boolean zzg;
  private long zzh;

  static {
    // Registration runs after defaultInstance is assigned, since static initialisers run in
    // textual order.
    GeneratedMessage.registerDefaultInstance(ConfigMessage16.class, defaultInstance);
  }

  @Override
  public final Object invokeMethod(int methodToInvoke, Object arg1) {
    switch (methodToInvoke) {
      case 1:
        return (byte) 1;
      case 3:
        Object[] objects = new Object[]{Strings.StringDecoder.decode(""),
            Strings.StringDecoder.decode(""), StateVerifier.INSTANCE,
            Strings.StringDecoder.decode(""), KindVerifier.INSTANCE,
            Strings.StringDecoder.decode(""),
            Strings.StringDecoder.decode("")};
        String info = Strings.StringDecoder.decode("");
        return new RawMessageInfo(defaultInstance, info, objects);
      case 4:
        return new ConfigMessage16();
      case 5:
        return new ConfigMessage16Builder(null);
      case 6:
        return defaultInstance;
      default:
    }

    return null;
  }

  public static ConfigMessage16 getDefaultInstance() {
    return defaultInstance;
  }
}
