/*
 * Collects byte ranges into a growable buffer, but only while enabled is true. reset() disables
 * collection and rewinds size and state. It keeps the allocated buffer, so its capacity is reused.
 */
package app.ads;

import java.util.Arrays;

public final class ByteAccumulator {
   public static final byte[] START_CODE = {0, 0, 1};

   public boolean enabled;
   public int size;
   public byte[] buffer;
   public int state;
   public int flags;

   public ByteAccumulator() {
      buffer = new byte[128];
   }

   public final void append(byte[] bytes, int start, int end) {
      if (enabled) {
         int len = end - start;
         if (buffer.length < size + len) {
            // Grows to twice the needed size. For example, size 100 plus len 50 needs 150, which
            // exceeds 128, so the new capacity is 300.
            buffer = Arrays.copyOf(buffer, (size + len) * 2);
         }
         System.arraycopy(bytes, start, buffer, size, len);
         size += len;
      }
   }

   /**
    * flags and buffer contents are left unchanged; only size, state and enabled are reset.
    */
   public final void reset() {
      enabled = false;
      size = 0;
      state = 0;
   }
}
