/*
 * Reassembles length-prefixed blocks from a stream of input chunks and hands each complete block
 * to a sink. onAdRequest sets up the sink and puts the decoder into a waiting state.
 * onRequestFailed then consumes chunks and resynchronizes only on a chunk whose flags mark a
 * payload start. Each block has a three-byte header that gives a 12-bit body length, and blocks
 * flagged as final are checked with CRC-32 and dropped on mismatch. State persists across calls so
 * a block can span several chunks, and onDestroy forces a resync.
 */
package app.ads;

public final class ChunkDecoder implements AdLoadListener {
    /**
     * Taken from the top bit of the header's second byte. When true, the block ends in four
     * checksum bytes that are verified and then trimmed.
     */
    public boolean finalBlock;
    /**
     * True while waiting for a chunk flagged as a payload start. Every chunk without that flag is
     * ignored in the meantime.
     */
    public boolean pending;
    public final SectionSink sink;
    /**
     * Number of bytes of the current block already copied into buffer. Values below 3 mean the
     * header is not yet complete.
     */
    public int state;
    /**
     * Holds the current block from offset 0, header included. It grows once a header announces a
     * block larger than its array.
     */
    public final ParsableBytes buffer = new ParsableBytes(32);
    /**
     * Full block size, including the three header bytes.
     */
    public int blockLength;

    @Override // app.ads.AdLoadListener
    public final void onAdRequest(TimestampAdjuster timestampAdjuster, Callback4 callback4, SequenceCounter sequenceCounter) {
        this.sink.init(timestampAdjuster, callback4, sequenceCounter);
        this.pending = true;
    }

    @Override // app.ads.AdLoadListener
    public final void onRequestFailed(ParsableBytes input, int flags) {
        // Bit 0 of flags marks a chunk that starts a new payload and begins with a one-byte offset
        // to its first block.
        int payloadStart = flags & 1;
        int sectionStart;
        if (payloadStart != 0) {
            int pointerField = input.readUnsignedByte();
            // The offset is acted on only when resynchronizing. Otherwise reading continues right
            // after the offset byte, so the bytes in front of the new block finish the block in
            // progress.
            sectionStart = input.position + pointerField;
        } else {
            sectionStart = -1;
        }
        // While waiting, whole chunks without the start flag are dropped. The first one with it
        // jumps to its first block and starts a fresh header.
        if (this.pending) {
            if (payloadStart == 0) {
                return;
            }
            this.pending = false;
            input.setPosition(sectionStart);
            this.state = 0;
        }
        while (input.limit - input.position > 0) {
            int readSoFar = this.state;
            if (readSoFar < 3) {
                if (readSoFar == 0) {
                    // The byte is only peeked and the position restored, so it is copied again as
                    // header byte 0.
                    int tableId = input.readUnsignedByte();
                    input.setPosition(input.position - 1);
                    // A leading 255 stops parsing for the rest of this chunk and waits for the
                    // next start-flagged chunk.
                    if (tableId == 255) {
                        this.pending = true;
                        return;
                    }
                }
                // Copies no more than the chunk holds, so a header split across chunks is finished
                // on a later call.
                int min = Math.min(input.limit - input.position, 3 - this.state);
                input.readBytes(this.buffer.data, this.state, min);
                int headerRead = this.state + min;
                this.state = headerRead;
                if (headerRead == 3) {
                    this.buffer.setPosition(0);
                    this.buffer.setLimit(3);
                    this.buffer.skipBytes(1);
                    int headerByte1 = this.buffer.readUnsignedByte();
                    int headerByte2 = this.buffer.readUnsignedByte();
                    this.finalBlock = (headerByte1 & 128) != 0;
                    // Example: second byte 0x81 and third byte 0x00 give ((1 << 8) | 0) + 3 = 259
                    // total bytes, with finalBlock true because bit 7 is set.
                    int totalLength = (((headerByte1 & 15) << 8) | headerByte2) + 3;
                    this.blockLength = totalLength;
                    byte[] data = this.buffer.data;
                    if (data.length < totalLength) {
                        int length = data.length;
                        // Grows to the block size, or to double the current size if that is
                        // larger, capped at 4098. That cap is the largest size possible: 4095 from
                        // twelve bits plus the 3 header bytes, so it never cuts below totalLength.
                        this.buffer.ensureCapacity(Math.min(4098, Math.max(totalLength, length + length)));
                    }
                }
            } else {
                // Body copying resumes at offset state and fills the buffer up to blockLength
                // across as many chunks as needed.
                int min2 = Math.min(input.limit - input.position, this.blockLength - readSoFar);
                input.readBytes(this.buffer.data, this.state, min2);
                int bodyRead = this.state + min2;
                this.state = bodyRead;
                int length = this.blockLength;
                if (bodyRead == length) {
                    if (this.finalBlock) {
                        // CRC-32 over the whole block, trailing checksum included, must come out as zero
                        byte[] data2 = this.buffer.data;
                        int sdkInt = Util.SDK_INT;
                        // Table-driven, most significant bit first, starting from all ones, with
                        // no final inversion of the register.
                        int crc = -1;
                        for (int i = 0; i < length; i++) {
                            crc = Util.crc32Table[crc >>> 24 ^ data2[i] & 0xff] ^ crc << 8;
                        }
                        if (crc != 0) {
                            // A mismatch drops the block and the rest of the chunk, then waits for
                            // the next start-flagged chunk.
                            this.pending = true;
                            return;
                        }
                        // Lowering the limit hides the four checksum bytes from the sink.
                        this.buffer.setLimit(this.blockLength - 4);
                    } else {
                        this.buffer.setLimit(length);
                    }
                    this.buffer.setPosition(0);
                    // The sink reads from position 0, so it sees the header too. The buffer is
                    // reused for the next block, so its contents change after consume returns.
                    this.sink.consume(this.buffer);
                    this.state = 0;
                }
            }
        }
    }

    public ChunkDecoder(SectionSink sectionSink) {
        this.sink = sectionSink;
    }

    @Override // app.ads.AdLoadListener
    public final void onDestroy() {
        // Abandons any partial block. Parsing resumes only at the next chunk flagged as a payload
        // start.
        this.pending = true;
    }
}
