/*
 * Picks a box reader for a type string. One constant selects a buffered chunk reader and a second
 * selects a movie header box. Any other type yields an UnknownBox that keeps the type string.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class AdapterFactory extends AtomReader {
   public static final AdapterFactory INSTANCE = new AdapterFactory();

   @Override
   public final BufferReader createBox(final String tracked) {
      String firstType = Strings.StringDecoder.decode("");
      if (firstType.equals(tracked)) {
         return new BufferedChunkReader();
      } else {
         return Strings.StringDecoder.decode("").equals(tracked)
            ? new MovieHeaderBox()
            : new UnknownBox(tracked);
      }
   }
}
