/*
 * Growable byte buffer that appends byte ranges and tracks the filled size, but only while enabled
 * is set.
 */
package app.ads;

import java.util.Arrays;

public final class NalUnitBuffer {
   public static final byte[] START_CODE = new byte[]{(byte) 0, (byte) 0, (byte) 1};
   public byte[] buffer = new byte[128];
   public boolean enabled;
   public int flags;
   public int size;

   public final void append(byte[] data, int start, int end) {
      if (this.enabled) {
         int length = end - start;
         byte[] current = this.buffer;
         int capacity = current.length;
         int required = this.size + length;
         // When capacity is short, the array grows to twice the need: size 120 plus 20 new bytes
         // needs 140, so it grows to 280.
         if (capacity < required) {
            this.buffer = Arrays.copyOf(current, required + required);
         }

         System.arraycopy(data, start, this.buffer, this.size, length);
         this.size += length;
      }

   }
}
