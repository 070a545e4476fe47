/*
 * Parses an FLV stream as a state machine: state 1 reads the 9-byte file header and creates audio
 * and video readers, 2 skips bytes up to the next tag, 3 reads an 11-byte tag header, and 4 feeds
 * the tag body to a reader or skips it. read loops through the states until a tag body has been
 * read (returns 0) or the input ends at a header (returns -1). Timestamps are shifted so the first
 * processed tag starts at zero unless the metadata tag supplied a duration. setListener must be
 * called before read.
 */
package app.ads;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class FlvExtractor implements MediaExtractor {
    /**
     * Added to each tag timestamp once timeOffsetSet is true; it is either minus the first
     * processed tag's timestamp or 0.
     */
    public long timeOffset;
    public boolean timeOffsetSet;

    public Callback4 output;
    public final ParsableBytes probeBuffer;
    public final ParsableBytes headerBuffer;
    public final ParsableBytes tagHeaderBuffer;
    public final ParsableBytes tagDataBuffer;
    public final MetadataReader metadataReader;
    
    public AudioTagPayloadReader audioReader;
    public TrackSampleReader videoReader;
    
    /**
     * Becomes true once a seek map has been sent, by the metadata tag or by ensureSeekMap; after
     * that, metadata tags are skipped.
     */
    public boolean outputFormatSent;

    /**
     * 1 is the file header, 2 a skip to the next tag, 3 a tag header and 4 a tag body; any other
     * value makes read throw.
     */
    public int state;
    public int tagType;
    public int dataSize;
    public long timestamp;
    /**
     * Bytes that state 2 skips: the rest of the file header after the first read, then 4 after
     * each tag.
     */
    public int previousTagSize;

    public FlvExtractor() {
        probeBuffer = new ParsableBytes(4);
        headerBuffer = new ParsableBytes(9);
        tagHeaderBuffer = new ParsableBytes(11);
        // Starts without a set size and is grown as needed by readTagData.
        tagDataBuffer = new ParsableBytes();
        metadataReader = new MetadataReader();
        state = 1;
    }

    @Override
    public void setListener(Callback4 output) {
        this.output = output;
    }

    @Override
    public void seek(long timeMicros, long elapsedMicros) {
        // Seeking to zero restarts from the file header and recomputes the time offset; any other
        // position assumes the input is at a tag header.
        if (timeMicros == 0) {
            state = 1;
            timeOffsetSet = false;
        } else {
            state = 3;
        }
        previousTagSize = 0;
    }

    @Override
    public boolean sniff(ExtractorInput2 input) throws IOException {
        BufferedStreamReader reader = (BufferedStreamReader) input;
        reader.peekFullyOrEnd(probeBuffer.data, 0, 3, false);
        probeBuffer.setPosition(0);
        // "FLV" signature
        if (probeBuffer.readBigEndianUnsignedInt24() != 4607062) {
            return false;
        }

        // The next 2 bytes hold the version and flags; the 0xFA mask rejects any set bit in the
        // low byte other than the audio (0x4) and video (0x1) bits.
        reader.peekFullyOrEnd(probeBuffer.data, 0, 2, false);
        probeBuffer.setPosition(0);
        if ((probeBuffer.readBigEndianShort() & 0xFA) != 0) {
            return false;
        }

        reader.peekFullyOrEnd(probeBuffer.data, 0, 4, false);
        probeBuffer.setPosition(0);
        // The header's data offset is used to find the first previous-tag-size field.
        int dataOffset = probeBuffer.readBigEndianInt();

        // Resetting peekPosition to 0 before skipping dataOffset bytes places the next peek at the
        // data offset counted from the start.
        reader.peekPosition = 0;
        reader.skipFully(dataOffset, false);

        reader.peekFullyOrEnd(probeBuffer.data, 0, 4, false);
        probeBuffer.setPosition(0);
        int previousTagSize = probeBuffer.readBigEndianInt();
        
        // A valid stream has 0 in its first previous-tag-size field.
        return previousTagSize == 0;
    }

    @Override
    public int read(ExtractorInput2 input, TimestampHolder2 seekPosition) throws IOException {
        NullGuard.checkNotNull(output);
        while (true) {
            switch (state) {
                case 1:
                    // Input that ends before a full header yields -1.
                    if (!input.readFullyOrEnd(headerBuffer.data, 0, 9, true)) {
                        return -1;
                    }
                    headerBuffer.setPosition(0);
                    headerBuffer.skipBytes(4);
                    int flags = headerBuffer.readUnsignedByte();
                    boolean hasAudio = (flags & 0x4) != 0;
                    boolean hasVideo = (flags & 0x1) != 0;
                    if (hasAudio && audioReader == null) {
                        audioReader = new AudioTagPayloadReader(output.track(8, 1));
                    }
                    if (hasVideo && videoReader == null) {
                        videoReader = new TrackSampleReader(output.track(9, 2));
                    }
                    output.endTracks();
                    // Subtracting 5 from the data offset drops the 9 header bytes already read and
                    // adds the 4-byte first previous-tag-size field, so the usual offset 9 gives 9
                    // - 5 = 4 bytes to skip.
                    previousTagSize = headerBuffer.readBigEndianInt() - 5;
                    state = 2;
                    break;
                case 2:
                    ((BufferedStreamReader) input).skipWithoutBuffer(previousTagSize);
                    previousTagSize = 0;
                    state = 3;
                    break;
                case 3:
                    if (!input.readFullyOrEnd(tagHeaderBuffer.data, 0, 11, true)) {
                        return -1;
                    }
                    tagHeaderBuffer.setPosition(0);
                    tagType = tagHeaderBuffer.readUnsignedByte();
                    dataSize = tagHeaderBuffer.readBigEndianUnsignedInt24();
                    timestamp = tagHeaderBuffer.readBigEndianUnsignedInt24();
                    // The extended byte becomes the top 8 bits of the millisecond timestamp, which
                    // is then turned into microseconds; for example 0x000064 (100 ms) with
                    // extension 0 gives 100000.
                    timestamp = ((tagHeaderBuffer.readUnsignedByte() << 24) | timestamp) * 1000L;
                    // Skips the 3-byte stream id.
                    tagHeaderBuffer.skipBytes(3);
                    state = 4;
                    break;
                case 4:
                    // Until the offset is fixed, a tag's time is 0 when no duration is known, and
                    // its raw timestamp otherwise.
                    long timeUs = timeOffsetSet
                            ? (timestamp + timeOffset)
                            : (metadataReader.durationUs == -9223372036854775807L ? 0 : timestamp);
                    boolean processedTag = false;
                    // a tag handed to a reader ends this call, a skipped one does not
                    boolean consumedTag = true;
                    switch (tagType) {
                        case 8:
                            if (audioReader != null) {
                                // A reader's first tag sends an unseekable map if metadata has not
                                // already produced one.
                                ensureSeekMap();
                                processedTag = audioReader.consume(readTagData(input), timeUs);
                            } else {
                                ((BufferedStreamReader) input).skipWithoutBuffer(dataSize);
                                consumedTag = false;
                            }
                            break;
                        case 9:
                            if (videoReader != null) {
                                ensureSeekMap();
                                processedTag = videoReader.consume(readTagData(input), timeUs);
                            } else {
                                ((BufferedStreamReader) input).skipWithoutBuffer(dataSize);
                                consumedTag = false;
                            }
                            break;
                        case 18:
                            if (!outputFormatSent) {
                                processedTag = metadataReader.consume(readTagData(input), timeUs);
                                // Only a metadata tag that yields a duration produces a seekable
                                // map from its file positions and times.
                                if (metadataReader.durationUs != -9223372036854775807L) {
                                    output.seekMap(new Defaults(metadataReader.filePositions, metadataReader.timesUs, metadataReader.durationUs));
                                    outputFormatSent = true;
                                }
                            } else {
                                ((BufferedStreamReader) input).skipWithoutBuffer(dataSize);
                                consumedTag = false;
                            }
                            break;
                        default:
                            ((BufferedStreamReader) input).skipWithoutBuffer(dataSize);
                            consumedTag = false;
                            break;
                    }
                    // The first processed tag fixes the offset: without a duration the stream is
                    // shifted to start at 0, so a first tag at 5000000 µs gives an offset of
                    // -5000000; with a duration raw timestamps are kept.
                    if (!timeOffsetSet && processedTag) {
                        timeOffsetSet = true;
                        timeOffset = metadataReader.durationUs == -9223372036854775807L ? -timestamp : 0;
                    }
                    // The next pass skips the 4-byte previous-tag-size field that follows every
                    // tag.
                    previousTagSize = 4;
                    state = 2;
                    // consumedTag stays true for any tag read through readTagData, even when
                    // consume returned false.
                    if (consumedTag) {
                        return 0;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    public final ParsableBytes readTagData(ExtractorInput2 input) throws IOException {
        // The buffer grows to the larger of twice its size and dataSize: 100 bytes with dataSize
        // 300 gives 300, with dataSize 150 gives 200; the limit then caps reads at dataSize.
        if (dataSize > tagDataBuffer.data.length) {
            tagDataBuffer.setData(new byte[Math.max(tagDataBuffer.data.length * 2, dataSize)], 0);
        } else {
            tagDataBuffer.setPosition(0);
        }
        tagDataBuffer.setLimit(dataSize);
        ((BufferedStreamReader) input).readFullyOrEnd(tagDataBuffer.data, 0, dataSize, false);
        return tagDataBuffer;
    }

    @RequiresNonNull("extractorOutput")
    public final void ensureSeekMap() {
        if (!outputFormatSent) {
            output.seekMap(new UnseekableSeekMap(-9223372036854775807L, 0L));
            outputFormatSent = true;
        }
    }
}
