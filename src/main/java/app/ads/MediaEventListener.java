/*
 * Callback interface for a media pipeline, receiving timeline, track selection, load start and
 * completion, playback state, format, repeat mode, seek, error, discontinuity, video size and
 * metadata events. No method has a default body, so every implementer must provide all thirteen.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbw;

import java.io.IOException;

public interface MediaEventListener {

  void onTimelineChanged(ServiceRequest timeline);

  void onTrackSelected(TrackSelection trackGroups, TrackOptions trackSelections);

  void onLoadStarted(ServiceResponse isLoading, int reason, long time);

  void onPlaybackState(int playbackState);

  void onLoadCompleted(ServiceResponse playWhenReady, LoadData reason);

  void onAudioFormat(BaseComponent audioFormat);

  void onDrmKeysLoaded(BaseComponent position);

  void onRepeatMode(int repeatMode);

  void onSeek();

  void onError(IOException error);

  void onPositionDiscontinuity(int reason);

  void onVideoSizeChanged(ViewportSize player);

  void onMetadata(zzbw metadata);
}
