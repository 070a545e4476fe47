/*
 * Exposes DEFAULT_FLAGS, a constant zero assigned in the static initializer.
 */
package app.ads;

import libcore.io.Memory;

public final class MemoryAccess {
  public static final int DEFAULT_FLAGS;

  static {
    DEFAULT_FLAGS = 0;
    Class<Memory> memoryClass = Memory.class;
  }
}
