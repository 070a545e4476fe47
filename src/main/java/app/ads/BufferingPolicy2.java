/*
 * Load control for a media player that sizes a BufferAllocator from the selected tracks. It
 * answers two buffering queries by comparing buffered microseconds with thresholds and allocated
 * bytes with targetBufferSize. The constructor checks fixed setting pairs and then stores them
 * through ArrayUtil.toUs. onTracksSelected raises the byte target, while onPrepared, onStopped and
 * onReleased reset it through resetBuffer. shouldStartPlayback keeps isRebuffering across calls,
 * so its answer depends on the previous one.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class BufferingPolicy2 implements LoadControl {

    public final BufferAllocator allocator;
    public final long minBufferUs;
    public final long maxBufferUs;
    public final long bufferForPlayback;
    public final long bufferForPlaybackAfterRebuffer;
    public final long backBufferDurationUs;

    public int targetBufferSize;
    public boolean isRebuffering;

    public BufferingPolicy2() {
        BufferAllocator allocator = new BufferAllocator();
        
        // Each check requires the first value to be at least the second, so 50000 >= 2500 passes.
        // A failing pair is reported through Assertions.checkArgument with a message built from
        // the two strings.
        checkBufferArgs(2500, 0,
                       StringDecoder.decode(""),
                       StringDecoder.decode(""));
        checkBufferArgs(5000, 0,
                       StringDecoder.decode(""),
                       StringDecoder.decode(""));
        checkBufferArgs(50000, 2500,
                       StringDecoder.decode(""),
                       StringDecoder.decode(""));
        checkBufferArgs(50000, 5000,
                       StringDecoder.decode(""),
                       StringDecoder.decode(""));
        checkBufferArgs(50000, 50000,
                       StringDecoder.decode(""),
                       StringDecoder.decode(""));
        checkBufferArgs(0, 0,
                       StringDecoder.decode(""),
                       StringDecoder.decode(""));

        this.allocator = allocator;
        // Both fields take ArrayUtil.toUs(50000), so min and max are equal. The cap in
        // shouldStartPlayback can therefore only pull a speed-scaled value back down to this one.
        this.minBufferUs = ArrayUtil.toUs(50000);
        this.maxBufferUs = this.minBufferUs;
        this.bufferForPlayback = ArrayUtil.toUs(2500);
        this.bufferForPlaybackAfterRebuffer = ArrayUtil.toUs(5000);
        // 13107200 is the default and minimum byte target; resetBuffer restores it and
        // onTracksSelected never sets less.
        this.targetBufferSize = 13107200;
        this.backBufferDurationUs = ArrayUtil.toUs(0);
    }

    @Override
    public final void onPrepared() {
        resetBuffer(true);
    }

    @Override
    public final void onTracksSelected(final BaseRenderer[] renderers,
                                      final RenderMarker[] selections) {
        int requiredSize = 0;
        int index = 0;

        // The loop stops at index 2, so only the first two selections are counted.
        while (true) {
            int rendererCount = renderers.length;

            if (index >= 2) {
                break;
            }

            if (selections[index] != null) {
                // A selected renderer of track type 1 adds 13107200 bytes, and any other type adds
                // 131072000. For example, types 1 and 2 both selected give 144179200.
                int bufferSize = renderers[index].trackType == 1
                        ? 13107200
                        : 131072000;

                requiredSize += bufferSize;
            }

            ++index;
        }

        // With nothing selected the sum is 0, so the target falls back to 13107200. The allocator
        // receives the new size immediately.
        this.targetBufferSize = Math.max(13107200, requiredSize);
        this.allocator.setTargetSize(this.targetBufferSize);
    }

    @Override
    public final void onStopped() {
        resetBuffer(false);
    }

    @Override
    public final void onReleased() {
        resetBuffer(true);
    }

    @Override
    public final BufferAllocator getAllocator() {
        BufferAllocator allocator = this.allocator;
        return allocator;
    }

    @Override
    public final void onUpdated() {
        // Not implemented
    }

    @Override
    public final long getBackBufferDurationUs() {
        long backBufferDurationUs = this.backBufferDurationUs;
        return backBufferDurationUs;
    }

    @Override
    public final boolean shouldContinueLoading(final long bufferedUs,
                                              final float playbackSpeed,
                                              final boolean isRebuffering,
                                              final long targetBufferBytes) {
        int unused = ArrayUtil.DEFAULT;

        // bufferedUs is divided by the speed whenever the speed is not exactly 1, so 4000000 at
        // speed 2.0 becomes 2000000.
        long maxBufferNeeded = playbackSpeed != 1.0F
                ? Math.round((double) bufferedUs / playbackSpeed)
                : bufferedUs;
        long bufferThreshold = isRebuffering
                ? this.bufferForPlaybackAfterRebuffer
                : this.bufferForPlayback;

        // For any value other than -9223372036854775807, the threshold is capped at half of it.
        // For example, 2000000 caps the threshold at 1000000.
        bufferThreshold = targetBufferBytes != -9223372036854775807L
                ? Math.min(targetBufferBytes / 2, bufferThreshold)
                : bufferThreshold;

        // Returns true when the threshold is zero or negative, the scaled buffer has reached it,
        // or the allocator already holds targetBufferSize bytes.
        return bufferThreshold <= 0 ||
               maxBufferNeeded >= bufferThreshold ||
               allocator.getAllocatedBytes() >= targetBufferSize;
    }

    @Override
    public final boolean shouldStartPlayback(final long bufferedUs,
                                            final float playbackSpeed) {
        int allocatedBytes = this.allocator.getAllocatedBytes();
        int targetSize = this.targetBufferSize;
        long minBuffer = this.minBufferUs;

        // Only speeds above 1 scale the minimum, and the scaled result is capped at maxBufferUs.
        if (playbackSpeed > 1.0F) {
            long speedAdjustedBuffer = ArrayUtil.scaleDuration(
                    minBuffer, playbackSpeed);
            minBuffer = Math.min(speedAdjustedBuffer, this.maxBufferUs);
        }

        // The target never drops below 500000, whatever the settings or speed.
        long targetBuffer = Math.max(minBuffer, 500000L);

        // Below the target, isRebuffering becomes true only while the allocator has room. At or
        // above the target, it is cleared once maxBufferUs is reached or the allocator is full;
        // otherwise it keeps its previous value, which gives hysteresis between calls.
        if (bufferedUs < targetBuffer) {
            boolean needsMoreData = allocatedBytes < targetSize;
            this.isRebuffering = needsMoreData;

            // Reached when the allocator is already full but less than 500000 is buffered.
            if (!needsMoreData && bufferedUs < 500000L) {
                JsEncoder.Logger.log("",
                        "");
            }
        } else if (bufferedUs >= this.maxBufferUs ||
                   allocatedBytes >= targetSize) {
            this.isRebuffering = false;
        }

        return this.isRebuffering;
    }

    /**
     * onStopped passes false and keeps existing allocations. onPrepared and onReleased pass true,
     * which also sets the allocator target to 0 while holding the allocator's lock.
     */
    public final void resetBuffer(boolean discardAllocations) {
        this.targetBufferSize = 13107200;
        this.isRebuffering = false;

        if (discardAllocations) {
            BufferAllocator allocator = this.allocator;
            synchronized (allocator) {
                this.allocator.setTargetSize(0);
            }
        }
    }

    public static void checkBufferArgs(int value1, int value2,
                                      String name, String description) {
        Assertions.checkArgument(
                value1 >= value2,
                Formatter.helper.format(
                        "",
                        JsEncoder.JsEncoderImpl.encode(name),
                        description));
    }
}
