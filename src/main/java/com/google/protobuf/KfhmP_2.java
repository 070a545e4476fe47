/*
 * Casts the given list to LwcRF_2 and returns its mutableCopyWithCapacity_2 result.
 */
package com.google.protobuf;

public abstract class KfhmP_2 {
  public static L3j4D_2 SXt7(gE19d6_2 list, int capacity) {
    return ((LwcRF_2) list).mutableCopyWithCapacity_2(capacity);
  }
}
