/*
 * Parses one page header from an ExtractorInput2 into public fields, and can scan the input
 * forward to the next header start. readPageHeader reads a 27-byte fixed part into scratch, checks
 * a 4-byte marker and a zero version byte, stores the type and granule, then reads the segment
 * table and sums its sizes; reset clears the fields before each parse. skipToHeader requires the
 * length and peek position to match, and moves the input until the marker is next or the limit is
 * reached.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzbu;

import java.io.IOException;

public final class OggHeader {

    public int headerType;

    public long granule;

    public int pageSegments;

    public int headerEnd;

    public int dataSize;

    public final int[] segmentSizes = new int[255];

    public final ParsableBytes scratch = new ParsableBytes(255);

    /**
     * Returns false on end of input or a wrong marker. skippedLength selects a lenient mode in
     * which a nonzero version byte returns false instead of throwing.
     */
    public final boolean readPageHeader(ExtractorInput2 stream, boolean skippedLength) throws IOException {
        OggHeader.this.reset();
        scratch.reset(27);
        if (!ByteUtils.readFullyOrEof(stream, scratch.data, 27, skippedLength)
                || scratch.readBigEndianUnsignedInt() != 1332176723) {
            return false;
        }

        if (scratch.readUnsignedByte() != 0) {
            if (!skippedLength) {
                throw zzbu.A(Strings.StringDecoder.lookup(""));
            }
            return false;
        }

        headerType = scratch.readUnsignedByte();
        granule = scratch.readLittleEndianLong();
        // These three 32-bit fields are read only to advance the scratch position to the segment
        // count.
        scratch.readLittleEndianUnsignedInt();
        scratch.readLittleEndianUnsignedInt();
        scratch.readLittleEndianUnsignedInt();

        pageSegments = scratch.readUnsignedByte();
        // Header length is the fixed part plus one byte per segment: 3 segments give 30.
        headerEnd = pageSegments + 27;
        scratch.reset(pageSegments);
        if (!ByteUtils.readFullyOrEof(stream, scratch.data, pageSegments, skippedLength)) {
            return false;
        }
        // dataSize is the sum of segment sizes, so 255, 255 and 10 give 520; the count fits
        // segmentSizes because it comes from one unsigned byte, at most 255.
        for (int i = 0; i < pageSegments; i++) {
            segmentSizes[i] = scratch.readUnsignedByte();
            dataSize += segmentSizes[i];
        }

        return true;
    }

    public final void reset() {
        headerType = 0;
        granule = 0;
        pageSegments = 0;
        headerEnd = 0;
        dataSize = 0;
    }

    public final boolean skipToHeader(ExtractorInput2 stream, long limit) throws IOException {
        Assertions.checkState(stream.getLength() == stream.getPeekPosition());

        scratch.reset(4);
        // A limit of -1 means no bound; otherwise the four-byte window must end before limit. On a
        // mismatch the input advances by one byte and the window is tried again.
        while ((limit == -1 || stream.getLength() + 4 < limit)
                && ByteUtils.readFullyOrEof(stream, scratch.data, 4, true)) {
            scratch.setPosition(0);
            if (scratch.readBigEndianUnsignedInt() == 1332176723) {
                stream.resetPeekPosition();
                return true;
            }
            ((BufferedStreamReader) stream).skipWithoutBuffer(1);
        }
        // No marker was found, so single bytes are consumed up to limit or end of input before
        // reporting failure.
        while ((limit == -1 || stream.getLength() < limit) && stream.readByte() != -1) {
        }
        return false;
    }

}
