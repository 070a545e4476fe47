/*
 * Reads variable-length integers whose first byte's highest set bit gives the total length, one to
 * eight bytes. readVarint keeps the first byte and its length across calls through state, so if
 * reading the remaining bytes throws, a retry does not reread the first byte; readBytesAsLong then
 * joins the bytes big-endian.
 */
package app.ads;

import java.io.IOException;

import app.datamatrix.BarcodeHelper;

public final class VarIntReader2 {
   public static final long[] MASKS = new long[]{128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
   public final byte[] buffer;
   public int length;
   public int state;

   public VarIntReader2() {
      this.buffer = new byte[8];
   }

   public static long readBytesAsLong(byte[] bytes, int count, boolean removeMarker) {
      long value = (long)bytes[0] & 255L;
      if (removeMarker) {
         // Clears the length marker: first byte 0x40 gives length 2, so the bytes 0x40 0x05 become
         // 0, then 5.
         value &= ~MASKS[count - 1];
      }

      for(int index = 1; index < count; ++index) {
         value = value << 8 | (long)bytes[index] & 255L;
      }

      return value;
   }

   public final long readVarint(ExtractorInput2 input, boolean allowEndOfInput, boolean removeMarker, int maxLength) throws IOException {
      if (this.state == 0) {
         if (!input.readFully(this.buffer, 0, 1, allowEndOfInput)) {
            return -1L;
         }

         int marker = findLengthMarker(this.buffer[0] & 255);
         this.length = marker;
         // A zero first byte has no marker bit, so findLengthMarker gives -1 and the read fails.
         if (marker == -1) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
         }

         this.state = 1;
      }

      int currentLength = this.length;
      // A length over maxLength returns -2 with the remaining bytes left unread, and a first-byte
      // read that reports no data returns -1.
      if (currentLength > maxLength) {
         this.state = 0;
         return -2L;
      } else {
         if (currentLength != 1) {
            ((BufferedExtractorInput)input).readFully(this.buffer, 1, currentLength - 1, false);
         }

         this.state = 0;
         return readBytesAsLong(this.buffer, this.length, removeMarker);
      }
   }

   public static int findLengthMarker(int firstByte) {
      for(int index = 0; index < 8; ++index) {
         if (((long)firstByte & MASKS[index]) != 0L) {
            return index + 1;
         }
      }

      return -1;
   }
}
