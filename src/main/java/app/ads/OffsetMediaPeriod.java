/*
 * Wraps one PlaybackPeriod so its timeline appears shifted by a fixed offset. Incoming positions
 * have offsetUs subtracted before they reach the source, and outgoing positions have it added
 * back. selectTracks also wraps the source's sample streams in OffsetSampleStream. Callbacks from
 * the source are forwarded to the parent callback stored by prepare, with this wrapper reported as
 * the period.
 */
package app.ads;

import java.io.IOException;

// Shifts every position of the wrapped period by offsetUs.
public final class OffsetMediaPeriod implements PlaybackPeriod, PlaybackPeriodCallback {
    public final PlaybackPeriod source;
    public PlaybackPeriodCallback parentCallback;
    public final long offsetUs;

    public OffsetMediaPeriod(PlaybackPeriod period, long offset) {
        this.source = period;
        this.offsetUs = offset;
    }

    @Override
    public final boolean continueLoading(long positionUs) {
        // Example: with offsetUs 1,000,000, an outer position of 1,500,000 reaches the source as
        // 500,000.
        return source.continueLoading(positionUs - offsetUs);
    }

    @Override
    public final long seekTo(long positionUs) {
        // The source answers in its own timeline, so the offset is added back: a source result of
        // 600,000 returns 1,600,000.
        return source.seekTo(positionUs - offsetUs) + offsetUs;
    }

    @Override
    public final long selectTracks(SelectedTrack[] selections, boolean[] retainFlags, SampleInput[] streams, boolean[] resetFlags, long positionUs) {
        // Every non-null entry of streams must be an OffsetSampleStream or the cast throws. The
        // source sees the unwrapped streams in childStreams.
        SampleInput[] childStreams = new SampleInput[streams.length];
        int i = 0;
        int i2 = 0;
        while (true) {
            int length = streams.length;
            if (i2 >= length) {
                break;
            }
            OffsetSampleStream offsetSampleStream = (OffsetSampleStream) streams[i2];
            childStreams[i2] = offsetSampleStream != null ? offsetSampleStream.upstream : null;
            i2++;
        }
        long result = this.source.selectTracks(selections, retainFlags, childStreams, resetFlags, positionUs - this.offsetUs);
        while (true) {
            int length2 = streams.length;
            if (i >= length2) {
                return result + this.offsetUs;
            }
            // streams is rewritten in place. Slots the source cleared become null, and a new
            // wrapper is made only when the source swapped the stream, so unchanged streams keep
            // their existing wrapper.
            SampleInput childStream = childStreams[i];
            if (childStream == null) {
                streams[i] = null;
            } else {
                SampleInput stream = streams[i];
                if (stream == null || ((OffsetSampleStream) stream).upstream != childStream) {
                    streams[i] = new OffsetSampleStream(childStream, this.offsetUs);
                }
            }
            i++;
        }
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        this.source.reevaluateBuffer(positionUs - this.offsetUs);
    }

    @Override
    public final void discardBuffer(long positionUs) {
        this.source.discardBuffer(positionUs - this.offsetUs);
    }

    @Override
    public final long adjustSeekPosition(long positionUs, SeekOptions seekOptions) {
        return this.source.adjustSeekPosition(positionUs - this.offsetUs, seekOptions) + this.offsetUs;
    }

    @Override
    public final void prepare(PlaybackPeriodCallback callback, long positionUs) {
        this.parentCallback = callback;
        // parentCallback is set before the source is prepared, because the source calls back on
        // this wrapper, which forwards to it.
        this.source.prepare(this, positionUs - this.offsetUs);
    }

    @Override
    public final void onPeriodPrepared(PlaybackPeriod period) {
        // The parent is given this wrapper rather than the inner period, so it keeps working with
        // shifted positions.
        this.parentCallback.onPeriodPrepared(this);
    }

    @Override
    public final void onContinueLoadingRequested(LoadingSource loadingSource) {
        PlaybackPeriod period = (PlaybackPeriod) loadingSource;
        this.parentCallback.onContinueLoadingRequested(this);
    }

    @Override
    public final long getBufferedPosition() {
        long bufferedPosition = this.source.getBufferedPosition();
        // Long.MIN_VALUE is returned unchanged, because adding the offset would turn it into an
        // ordinary-looking position.
        if (bufferedPosition == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return bufferedPosition + this.offsetUs;
    }

    @Override
    public final long getNextLoadPosition() {
        long nextLoadPosition = this.source.getNextLoadPosition();
        if (nextLoadPosition == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return nextLoadPosition + this.offsetUs;
    }

    @Override
    public final long readDiscontinuity() {
        long discontinuity = this.source.readDiscontinuity();
        // This exact value is passed through unshifted, like Long.MIN_VALUE above.
        if (discontinuity == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        return discontinuity + this.offsetUs;
    }

    /**
     * Track groups, prepare errors and loading state carry no positions, so they are forwarded as
     * is.
     */
    @Override
    public final com.google.android.gms.internal.ads.cYIQhy getTrackGroups() {
        return this.source.getTrackGroups();
    }

    @Override
    public final void maybeThrowPrepareError() throws IOException {
        this.source.maybeThrowPrepareError();
    }

    @Override
    public final boolean isLoading() {
        return this.source.isLoading();
    }
}
