/*
 * Drives a bisection seek over an input stream. updatePage sets up the search bounds for a target,
 * and seekTo loops, asking pageSource for a timestamp near the estimated position and narrowing
 * the bounds until it can finish. seekTo returns 0 when the input is already at the answer, or 1
 * after storing the position to seek to in the holder. reset ends the search and tells pageSource.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.io.IOException;

public class ExtractorReader {
    @Nullable
    public TimeSeriesSmoother currentPage;
    public final int pageSize;
    public final ChunkSeekMap seekState;
    public final TimestampSeeker pageSource;
    /**
     * True only while a search is running, that is between updatePage and reset.
     */
    public final boolean hasPage() {
        return this.currentPage != null;
    }
    /**
     * updatePage must be called first; a null currentPage fails the state check.
     */
    public final int seekTo(ExtractorInput2 BufferedStreamReader, TimestampHolder2 SeekMap090) throws IOException {
        while (true) {
            TimeSeriesSmoother defaultOverridingExtractorOutput = this.currentPage;
            Assertions.checkStateNotNull(defaultOverridingExtractorOutput);
            long minPosition = defaultOverridingExtractorOutput.minPosition;
            long limit = defaultOverridingExtractorOutput.limit;
            long estimatedPosition = defaultOverridingExtractorOutput.currentValue;
            // Once the byte range between the bounds is no bigger than pageSize, the search stops
            // and seeks to the lower bound.
            if (limit - minPosition <= ((long) this.pageSize)) {
                reset();
                return finishAt(BufferedStreamReader, minPosition, SeekMap090);
            } else if (!skipTo(BufferedStreamReader, estimatedPosition)) {
                return finishAt(BufferedStreamReader, estimatedPosition, SeekMap090);
            } else {
                BufferedStreamReader.resetPeekPosition();
                // The result kind decides the step: -3 finishes at the estimate, -2 raises the
                // lower bounds, -1 lowers the upper bounds, and any other kind finishes at
                // result.end.
                client result = this.pageSource.searchForTimestamp(BufferedStreamReader, defaultOverridingExtractorOutput.originalBase);
                int i = result.kind;
                if (i == -3) {
                    reset();
                    return finishAt(BufferedStreamReader, estimatedPosition, SeekMap090);
                } else if (i != -2) {
                    if (i != -1) {
                        skipTo(BufferedStreamReader, result.end);
                        reset();
                        return finishAt(BufferedStreamReader, result.end, SeekMap090);
                    }
                    // narrow the upper bound
                    defaultOverridingExtractorOutput.maxTime = result.start;
                    defaultOverridingExtractorOutput.limit = result.end;
                    // The next estimate is recomputed between the narrowed bounds, so the loop
                    // tries again closer to the target.
                    defaultOverridingExtractorOutput.currentValue = TimeSeriesSmoother.computeNextPosition(
                            defaultOverridingExtractorOutput.originalBase, defaultOverridingExtractorOutput.minTime,
                            result.start, defaultOverridingExtractorOutput.minPosition, result.end,
                            defaultOverridingExtractorOutput.bytesPerStep);
                } else {
                    // narrow the lower bound
                    defaultOverridingExtractorOutput.minTime = result.start;
                    defaultOverridingExtractorOutput.minPosition = result.end;
                    defaultOverridingExtractorOutput.currentValue = TimeSeriesSmoother.computeNextPosition(
                            defaultOverridingExtractorOutput.originalBase, result.start,
                            defaultOverridingExtractorOutput.maxTime, result.end, defaultOverridingExtractorOutput.limit,
                            defaultOverridingExtractorOutput.bytesPerStep);
                }
            }
        }
    }
    /**
     * Moves only forward, by at most 262144 bytes: from position 1000, a target of 5000 skips 4000
     * and returns true, while a target of 500 returns false; the input must be a
     * BufferedExtractorInput.
     */
    public static final boolean skipTo(ExtractorInput2 BufferedStreamReader, long j) throws IOException {
        long length = j - BufferedStreamReader.getPosition();
        if (length < 0 || length > 262144) {
            return false;
        }
        ((BufferedExtractorInput) BufferedStreamReader).skipWithoutBuffer((int) length);
        return true;
    }
    public final void updatePage(long targetSample) {
        TimeSeriesSmoother currentPage2 = this.currentPage;
        // Keeps the running search when the target is unchanged; otherwise it builds fresh bounds
        // from the whole seek map.
        if (currentPage2 == null || currentPage2.originalValue != targetSample) {
            this.currentPage = new TimeSeriesSmoother(targetSample, this.seekState.seekTable.transform(targetSample), this.seekState.dataStart, this.seekState.dataEnd, this.seekState.timeStart, this.seekState.timeEnd);
        }
    }
    public final void reset() {
        this.currentPage = null;
        // pageSource is told the seek has finished every time the search state is cleared.
        this.pageSource.onSeekFinished();
    }
    public ExtractorReader(LongTransform transform, TimestampSeeker seeker, long j, long j2, long j3, long j4, long j5, int i) {
        this.pageSource = seeker;
        this.pageSize = i;
        this.seekState = new ChunkSeekMap(transform, j, j2, j3, j4, j5);
    }
    /**
     * Returns 0 when the input already sits at j; otherwise stores j in the holder and returns 1
     * so the caller seeks there.
     */
    public static final int finishAt(ExtractorInput2 BufferedStreamReader, long j, TimestampHolder2 SeekMap090) {
        if (j == BufferedStreamReader.getPosition()) {
            return 0;
        }
        SeekMap090.timestampMillis = j;
        return 1;
    }
}
