/*
 * Extracts one audio track from a stream that starts with a 4-byte marker and metadata blocks and
 * continues with frames opened by a 14-bit sync pattern. Each read call does one step chosen by
 * state: skip leading metadata, peek the header, check the marker, parse the blocks, check the
 * first sync and pick a seek map, then copy frame data. Frame bytes pass through a 32768-byte
 * buffer that is scanned for the next frame header. A frame's sample metadata is emitted only when
 * that next header, or the end of input, is found. seek resets the frame counters and, at position
 * 0, the state.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbu;
import com.google.android.gms.internal.ads.zzfqk;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class FlacExtractor implements MediaExtractor {
    /**
     * Receives the 42 bytes after the leading metadata in state 1, peeked and not consumed, for
     * createRequest in state 3.
     */
    public final byte[] headerBuffer = new byte[42];
    public final ParsableBytes buffer = new ParsableBytes(new byte[32768], 0);
    /**
     * Bytes of the frame in progress already sent to trackOutput; outputFrame uses this as the
     * sample size.
     */
    public int bytesWritten;
    /**
     * Start of the frame in progress counted in samples, not microseconds; -1 makes the next
     * frame-reading call parse it from the frame header.
     */
    public long currentTimeUs;
    public Callback4 output;
    public SegmentReader seekMap;
    /**
     * 0 leading metadata, 1 header peek, 2 marker, 3 metadata blocks, 4 first sync and seek map,
     * any other value frame data; each step returns 0 so the caller reads again.
     */
    public int state = 0;
    public final TimestampHolder frameHeaderReader = new TimestampHolder();
    public StreamInfo streamInfo;
    public MediaTrackOutput trackOutput;
    /**
     * Holds the 16-bit sync value read in state 4, which is passed to matchesFrame and
     * SegmentReader.
     */
    public int minFrameSize;
    /**
     * At least 6: bytes of each frame skipped before searching for the next header.
     */
    public int maxFrameSize;
    @Nullable
    public Metadata metadata;

    public final void outputFrame() {
        // Multiplies before dividing to keep precision; e.g. 88200 samples at 44100 Hz give
        // 88200000000 / 44100 = 2000000 microseconds.
        long scaledTime = currentTimeUs * 1000000L;
        StreamInfo info = streamInfo;
        int sdkLevel = MediaUtil.SDK_LEVEL;
        long timeUs = scaledTime / info.sampleRate;
        trackOutput.sampleMetadata(timeUs, 1, bytesWritten, 0, null);
    }

    @Override
    public final void setListener(Callback4 callback4) {
        this.output = callback4;
        // A single track, id 0 and type 1, is declared, then endTracks is called.
        this.trackOutput = callback4.track(0, 1);
        callback4.endTracks();
    }

    @Override
    public final void seek(long position, long timeUs) {
        if (position == 0) {
            this.state = 0;
        } else if (this.seekMap != null) {
            // Otherwise a SegmentReader picked in state 4 is given the target time.
            this.seekMap.updatePage(timeUs);
        }
        // After a seek to a nonzero time the start sample is unknown, so -1 has it read from the
        // next frame header.
        this.currentTimeUs = timeUs != 0 ? -1L : 0L;
        this.bytesWritten = 0;
        this.buffer.reset(0);
    }

    @Override
    public final int read(ExtractorInput2 extractorInput, TimestampHolder2 seekPoints) throws IOException {
        switch (this.state) {
            case 0: {
                // The metadata parse only peeks, so exactly the peeked bytes are then skipped and
                // reading resumes after them.
                extractorInput.resetPeekPosition();
                long peekPosition = extractorInput.getPeekPosition();
                Metadata parsedMetadata = Assertions.parseMetadata(extractorInput, true);
                ((BufferedStreamReader) extractorInput).skipWithoutBuffer((int) (extractorInput.getPeekPosition() - peekPosition));
                this.metadata = parsedMetadata;
                this.state = 1;
                return 0;
            }
            case 1: {
                byte[] header = this.headerBuffer;
                ((BufferedStreamReader) extractorInput).peekFullyOrEnd(header, 0, 42, false);
                extractorInput.resetPeekPosition();
                this.state = 2;
                return 0;
            }
            case 2: {
                ParsableBytes parsableBytes = new ParsableBytes(4);
                ((BufferedStreamReader) extractorInput).readFullyOrEnd(parsableBytes.data, 0, 4, false);
                // Any other first 4 bytes fail parsing; sniff applies the same test.
                if (parsableBytes.readBigEndianUnsignedInt() != 1716281667L) {
                    throw zzbu.SXt7(StringDecoder.getString(""), null);
                }
                this.state = 3;
                return 0;
            }
            case 3: {
                StreamInfo streamInfo = this.streamInfo;
                boolean lastBlock = false;
                while (!lastBlock) {
                    extractorInput.resetPeekPosition();
                    // The block header is only peeked: 1 last-block bit, 7 type bits, 24 length
                    // bits. Adding 4 counts the header, since the reads below start at it; e.g. 00
                    // 00 00 22 is a non-final type 0 block of 34 + 4 = 38 bytes.
                    BitReader2 bitReader = new BitReader2(new byte[4], 4);
                    BufferedStreamReader reader = (BufferedStreamReader) extractorInput;
                    reader.peekFullyOrEnd(bitReader.data, 0, 4, false);
                    lastBlock = bitReader.readBit();
                    int blockType = bitReader.readBits(7);
                    int blockLength = bitReader.readBits(24) + 4;
                    if (blockType == 0) {
                        byte[] streamInfoBlock = new byte[38];
                        reader.readFullyOrEnd(streamInfoBlock, 0, 38, false);
                        streamInfo = new StreamInfo(streamInfoBlock, 4);
                    } else {
                        // Every other type needs a StreamInfo from an earlier type 0 block.
                        if (streamInfo == null) {
                            throw new IllegalArgumentException();
                        }
                        if (blockType == 3) {
                            ParsableBytes seekTableBytes = new ParsableBytes(blockLength);
                            reader.readFullyOrEnd(seekTableBytes.data, 0, blockLength, false);
                            streamInfo = streamInfo.withMetadata(Assertions.readSeekTable(seekTableBytes));
                        } else if (blockType == 4) {
                            ParsableBytes commentBytes = new ParsableBytes(blockLength);
                            reader.readFullyOrEnd(commentBytes.data, 0, blockLength, false);
                            commentBytes.skipBytes(4);
                            Metadata comments = streamInfo.mergeDrmInit(VorbisHeaderParser.parseComments(Arrays.asList((String[]) VorbisHeaderParser.readComment(commentBytes, false, false).values)));
                            streamInfo = new StreamInfo(streamInfo.minBlockSize, streamInfo.maxBlockSize, streamInfo.minFrameSize, streamInfo.maxFrameSize, streamInfo.sampleRate, streamInfo.channels, streamInfo.bitsPerSample, streamInfo.totalSamples, streamInfo.metadata, comments);
                        } else if (blockType == 6) {
                            ParsableBytes pictureBytes = new ParsableBytes(blockLength);
                            reader.readFullyOrEnd(pictureBytes.data, 0, blockLength, false);
                            pictureBytes.skipBytes(4);
                            Metadata picture = streamInfo.mergeDrmInit(new Metadata(zzfqk.Vg(PictureBlockParser.readPicture(pictureBytes))));
                            streamInfo = new StreamInfo(streamInfo.minBlockSize, streamInfo.maxBlockSize, streamInfo.minFrameSize, streamInfo.maxFrameSize, streamInfo.sampleRate, streamInfo.channels, streamInfo.bitsPerSample, streamInfo.totalSamples, streamInfo.metadata, picture);
                        } else {
                            reader.skipWithoutBuffer(blockLength);
                        }
                    }
                    int sdkLevel = MediaUtil.SDK_LEVEL;
                    this.streamInfo = streamInfo;
                }
                this.maxFrameSize = Math.max(streamInfo.minFrameSize, 6);
                // Relies on states 0 and 1 having filled metadata and headerBuffer.
                this.trackOutput.setEncryptionInfo(this.streamInfo.createRequest(this.headerBuffer, this.metadata));
                this.state = 4;
                return 0;
            }
            case 4: {
                extractorInput.resetPeekPosition();
                ParsableBytes syncBytes = new ParsableBytes(2);
                ((BufferedStreamReader) extractorInput).peekFullyOrEnd(syncBytes.data, 0, 2, false);
                int readBigEndianShort = syncBytes.readBigEndianShort();
                // The value shifted right by two must equal 16382, leaving only the two low bits
                // free; e.g. 65528 passes since 65528 >> 2 is 16382.
                if ((readBigEndianShort >> 2) != 16382) {
                    extractorInput.resetPeekPosition();
                    throw zzbu.SXt7(StringDecoder.getString(""), null);
                }
                extractorInput.resetPeekPosition();
                this.minFrameSize = readBigEndianShort;
                Callback4 callback4 = this.output;
                int sdkLevel = MediaUtil.SDK_LEVEL;
                long length = extractorInput.getLength();
                long position = extractorInput.getPosition();
                StreamInfo streamInfo = this.streamInfo;
                Objects.requireNonNull(streamInfo);
                // First match wins: a non-null streamInfo.metadata gives a MetadataSeekMap; else a
                // known length and positive totalSamples give a SegmentReader, also kept in
                // seekMap; else a ConstantSeekMap over the duration.
                callback4.setSeekMap(streamInfo.metadata != null ? new MetadataSeekMap(streamInfo, position)
                        : length != -1L && streamInfo.totalSamples > 0L ? (this.seekMap = new SegmentReader(streamInfo, this.minFrameSize, position, length)).seekMap
                        : new ConstantSeekMap(streamInfo.getDurationUs(), 0L));
                this.state = 5;
                return 0;
            }
            default: {
                Objects.requireNonNull(this.trackOutput);
                StreamInfo streamInfo = this.streamInfo;
                Objects.requireNonNull(streamInfo);
                SegmentReader segmentReader = this.seekMap;
                // A pending page on the SegmentReader takes over the call and its result is
                // returned.
                if (segmentReader != null && segmentReader.hasPage()) {
                    return segmentReader.seekTo(extractorInput, seekPoints);
                }
                if (this.currentTimeUs == -1L) {
                    extractorInput.resetPeekPosition();
                    BufferedStreamReader reader = (BufferedStreamReader) extractorInput;
                    reader.skipFully(1, false);
                    byte[] flags = new byte[1];
                    reader.peekFullyOrEnd(flags, 0, 1, false);
                    // Bit 0 of the flag byte chooses a 7-byte rather than a 6-byte number field.
                    boolean variableBlockSize = (flags[0] & 1) == 1;
                    reader.skipFully(2, false);
                    int headerLength = variableBlockSize ? 7 : 6;
                    ParsableBytes header = new ParsableBytes(headerLength);
                    byte[] headerData = header.data;
                    int totalRead;
                    int count;
                    for (totalRead = 0; totalRead < headerLength; totalRead += count) {
                        count = extractorInput.peek(headerData, 0 + totalRead, headerLength - totalRead);
                        if (count == -1) {
                            break;
                        }
                    }
                    header.setLimit(totalRead);
                    extractorInput.resetPeekPosition();
                    boolean parsed = true;
                    long firstTime = 0L;
                    try {
                        long readUtf8CodePoint = header.readUtf8CodePoint();
                        if (!variableBlockSize) {
                            // Fixed-size blocks count blocks, so the value is scaled to samples;
                            // e.g. 10 with maxBlockSize 4096 gives 40960.
                            readUtf8CodePoint *= streamInfo.maxBlockSize;
                        }
                        firstTime = readUtf8CodePoint;
                    } catch (NumberFormatException unused) {
                        parsed = false;
                    }
                    if (parsed) {
                        this.currentTimeUs = firstTime;
                        return 0;
                    }
                    throw zzbu.SXt7(null, null);
                }
                boolean endOfInput = true;
                ParsableBytes readBuffer = this.buffer;
                int limit = readBuffer.limit;
                // Tops the buffer up to 32768; when it is already full, reading is skipped and the
                // input is not treated as ended.
                if (limit < 32768) {
                    int read = extractorInput.read(readBuffer.data, limit, 32768 - limit);
                    if (read != -1) {
                        endOfInput = false;
                    }
                    if (!endOfInput) {
                        this.buffer.setLimit(limit + read);
                    } else if (this.buffer.limit - this.buffer.position == 0) {
                        outputFrame();
                        return -1;
                    }
                } else {
                    endOfInput = false;
                }
                ParsableBytes frameBuffer = this.buffer;
                int startPosition = frameBuffer.position;
                int written = this.bytesWritten;
                int frameSize = this.maxFrameSize;
                // Skips the first maxFrameSize bytes of a frame so the search never starts at the
                // frame's own header; e.g. maxFrameSize 6 with nothing written skips 6 bytes when
                // available.
                if (written < frameSize) {
                    frameBuffer.skipBytes(Math.min(frameSize - written, frameBuffer.limit - startPosition));
                }
                ParsableBytes searchBuffer = this.buffer;
                Objects.requireNonNull(this.streamInfo);
                int searchPosition = searchBuffer.position;
                long nextTime;
                search:
                while (true) {
                    // Positions are tried while 16 or more bytes follow them; past that point,
                    // input that has not ended stops here and waits for more data.
                    if (searchPosition > searchBuffer.limit - 16) {
                        if (endOfInput) {
                            // At end of input, positions up to maxFrameSize before the limit are
                            // still tried. A header cut short throws IndexOutOfBoundsException and
                            // counts as no match, as does one that ran past the limit. With no
                            // match, all remaining bytes join the current frame.
                            while (true) {
                                int end = searchBuffer.limit;
                                if (searchPosition <= end - this.maxFrameSize) {
                                    searchBuffer.setPosition(searchPosition);
                                    boolean found = false;
                                    try {
                                        found = PayloadBuilder.matchesFrame(searchBuffer, this.streamInfo, this.minFrameSize, this.frameHeaderReader);
                                    } catch (IndexOutOfBoundsException unused) {
                                        // a frame cut off at the end of the input is not a match
                                    }
                                    if (searchBuffer.position > searchBuffer.limit || !found) {
                                        searchPosition++;
                                        continue;
                                    }
                                    searchBuffer.setPosition(searchPosition);
                                    nextTime = this.frameHeaderReader.lastTime;
                                    break search;
                                }
                                searchBuffer.setPosition(end);
                                break;
                            }
                        } else {
                            searchBuffer.setPosition(searchPosition);
                        }
                        nextTime = -1L;
                        break;
                    }
                    searchBuffer.setPosition(searchPosition);
                    if (PayloadBuilder.matchesFrame(searchBuffer, this.streamInfo, this.minFrameSize, this.frameHeaderReader)) {
                        searchBuffer.setPosition(searchPosition);
                        nextTime = this.frameHeaderReader.lastTime;
                        break;
                    }
                    searchPosition++;
                }
                ParsableBytes consumed = this.buffer;
                int frameBytes = consumed.position - startPosition;
                consumed.setPosition(startPosition);
                // Bytes from the start position to the match or stop point are sent as frame data.
                this.trackOutput.format(this.buffer, frameBytes);
                this.bytesWritten += frameBytes;
                // Only a found header completes the frame: it is emitted with its full size and
                // the next header's time becomes current.
                if (nextTime != -1L) {
                    outputFrame();
                    this.bytesWritten = 0;
                    this.currentTimeUs = nextTime;
                }
                ParsableBytes remaining = this.buffer;
                int remainingLimit = remaining.limit;
                int remainingPosition = remaining.position;
                int remainingBytes = remainingLimit - remainingPosition;
                // With under 16 bytes left, they move to the front so the next read appends after
                // them; e.g. position 32760 of limit 32768 leaves 8 bytes at 0 to 7 with limit 8.
                if (remainingBytes >= 16) {
                    return 0;
                }
                byte[] data = remaining.data;
                System.arraycopy(data, remainingPosition, data, 0, remainingBytes);
                this.buffer.setPosition(0);
                this.buffer.setLimit(remainingBytes);
                return 0;
            }
        }
    }

    @Override
    public final boolean sniff(ExtractorInput2 extractorInput) throws IOException {
        // Peeks past leading metadata, then checks the same 4-byte marker as state 2.
        Assertions.parseMetadata(extractorInput, false);
        ParsableBytes parsableBytes = new ParsableBytes(4);
        ((BufferedStreamReader) extractorInput).peekFullyOrEnd(parsableBytes.data, 0, 4, false);
        return parsableBytes.readBigEndianUnsignedInt() == 1716281667L;
    }
}
