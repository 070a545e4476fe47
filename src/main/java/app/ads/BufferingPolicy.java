/*
 * Decides when a media player keeps loading and when playback may start, using duration thresholds
 * in microseconds and a byte target derived from the selected tracks. Track selection computes the
 * byte target and hands it to the shared allocator. shouldContinueLoading compares the buffered
 * duration with the minimum and maximum and checks the allocator's usage, remembering its last
 * answer in isBuffering. Prepare clears the target and the flag, while stop and release also zero
 * the allocator's target.
 */
package app.ads;

public final class BufferingPolicy implements LoadControl {
    public final BufferAllocator allocator = new BufferAllocator();
    /**
     * Durations are in microseconds: 15000000 is 15 s, and the fields below are 30 s, 2.5 s and 5
     * s.
     */
    public long minBufferUs = 15000000L;
    public long maxBufferUs = 30000000L;
    public long bufferForPlaybackUs = 2500000L;
    public long bufferForRebufferUs = 5000000L;
    public int targetBufferBytes;
    public boolean isBuffering;

    public BufferingPolicy() {
    }

    @Override
    public final void onPrepare() {
        this.reset(false);
    }

    @Override
    public final void onStop() {
        this.reset(true);
    }

    @Override
    public final void onRelease() {
        this.reset(true);
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final long getBackBufferUs() {
        return 0L;
    }

    @Override
    public final void onTracksSelected(BaseRenderer[] renderers, RenderMarker[] selections) {
        this.targetBufferBytes = 0;

        // Only the first two renderers count toward the target size.
        for(int index = 0; index < 2; ++index) {
            int length = renderers.length;
            if (selections[index] != null) {
                // Track type 1 adds 13107200 bytes and any other type adds 131072000. With both
                // slots selected, one of type 1, the target is 144179200.
                this.targetBufferBytes += renderers[index].trackType != 1 ? 131072000 : 13107200;
            }
        }

        this.allocator.setTargetSize(this.targetBufferBytes);
    }

    @Override
    public final boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long liveOffsetUs) {
        long minBufferDurationUs = rebuffering ? this.bufferForRebufferUs : this.bufferForPlaybackUs;
        // A threshold of zero or less starts playback at once. Otherwise, when rebuffering, at
        // least 5000000 µs must be buffered.
        return minBufferDurationUs <= 0L || bufferedDurationUs >= minBufferDurationUs;
    }

    @Override
    public final boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed) {
        // 0: above maximum, 1: between minimum and maximum, 2: below minimum
        byte bufferState = 0;
        if (bufferedDurationUs > this.maxBufferUs) {
            bufferState = 0;
        } else if (bufferedDurationUs < this.minBufferUs) {
            bufferState = 2;
        } else {
            bufferState = 1;
        }

        int allocatedSize = this.allocator.getAllocatedSize();
        int targetSize = this.targetBufferBytes;
        // Loading continues with hysteresis: below the minimum it always loads, above the maximum
        // it stops, and in between it loads only if it was already loading and the allocator is
        // under target. At 20 s buffered after a stop, it stays stopped until the buffer falls
        // under 15 s.
        boolean continueLoading = bufferState == 2 || bufferState == 1 && this.isBuffering && allocatedSize < targetSize;
        this.isBuffering = continueLoading;
        return this.isBuffering;
    }

    @Override
    public final BufferAllocator getAllocator() {
        return this.allocator;
    }

    /**
     * onPrepare passes false and keeps the allocator's target. Stop and release zero that target
     * under the allocator's monitor.
     */
    public final void reset(boolean clearAllocator) {
        this.targetBufferBytes = 0;
        this.isBuffering = false;
        if (clearAllocator) {
            BufferAllocator allocator = this.allocator;
            synchronized(allocator) {
                allocator.setTargetSize(0);
            }
        }

    }
}
