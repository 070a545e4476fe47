package app.ads;

public final class SegmentReader extends ExtractorReader {
    public SegmentReader(StreamInfo streamInfo, int i, long j, long j2) {
        super(new StackTraceHolder(streamInfo, 0), new FrameSearcher(streamInfo, i), streamInfo.getDurationUs(), streamInfo.totalSamples, j, j2, pageSize(streamInfo), Math.max(6, streamInfo.minFrameSize));
    }

    // Estimated size of a frame in bytes, from the declared frame sizes or else from the block size
    private static long pageSize(StreamInfo streamInfo) {
        int i = streamInfo.maxFrameSize;
        if (i > 0) {
            return (((long) i + streamInfo.minFrameSize) / 2) + 1;
        }
        int i2 = streamInfo.minBlockSize;
        return ((i2 == streamInfo.maxBlockSize && i2 > 0 ? i2 : 4096L) * streamInfo.channels * streamInfo.bitsPerSample / 8) + 64;
    }
}
