/*
 * Callback contract for playback. Start, stop and error carry a PlaybackEvent, completion carries
 * nothing, and seek and playing-state changes carry a boolean.
 */
package app.ads;

public interface PlayerListener {
    void onStart(PlaybackEvent event);

    void onStop(PlaybackEvent event);

    void onComplete();

    void onError(PlaybackEvent event);

    void onSeek(boolean z);

    void onPlayingChanged(boolean z);
}
