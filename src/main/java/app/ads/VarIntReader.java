/*
 * Reads a variable-length integer whose count of extra bytes is the number of leading zero bits in
 * the first byte. It uses an 8-byte scratch buffer and adds each read's byte count to consumed.
 */
package app.ads;

import java.io.IOException;

public final class VarIntReader {
    /**
     * Eight bytes hold the marker byte plus up to seven extra bytes.
     */
    public final ParsableBytes buffer = new ParsableBytes(8);
    public int consumed;

    public final long readVarInt(ExtractorInput2 input) throws IOException {
        ((BufferedStreamReader) input).peekFullyOrEnd(this.buffer.data, 0, 1, false);
        int firstByte = this.buffer.data[0] & 255;
        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned and consumed is left
        // unchanged.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        } else {
            int lengthMask = 128;
            int length = 0;

            // Zero bits are counted from the top down to the marker bit. For example, first byte
            // 0x40 gives length 1 and value 0, and a following byte 0x05 makes the result 5.
            while ((firstByte & lengthMask) == 0) {
                lengthMask >>= 1;
                length++;
            }

            // Mask the length bits to get the actual first bits of the VarInt
            int value = firstByte & ~lengthMask;

            // Read the remaining bytes
            ((BufferedStreamReader) input).peekFullyOrEnd(this.buffer.data, 1, length, false);
            for (int i = 0; i < length; i++) {
                value = (value << 8) + (this.buffer.data[i + 1] & 255);
            }

            // Adds the marker byte plus the extra bytes, so the 0x40 0x05 example adds 2.
            this.consumed += length + 1;
            return value;
        }
    }
}
