/*
 * Configures an ExtractorReader from a position and bound, adding position + 1 and fixed
 * constants, a new crypto provider and a range seeker.
 */
package app.ads;

public final class BufferedRangeSource extends ExtractorReader {
    public BufferedRangeSource(final TimestampAdjuster timestampAdjuster, final long position, final long bound, int id) {
        super(new CryptoProvider(), new RangeSeeker(id, timestampAdjuster), position, position + 1L, 0L, bound, 188L, 940);
    }
}
