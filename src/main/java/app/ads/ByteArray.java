package app.ads;

import java.util.Arrays;

/**
 * Wraps a copy of a byte array. {@link #equals} and {@link #hashCode} are based on the array
 * contents; arrays are ordered by length first, then byte by byte.
 */
public final class ByteArray implements Comparable {
  public final byte[] bytes;

  public ByteArray(byte[] bytes) {
    this.bytes = Arrays.copyOf(bytes, bytes.length);
  }

  @Override
  public final int compareTo(Object other) {
    ByteArray otherArray = (ByteArray) other;
    int length = bytes.length;
    int otherLength = otherArray.bytes.length;
    if (length != otherLength) {
      return length - otherLength;
    } else {
      for (int index = 0; index < bytes.length; index++) {
        byte value = bytes[index];
        byte otherValue = otherArray.bytes[index];
        if (value != otherValue) {
          return value - otherValue;
        }
      }
      return 0;
    }
  }

  @Override
  public final boolean equals(Object object) {
    if (!(object instanceof ByteArray)) {
      return false;
    }
    ByteArray otherArray = (ByteArray) object;
    return Arrays.equals(bytes, otherArray.bytes);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(bytes);
  }

  @Override
  public final String toString() {
    return CommonUtils2.toHexString(bytes);
  }
}
