/*
 * Settings message with a name, a count and two flags, whose presence is tracked by bits in
 * bitField0. A shared default instance is registered and frozen when the class loads.
 * dynamicMethod follows the common codes: 4 a new instance, 5 a ValueBuilder, 6 the default
 * instance, 3 the schema description, and null for any unknown code.
 */
package app.analytics;

import java.util.Objects;

public final class SettingsMessage2 extends GeneratedMessage implements ValueProvider {
   private static final SettingsMessage2 DEFAULT_INSTANCE = new SettingsMessage2();
   private int bitField0;
   private int count;
   /**
    * Defaults to the empty string, so getName returns a non-null value even when the name was
    * never set.
    */
   private String name = "";
   private boolean active;
   private boolean visible;

   public SettingsMessage2() {
   }

   public final boolean isVisible() {
      return this.visible;
   }

   /**
    * Throws NullPointerException on a null value before touching the message, then records
    * presence in bit 1 and stores the name.
    */
   public static void setName(SettingsMessage2 message, String value) {
      Objects.requireNonNull(value);
      message.bitField0 |= 1;
      message.name = value;
   }

   public final String getName() {
      return this.name;
   }

   /**
    * Bits 2, 4 and 8 mark presence independently of the stored values, so a getter may return its
    * default whether or not the bit is set.
    */
   public final boolean hasFieldTwo() {
      return (this.bitField0 & 2) != 0;
   }

   public final boolean hasFieldThree() {
      return (this.bitField0 & 4) != 0;
   }

   public final boolean hasFieldFour() {
      return (this.bitField0 & 8) != 0;
   }

   public final int getCount() {
      return this.count;
   }

   public final boolean isActive() {
      return this.active;
   }

   public static SettingsMessage2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object dynamicMethod(int n) {
      switch (n) {
         case 1:
            return (byte) 1;
         case 3:
            Object[] objects = new Object[]{ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode("")};
            return new RawMessageInfo(DEFAULT_INSTANCE, ProtoUtil.Decoder.decode(""), objects);
         case 4:
            return new SettingsMessage2();
         case 5:
            return new ValueBuilder(null);
         case 6:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }

   static {
      registerDefaultInstance(SettingsMessage2.class, DEFAULT_INSTANCE);
   }
}
