/*
 * Pairs an AudioTrack with a reusable AudioTimestamp and three long fields, zero at construction,
 * for a base time, the last frame position and the last time.
 */
package app.ads;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

public final class AudioTimestampTracker {
    public final AudioTimestamp timestamp;
    public final AudioTrack track;
    public long baseNanoTime;
    public long lastFramePosition;
    public long lastNanoTime;

    public AudioTimestampTracker(AudioTrack audioTrack) {
        this.track = audioTrack;
        this.timestamp = new AudioTimestamp();
    }
}
