/*
 * Generated message holding a name, an ItemMessage, an integer and three booleans, with a bitmask
 * recording which optional fields were set. The GeneratedMessage base reaches its schema, fresh
 * instances, builders and the default instance through dynamicMethod. The static block creates and
 * registers the default instance during class initialization, before any caller can ask for it.
 */
package app.analytics;

import app.strings.StringTable;
public final class ConfigMessage2 extends GeneratedMessage implements ValueProvider {
  public ConfigMessage2() {
    // Starting name_ as the empty string makes an unset name read as empty rather than null.
    this.name_ = "";
  }

  /**
   * Bit 1 marks a name set through setName; bit 0x20 is the bit hasFlag reads.
   */
  private int presenceBits;
  private String name_;
  private ItemMessage params_;
  private boolean origin_;

  private int duration_;
  private boolean type_;
  private boolean format_;

  public final ItemMessage getConfig() {
    // An unset params_ reads as the shared ItemMessage default instance, so callers never receive
    // null here.
    return params_ == null ? ItemMessage.getDefaultInstance() : params_;
  }

  public final boolean hasName() {
    return  (this.presenceBits & 1) != 0;
  }

  /**
   * Static setter on the given instance: sets presence bit 1 first, then stores the string.
   */
  public static void setName(ConfigMessage2 builder, String str) {
    builder.presenceBits |= 1;
    builder.name_ = str;
  }

  public final boolean isActive() {
    return origin_;
  }

  public final boolean isEnabled() {
    return type_;
  }

  public final int getCount() {
    return duration_;
  }

  public final String getName() {
    return name_;
  }

  public final boolean hasFlag() {
    return (presenceBits & 0x20) != 0;
  }

  public final boolean isReady() {
    return format_;
  }

  @Override
  public final Object dynamicMethod(int op) {
    // op is shifted down by one: op 1 gives the byte 1, op 3 the schema info built from
    // StringTable strings, op 4 a new empty message, op 5 a builder, op 6 the default instance,
    // and op 2 or anything else null.
    switch (op - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] params = new Object[] {
          StringTable.decode(""),
          StringTable.decode(""),
          StringTable.decode(""),
          StringTable.decode(""),
          StringTable.decode(""),
          StringTable.decode(""),
          StringTable.decode(""),
        };
        String info = StringTable.decode("");
        return new RawMessageInfo(DEFAULT_INSTANCE, info, params);
      case 3:
        return new ConfigMessage2();
      case 4:
        return new ConfigMessage2Builder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public static ConfigMessage2Builder createBuilder() {
    return (ConfigMessage2Builder) DEFAULT_INSTANCE.newBuilder();
  }

  static {
    ConfigMessage2 defaultInstance = new ConfigMessage2();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessage.registerDefaultInstance(ConfigMessage2.class, defaultInstance);
  }

  public static ConfigMessage2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Default instance
  private static final ConfigMessage2 DEFAULT_INSTANCE;
}
