/*
 * Merges sample metadata into batches of up to 16 samples once readHeader has recognised a sync
 * pattern. Until then queueSample only checks its offset precondition. flushPending emits the
 * merged batch as a single sampleMetadata call and resets the count.
 */
package app.ads;

import app.strings.StringTable;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class SampleQueue {
    public final byte[] header = new byte[10];
    public boolean hasHeader;
    public long baseTimestamp;
    public int baseFlags;
    public int pendingSize;
    public int lastOffset;
    public int pendingCount;

    public final void queueSample(MediaTrackOutput output, long timeUs, int flags, int size, int offset,
                     @Nullable BinaryRecord cryptoData) {
        // Precondition: the previous sample's offset may not lie past the end of this one (offset
        // + size).
        if (lastOffset > offset + size) {
            throw new IllegalStateException(StringTable.BarcodeHelper.decode(""));
        }
        if (hasHeader) {
            pendingCount += 1;
            // The first sample of a batch fixes the timestamp and flags; later ones only add their
            // size and move the offset. Example: sizes 100 and 200 give pendingSize 300 with the
            // first sample's time and the second's offset.
            if (pendingCount == 1) {
                baseTimestamp = timeUs;
                baseFlags = flags;
                pendingSize = 0;
            }
            pendingSize += size;
            this.lastOffset = offset;
            // The sixteenth queued sample flushes the batch automatically.
            if (pendingCount >= 16) {
                flushPending(output, cryptoData);
            }
        }
    }

    public final void readHeader(ExtractorInput2 input) throws IOException {
        if (hasHeader) {
            return;
        }
        // Peeks then resets, so the input position is unchanged. On a mismatch hasHeader stays
        // false and the next call tries again.
        input.peekFully(header, 0, header.length);
        input.resetPeekPosition();
        // Sync pattern expected at bytes 4..7; the low bit of byte 7 may vary.
        if (header[4] != -8 || header[5] != 'r' || header[6] != 'o' || (header[7] & 0xfe) != 186) {
            return;
        }
        hasHeader = true;
    }

    public final void flushPending(MediaTrackOutput output, @Nullable BinaryRecord cryptoData) {
        int i = pendingCount;
        // With nothing pending there is nothing to emit. pendingSize is reset when the next batch
        // starts.
        if (!(i <= 0)) {
            output.sampleMetadata(baseTimestamp,
                                  baseFlags,
                                  pendingSize,
                                  lastOffset,
                                  cryptoData);
            pendingCount = 0;
        }
    }
}
