/*
 * Media track output that discards all data. Buffer contents are skipped, stream input is read
 * into a reused scratch array and thrown away, and format and metadata calls are ignored.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;

public final class ScratchSampleSink implements MediaTrackOutput {
   /**
    * Shared by every read, so its contents are overwritten each call and must not be kept.
    */
   public final byte[] scratch = new byte[4096];

   @Override
   public final void format(ParsableBytes buffer, int length) {
      buffer.skipBytes(length);
   }

   @Override
   public final int read(ExtractorInput input, int length, boolean allowN) throws IOException {
      // Reads at most 4096 bytes per call. For example, a request for 10000 bytes consumes up to
      // 4096, and the caller must call again for the rest.
      int readLength = Math.min(scratch.length, length);
      int bytesRead = input.read(scratch, 0, readLength);
      if (bytesRead == -1) {
         // At end of input, -1 is returned only when allowed; otherwise the end is reported as
         // EOFException.
         if (allowN) {
            return -1;
         } else {
            throw new EOFException();
         }
      } else {
         return bytesRead;
      }
   }

   @Override
   public final int readUnchecked(ExtractorInput input, int length, boolean allowN) {
      try {
         return read(input, length, allowN);
      } catch (Throwable thrown) {
         // Rethrows the IOException unchanged without declaring it, so callers of readUnchecked
         // can still receive a checked exception.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void read(ParsableBytes buffer, int length) {
      buffer.skipBytes(length);
   }

   @Override
   public final void setEncryptionInfo(FormatFlags factoryFormat) {
   }

   @Override
   public final void sampleMetadata(long timeRemaining, int endPadding, int i2, int i3, @Nullable BinaryRecord factoryCryptoData) {
   }

   /** Rethrows any throwable, checked or not, without declaring it. */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
