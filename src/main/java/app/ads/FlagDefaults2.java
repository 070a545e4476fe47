/*
 * Holds six flag definitions created when the class loads: five long-valued flags with defaults 1,
 * 10, 1, 11 and 10, and one boolean flag defaulting to true, each keyed by a decoded string.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class FlagDefaults2 {
   public static final FlagValue DEFAULT_DELAY_MS = FlagValue.ofLong(StringDecoder.decode(""), 1L);
   public static final FlagValue ENABLED = FlagValue.ofBoolean(StringDecoder.decode(""), true);
   public static final FlagValue TIMEOUT_MS = FlagValue.ofLong(StringDecoder.decode(""), 10L);
   public static final FlagValue RETRY_DELAY_MS;
   public static final FlagValue BATCH_SIZE;
   public static final FlagValue MAX_RETRIES;

   static {
      RETRY_DELAY_MS = FlagValue.ofLong(StringDecoder.decode(""), 1L);
      BATCH_SIZE = FlagValue.ofLong(StringDecoder.decode(""), 11L);
      MAX_RETRIES = FlagValue.ofLong(StringDecoder.decode(""), 10L);
   }
}
