/*
 * Builds two flag definitions once, when the class loads: a string flag with a decoded default and
 * a boolean flag defaulting to false.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class FlagDefaults {
   public static final Flag defaultFlags;
   public static final Flag alternateFlags;

   static {
      Strings.StringDecoder.decode("");
      defaultFlags = Flag.ofString(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
      alternateFlags = Flag.ofBoolean(Strings.StringDecoder.decode(""), false);
   }
}
