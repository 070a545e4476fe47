/*
 * Reads bit fields from a byte array starting at the least significant bit, tracking a byte offset
 * plus a bit offset within that byte. readBits and readBit both advance through skipBits, which
 * asserts that the cursor stays inside the array or sits exactly at its end.
 */
package app.ads;

public final class BitReader {

  public final byte[] data;
  public final int byteLimit;

  public int byteOffset;
  public int bitOffset;

  public BitReader(byte[] data) {
    this.data = data;
    this.byteLimit = data.length;
  }

  public final int readBits(int numBits) {
    int firstByteReadSize = Math.min(numBits, 8 - bitOffset);
    // Takes the remaining bits of the current byte, e.g. bitOffset 3 with numBits 4 yields bits 3
    // to 6; later bytes are OR-ed in above them.
    int result = (data[byteOffset] & 0xFF) >> bitOffset & 0xFF >> 8 - firstByteReadSize;
    int bitsRead = firstByteReadSize;
    int nextByteIndex = byteOffset + 1;
    while (bitsRead < numBits) {
      byte b = data[nextByteIndex++];
      result |= (b & 0xFF) << bitsRead;
      bitsRead += 8;
    }
    // Masks the result to numBits, dropping the extra high bits taken from the last byte.
    result &= 0xFFFFFFFF >>> (32 - numBits);
    skipBits(numBits);
    return result;
  }


  public final boolean readBit() {
    boolean returnValue = (((data[byteOffset] & 0xFF) >> bitOffset) & 1) == 1;
    skipBits(1);
    return returnValue;
  }


  public final void skipBits(int numBits) {
    byteOffset += numBits / 8;
    bitOffset += numBits % 8;
    // Carries bit overflow into the byte offset, e.g. bitOffset 6 plus 5 bits gives 11, so the
    // byte offset rises by one and bitOffset becomes 3.
    if (bitOffset > 7) {
      byteOffset++;
      bitOffset -= 8;
    }
    Assertions.checkState(byteOffset >= 0 && (byteOffset < byteLimit || (byteOffset == byteLimit && bitOffset == 0)));
  }

}
