/*
 * Clock that accumulates a position while running, measured against SystemClock.elapsedRealtime
 * and scaled by a playback rate. start records the start instant, and getOffset adds the time
 * since then to the accumulated base. Changing the rate while running first folds the elapsed time
 * into the base, so time already played keeps the old rate.
 */
package app.ads;

import android.os.SystemClock;

public final class PlaybackClock implements Stream {
    public final ClientFactory2 timeSource;
    public long accumulatedTime;
    public boolean running;
    public long startTime;
    public AspectRatio playbackRate;

    public PlaybackClock(ClientFactory2 clientFactory2) {
        this.timeSource = clientFactory2;
        this.playbackRate = AspectRatio.DEFAULT;
    }

    @Override
    public final AspectRatio getBuffer() {
        return this.playbackRate;
    }

    @Override
    public final void setHandler(AspectRatio aspectRatio) {
        if (this.running) {
            // Freezes the position reached under the old rate and restarts the measurement window,
            // so the new rate applies only from this point.
            setPosition(getOffset());
        }
        this.playbackRate = aspectRatio;
    }

    public final void setPosition(long j) {
        // When the clock is stopped, only the base changes, and the next start begins a fresh
        // window.
        this.accumulatedTime = j;
        if (this.running) {
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    public final void start() {
        // Repeated start calls keep the first start instant.
        if (!this.running) {
            this.startTime = SystemClock.elapsedRealtime();
            this.running = true;
        }
    }

    @Override
    public final long getOffset() {
        long j = this.accumulatedTime;
        if (!this.running) {
            return j;
        }
        long elapsedRealtime = (SystemClock.elapsedRealtime() - this.startTime);
        // At a rate width of exactly 1.0, elapsed time goes through Util.convertElapsed. Otherwise
        // it is multiplied by roundedWidth: a base of 1000 with 200 elapsed at roundedWidth 2
        // gives 1400.
        return (this.playbackRate.width == 1.0f ? Util.convertElapsed(elapsedRealtime) : elapsedRealtime * this.playbackRate.roundedWidth) + j;
    }
}
