/*
 * ExtractorReader set up with fixed block and count parameters over a stream that starts at
 * startPosition, plus a static helper that packs four bytes into an int.
 */
package app.ads;

public final class TsSeekMap extends ExtractorReader {
    public TsSeekMap(TimestampAdjuster adjuster, long startPosition, long streamLength) {
        super(new CryptoProvider(), new com.google.android.gms.internal.ads.B_2(adjuster), startPosition, startPosition + 1, 0L, streamLength, 188L, 1000);
    }

    // Reads a big-endian 32-bit integer.
    public static int readInt32(byte[] bytes, int offset) {
        // Masking with 255 stops sign extension, so bytes 00 00 01 02 give 258. offset + 3 must
        // lie inside the array.
        return ((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8) | (bytes[offset + 3] & 255);
    }
}
