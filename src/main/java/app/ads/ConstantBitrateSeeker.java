/*
 * Maps between byte positions and playback times for a stream at a constant bitrate, treating time
 * as linear in the bytes after dataStart. The constructor derives the data size and duration once.
 * getSeekPoints rounds a requested time down to a block boundary and may add the next block as a
 * second point. When the total length is -1, seeking is reported unsupported and every seek goes
 * to dataStart at time 0.
 */
package app.ads;

public final class ConstantBitrateSeeker implements SeekMap2, SeekIndex {
    public final long durationUs;
    public final int bitrate;
    public final long dataSize;
    public final long contentLength;
    public final long dataStart;
    public final int blockSize;

    public ConstantBitrateSeeker(long dataSize, long dataStart, Mp3FrameHeader mp3FrameHeader) {
        int bitrate = mp3FrameHeader.bitrate;
        int frameSize = mp3FrameHeader.frameSize;
        this.contentLength = dataSize;
        this.dataStart = dataStart;
        // A frame size of -1 falls back to one-byte blocks, so positions are not rounded.
        this.blockSize = frameSize == -1 ? 1 : frameSize;
        this.bitrate = bitrate;
        if (dataSize == -1) {
            this.dataSize = -1;
            this.durationUs = -9223372036854775807L;
            return;
        }
        this.dataSize = dataSize - dataStart;
        // The duration comes from the full length. For example, bitrate 128000 with 16100 bytes
        // and dataStart 100 gives 16000*8000000/128000 = 1000000 µs.
        this.durationUs = positionToTimeUs(dataSize);
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        SeekTarget seekPoint1;
        SeekTarget seekPoint;
        if (this.dataSize == -1) {
            seekPoint1 = new SeekTarget(0, this.dataStart);
            return new SeekPointPair(seekPoint1, seekPoint1);
        } else {
            long size = this.dataSize;
            // The product is a long because timeUs is long, so bitrate times a large time does not
            // overflow int.
            long scaledTime = this.bitrate * timeUs;
            long blockSize = this.blockSize;
            // Rounds down to a whole block, kept at least one block before the end
            long position = scaledTime / 8000000L / blockSize * blockSize;
            long clampedPosition = Math.max(size != -1 ? Math.min(position, size - blockSize) : position, 0L);
            long seekPosition = this.dataStart + clampedPosition;
            long seekTimeUs = positionToTimeUs(seekPosition);
            seekPoint = new SeekTarget(seekTimeUs, seekPosition);
            // Example: bitrate 128000, block 417 and timeUs 1000000 give position 15846 and seek
            // time 990375. That is earlier than requested, so the block at +417 (time 1016437) is
            // added as a second point if it starts before contentLength.
            if (this.dataSize != -1 && seekTimeUs < timeUs) {
                long secondSeekPosition = seekPosition + this.blockSize;
                if (secondSeekPosition < this.contentLength) {
                    long secondSeekTimeUs = positionToTimeUs(secondSeekPosition);
                    return new SeekPointPair(seekPoint, new SeekTarget(secondSeekTimeUs, secondSeekPosition));
                }
            }
            return new SeekPointPair(seekPoint, seekPoint);
        }
    }

    public final long positionToTimeUs(long position) {
        // Bytes times 8000000, divided by bits per second, gives microseconds. Positions before
        // dataStart clamp to zero.
        return (Math.max(0L, position - this.dataStart) * 8000000) / ((long) this.bitrate);
    }

    @Override
    public final long getTimeUs(long position) {
        return positionToTimeUs(position);
    }

    @Override
    public final long getStartTimeUs() {
        return -1L;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return this.dataSize != -1;
    }
}
