/*
 * Growable list of primitive longs.
 */
package app.ads;

import java.util.Arrays;

public final class LongArrayList {

  public int size;

  public long[] elements;

  public LongArrayList() {
    // Starts with room for 32 elements.
    elements = new long[32];
  }

  public void add(long element) {
    if (size == elements.length) {
      // Doubles when full: the 33rd add grows capacity from 32 to 64.
      elements = Arrays.copyOf(elements, size + size);
    }
    elements[size++] = element;
  }

  public long get(int index) {
    // Bounds are checked against size, not capacity, so unused slots cannot be read.
    if (index  < 0 || index >= size) {
      throw new IndexOutOfBoundsException(
          formula.builtins.StatusMessageFormatter.format("", new StringBuilder(), index, "", size));
    }
    return elements[index];
  }

}
