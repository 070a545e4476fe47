/*
 * Plays a video from a URI into a TextureView through MediaPlayer. It keeps a current state and a
 * target state so that play or pause requests made before preparation finishes are applied later.
 * loadUrl stores the URI and calls openVideo, which needs both the URI and an available surface
 * texture; onSurfaceTextureAvailable calls it again once the surface exists. openVideo releases
 * any earlier player, can route frames through a GlRenderThread, and prepares asynchronously;
 * onPrepared then applies a pending seek and starts playback if the target is playing. Listener
 * events are posted as task objects through zzs.zza, and setState keeps the controller and volume
 * controller in step with entering or leaving the playing state.
 */
package app.ads;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.Nullable;

import app.ads.JsEncoderImpl;
import app.ads.Formatter;
import app.messenger.ipc.DelayedTask;
import app.datamatrix.BarcodeHelper.StringDecoder;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.util.HashMap;

public final class VideoPlayerView extends VideoTextureView
  implements TextureView.SurfaceTextureListener,
    MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener
{
  /**
   * State values for {@link #currentState} and {@link #targetState}.
   */
  private static final int STATE_ERROR = -1;
  private static final int STATE_IDLE = 0;
  private static final int STATE_PREPARING = 1;
  private static final int STATE_PREPARED = 2;
  private static final int STATE_PLAYING = 3;
  private static final int STATE_PAUSED = 4;
  private static final int STATE_PLAYBACK_COMPLETED = 5;

  public final AdViewHost host;
  public final PlaybackController controller;
  public final boolean useTextureRenderer;
  public final boolean muteOnPrepare;
  /**
   * currentState is what the player is in now, and targetState is what callers asked for.
   * onPrepared and onSurfaceTextureSizeChanged start playback only when targetState is
   * STATE_PLAYING.
   */
  public int currentState = STATE_IDLE;
  public int targetState = STATE_IDLE;
  /**
   * When non-null, getBitrate multiplies the duration by this value and getMediaTime builds on
   * that result; when null, both return -1.
   */
  public Integer durationMultiplier = null;
  /**
   * Holds the last percentage reported by onBufferingUpdate; openVideo resets it to 0 for each new
   * player.
   */
  public int bufferPercent;
  public boolean pendingAutoStart = false;
  public NonNullMarker frameListener;
  public Uri videoUri;
  /**
   * Holds a position to seek to once the player can seek, with 0 meaning none is pending. seekTo
   * stores it while not in a playback state, and onPrepared applies it.
   */
  public int seekPosition;
  public MediaPlayer mediaPlayer;
  public int videoWidth;
  public int videoHeight;
  /**
   * Non-null only while openVideo's GL renderer is in use; in that case onMeasure skips aspect
   * fitting and passes the measured size to the renderer instead.
   */
  public GlRenderThread textureRenderer;

  public VideoPlayerView(Context context, AdViewHost host, boolean useTextureRenderer, boolean muteOnPrepare, PlaybackController controller, @Nullable Integer multiplier) {
    super(context, multiplier);
    setSurfaceTextureListener(this);
    this.host = host;
    this.controller = controller;
    this.useTextureRenderer = useTextureRenderer;
    this.muteOnPrepare = muteOnPrepare;
    controller.attach(this);
  }

  /**
   * Maps MediaPlayer what and extra codes to text for onError and onInfo logging. A code missing
   * from the map gives null, which string concatenation prints as "null".
   */
  public static final HashMap errorMessages = new HashMap<>();
  static {
    errorMessages.put(-1004, StringDecoder.decode(""));
    errorMessages.put(-1007, StringDecoder.decode(""));
    errorMessages.put(-1010, StringDecoder.decode(""));
    errorMessages.put(-110, StringDecoder.decode(""));
    errorMessages.put(3, StringDecoder.decode(""));
    errorMessages.put(100, StringDecoder.decode(""));
    errorMessages.put(1, StringDecoder.decode(""));
    errorMessages.put(1, StringDecoder.decode(""));
    errorMessages.put(700, StringDecoder.decode(""));
    errorMessages.put(701, StringDecoder.decode(""));
    errorMessages.put(702, StringDecoder.decode(""));
    errorMessages.put(800, StringDecoder.decode(""));
    errorMessages.put(801, StringDecoder.decode(""));
    errorMessages.put(802, StringDecoder.decode(""));
    errorMessages.put(901, StringDecoder.decode(""));
    errorMessages.put(902, StringDecoder.decode(""));
  }

  @Override
  public final void seekTo(int timeMs) {
    zze.zza(StringDecoder.decode("") + timeMs);
    // Seeking works only in a playback state, and a direct seek clears the pending value.
    // Otherwise the position is kept and onPrepared applies it.
    if (isInPlaybackState()) {
      mediaPlayer.seekTo(timeMs);
      seekPosition = 0;
      return;
    }
    seekPosition = timeMs;
  }

  @Override
  public final void play() {
    zze.zza(StringDecoder.decode(""));
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
      setState(STATE_IDLE);
      targetState = STATE_IDLE;
    }
    controller.onStop();
  }

  @Override
  public final void pause() {
    zze.zza(StringDecoder.decode(""));
    // Only a player that is in a playback state and actually playing gets paused. targetState
    // becomes paused in every case, so a later onPrepared will not start playback.
    if (isInPlaybackState() && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
      setState(STATE_PAUSED);
      zzs.zza.post(new TaskRunnable5(this, 1));
    }
    targetState = STATE_PAUSED;
  }

  public final void openVideo() {
    zze.zza(StringDecoder.decode(""));
    SurfaceTexture surfaceTexture = getSurfaceTexture();
    // Both the URI from loadUrl and the surface from onSurfaceTextureAvailable are needed;
    // whichever arrives second triggers the real open.
    if (videoUri == null || surfaceTexture == null) {
      return;
    }

    // Drops any earlier player and renderer but keeps targetState, so a pending play request
    // survives the reopen.
    release(false);
    try {
      zzt.zzk();
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setOnBufferingUpdateListener(this);
      mediaPlayer.setOnCompletionListener(this);
      mediaPlayer.setOnErrorListener(this);
      mediaPlayer.setOnInfoListener(this);
      mediaPlayer.setOnPreparedListener(this);
      mediaPlayer.setOnVideoSizeChangedListener(this);
      bufferPercent = 0;
      // With the renderer, MediaPlayer draws into the renderer's output texture and the renderer
      // uses this view's texture as its input. If no output texture is produced, the renderer is
      // stopped and the view's own texture is used directly.
      if (useTextureRenderer) {
        textureRenderer = new GlRenderThread(getContext());
        int width = getWidth();
        int height = getHeight();
        textureRenderer.surfaceWidth = width;
        textureRenderer.surfaceHeight = height;
        textureRenderer.inputTexture = surfaceTexture;
        textureRenderer.start();
        SurfaceTexture outputTexture;
        if (textureRenderer.inputTexture == null) {
          outputTexture = null;
        } else {
          // Wait until the renderer thread has set up its output texture.
          try {
            textureRenderer.readyLatch.await();
          } catch (InterruptedException e) {}
          outputTexture = textureRenderer.outputTexture;
        }
        if (outputTexture != null) {
          surfaceTexture = outputTexture;
        } else {
          textureRenderer.requestStop();
          textureRenderer = null;
        }
      }

      mediaPlayer.setDataSource(getContext(), videoUri);
      zzt.zzl();
      mediaPlayer.setSurface(new Surface(surfaceTexture));
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setScreenOnWhilePlaying(true);
      // Preparation finishes later, in onPrepared on success or in onError on failure.
      mediaPlayer.prepareAsync();
      setState(STATE_PREPARING);
      return;
    }
    catch (IOException | IllegalArgumentException | IllegalStateException e) {
      LogUtil.logWarnThrowable(StringDecoder.decode("") + videoUri, e);
    }

    // A setup failure is logged and then reported through onError with what code 1, which moves
    // both states to STATE_ERROR.
    onError(mediaPlayer, 1, 0);
  }

  /**
   * Entering STATE_PLAYING notifies the controller and turns the volume controller on. Any change
   * away from a current STATE_PLAYING clears the controller's playing flag and deactivates volume.
   * Every other transition only stores the new value.
   */
  public final void setState(int state) {
    if (state == STATE_PLAYING) {
      controller.onPlay();
      volumeController.playing = true;
      volumeController.onPlay();
    } else if (currentState == STATE_PLAYING) {
      controller.playing = false;
      volumeController.deactivate();
    }
    currentState = state;
  }

  @Override
  public final void loadUrl(String url) {
    Uri uri = Uri.parse(url);
    DeepLink deepLink = DeepLink.parse(uri);
    // When DeepLink.parse yields a link without a token, the call is ignored. A link with a token
    // supplies the video URI; with no link, the URL itself is used.
    if (deepLink != null && deepLink.token == null) {
      return;
    }

    videoUri = deepLink != null ? Uri.parse(deepLink.token) : uri;
    // A new source discards any pending seek from the previous one.
    seekPosition = 0;
    openVideo();
    requestLayout();
    invalidate();
  }

  @Override
  public final void prepare() {
    zze.zza(StringDecoder.decode(""));
    // Starts playback if the player is prepared, paused or completed. Otherwise it only records
    // STATE_PLAYING as the target, so onPrepared starts playback later.
    if (isInPlaybackState()) {
      mediaPlayer.start();
      setState(STATE_PLAYING);
      adParams.active = true;
      zzs.zza.post(new TaskRunnable8(this, 2));
    }
    targetState = STATE_PLAYING;
  }

  @Override
  public final long getBitrate() {
    if (durationMultiplier != null) {
      // Outside a playback state the duration is -1, so the result is negative; for example, -1
      // times a multiplier of 3 gives -3. The long cast avoids int overflow, as with 3,000,000 ms
      // times 1000.
      int duration = isInPlaybackState() ? mediaPlayer.getDuration() : -1;
      return (long) duration * durationMultiplier;
    }
    return -1L;
  }

  @Override
  public final void onCompletion(MediaPlayer mediaPlayer) {
    zze.zza(StringDecoder.decode(""));
    setState(STATE_PLAYBACK_COMPLETED);
    targetState = STATE_PLAYBACK_COMPLETED;
    zzs.zza.post(new DispatchTask2(this, 0));
  }

  @Override
  public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
    // Returning true tells MediaPlayer the error was handled, so its completion listener is not
    // called afterwards.
    String string1 = (String) errorMessages.get(Integer.valueOf(i));
    String string2 = (String) errorMessages.get(Integer.valueOf(i2));
    LogUtil.warn(StringDecoder.decode("") + string1 + StringDecoder.decode("") + string2);
    setState(STATE_ERROR);
    targetState = STATE_ERROR;
    zzs.zza.post(new ListenerNotifier(this, string1, string2));
    return true;
  }

  @Override
  public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
    String string1 = (String) errorMessages.get(Integer.valueOf(i));
    String string2 = (String) errorMessages.get(Integer.valueOf(i2));
    zze.zza(StringDecoder.decode("") + string1 + StringDecoder.decode("") + string2);
    // Returning true marks the info event as handled.
    return true;
  }

  @Override
  public final void onMeasure(int i, int i2) {
    // Starts from the default sizes. When both video dimensions are known and no GL renderer is
    // active, it fits the video's aspect ratio into the measure specs.
    int i3 = View.getDefaultSize(videoWidth, i);
    int i4 = View.getDefaultSize(videoHeight, i2);
    if (videoWidth > 0 && videoHeight > 0 && textureRenderer == null) {
      int i5 = MeasureSpec.getMode(i);
      int size = MeasureSpec.getSize(i);
      int mode = MeasureSpec.getMode(i2);
      int size2 = MeasureSpec.getSize(i2);
      if (i5 == MeasureSpec.EXACTLY && mode == MeasureSpec.EXACTLY) {
        // Cross-multiplying compares aspect ratios without division. For a 1920x1080 video in an
        // exact 1000x1000 box, 1920*1000 is more than 1080*1000, so the width stays 1000 and the
        // height becomes 1080*1000/1920 = 562.
        if (videoWidth * size2 < videoHeight * size) {
          i3 = (videoWidth * size2) / videoHeight;
          i4 = size2;
        } else if (videoWidth * size2 > videoHeight * size) {
          i3 = size;
          i4 = (videoHeight * size) / videoWidth;
        } else {
          i3 = size;
          i4 = size2;
        }
      } else if (i5 == MeasureSpec.EXACTLY) {
        i3 = size;
        i4 = videoHeight * size / videoWidth;
        if (mode == MeasureSpec.AT_MOST && i4 > size2) {
          i4 = size2;
        }
      } else if (mode == MeasureSpec.EXACTLY) {
        i4 = size2;
        i3 = videoWidth * size2 / videoHeight;
        if (i5 == MeasureSpec.AT_MOST && i3 > size) {
          i3 = size;
        }
      } else {
        // Neither dimension is fixed, so the video's own size is used and then shrunk to each
        // AT_MOST bound in turn, keeping the ratio.
        i3 = videoWidth;
        i4 = videoHeight;
        if (mode == MeasureSpec.AT_MOST && i4 > size2) {
          i3 = videoWidth * size2 / videoHeight;
          i4 = size2;
        }
        if (i5 == MeasureSpec.AT_MOST && i3 > size) {
          i3 = size;
          i4 = videoHeight * size / videoWidth;
        }
      }
    }
    setMeasuredDimension(i3, i4);
    // With a renderer active, the final measured size becomes its viewport.
    if (textureRenderer != null) {
      textureRenderer.setViewportSize(i3, i4);
    }
  }

  @Override
  public final void onPrepared(MediaPlayer mediaPlayer) {
    zze.zza(StringDecoder.decode(""));
    setState(STATE_PREPARED);
    controller.onReady();
    zzs.zza.post(new MediaTrackTask(this, mediaPlayer));
    videoWidth = mediaPlayer.getVideoWidth();
    videoHeight = mediaPlayer.getVideoHeight();

    // Applies the seek that seekTo deferred before deciding whether to start.
    if (seekPosition != 0) {
      seekTo(seekPosition);
    }
    // Runs only with muteOnPrepare set, a position already past 0 and no pending play request.
    // updateVolume afterwards replaces the zero volume set here.
    if (muteOnPrepare && isInPlaybackState() && this.mediaPlayer.getCurrentPosition() > 0 && targetState != STATE_PLAYING) {
      zze.zza(StringDecoder.decode(""));
      if (this.mediaPlayer != null) {
        try {
          this.mediaPlayer.setVolume(0.0f, 0.0f);
        } catch (IllegalStateException e) {}
      } else {
        LogUtil.warn(StringDecoder.decode(""));
      }

      // Play muted until the position moves or 250 ms pass, then pause again.
      this.mediaPlayer.start();
      int currentPosition = this.mediaPlayer.getCurrentPosition();
      long currentTimeMillis = zzt.zzB().A();
      while (isInPlaybackState() && this.mediaPlayer.getCurrentPosition() == currentPosition && zzt.zzB().A() - currentTimeMillis <= 250) {}

      this.mediaPlayer.pause();
      updateVolume();
    }

    LogUtil.info(StringDecoder.decode("") + videoWidth + StringDecoder.decode("") + videoHeight);
    // A play request made while the player was preparing is carried out here.
    if (targetState == STATE_PLAYING) {
      prepare();
    }

    updateVolume();
  }

  @Override
  public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    zze.zza(StringDecoder.decode(""));
    openVideo();
    zzs.zza.post(new SurfaceAvailableNotifier(this));
  }

  @Override
  public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    zze.zza(StringDecoder.decode(""));
    // Records the playback position unless a seek is already pending, so onPrepared can seek back
    // to it after the player is reopened on a new surface.
    if (mediaPlayer != null && seekPosition == 0) {
      seekPosition = mediaPlayer.getCurrentPosition();
    }
    if (textureRenderer != null) {
      textureRenderer.requestStop();
    }
    zzs.zza.post(new DelayedTask(this, 1));
    // release(true) also clears targetState, so reopening on a new surface does not start playback
    // by itself. Returning true lets TextureView release the SurfaceTexture.
    release(true);
    return true;
  }

  @Override
  public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    zze.zza(StringDecoder.decode(""));
    boolean wasPlaying = targetState == STATE_PLAYING;
    // Playback resumes only when play was requested and the new surface size equals the video's
    // dimensions exactly.
    boolean hasNewSize = videoWidth == width && videoHeight == height;
    if (mediaPlayer != null && wasPlaying && hasNewSize) {
      if (seekPosition != 0) {
        seekTo(seekPosition);
      }
      prepare();
    }
    if (textureRenderer != null) {
      textureRenderer.setViewportSize(width, height);
    }
    zzs.zza.post(new SizeChangedNotifier(this, width, height, 0));
  }

  @Override
  public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    controller.onFrame(this);
    // Runs for each new frame and passes the surface, with the listener set through
    // setSurfaceCallback, to adParams.
    adParams.updateFrame(surface, frameListener);
  }

  @Override
  public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
    zze.zza(StringDecoder.decode("") + width + StringDecoder.decode("") + height);
    videoWidth = mediaPlayer.getVideoWidth();
    videoHeight = mediaPlayer.getVideoHeight();

    // Requests a new layout only once both dimensions are non-zero, since zero means the size is
    // not yet known.
    if (videoWidth != 0 && videoHeight != 0) {
      requestLayout();
    }
  }

  @Override
  public final void onWindowVisibilityChanged(int visibility) {
    zze.zza(StringDecoder.decode("") + visibility);
    zzs.zza.post(new WindowVisibilityRunnable(this, visibility));
    super.onWindowVisibilityChanged(visibility);
  }

  @Override
  public final String toString() {
    String classNameCanonical = VideoPlayerView.class.getName();
    String hex = Integer.toHexString(hashCode());
    return Formatter.format("", JsEncoderImpl.encode(classNameCanonical), hex);
  }

  /**
   * Stops any renderer and frees the player. Moving to STATE_IDLE through setState lets the
   * controller see playback end; cleartargetstate additionally resets targetState to idle.
   */
  public final void release(boolean cleartargetstate) {
    zze.zza(StringDecoder.decode(""));
    if (textureRenderer != null) {
      textureRenderer.requestStop();
      textureRenderer = null;
    }
    if (mediaPlayer != null) {
      mediaPlayer.reset();
      mediaPlayer.release();
      mediaPlayer = null;
      setState(STATE_IDLE);
      if (cleartargetstate) {
        targetState = 0;
      }
    }
  }

  @Override
  public final void updateVolume() {
    // Volume is 0 when muted or when the controller is disabled, otherwise the controller's level,
    // applied to both channels. An IllegalStateException from the player is ignored.
    float f = volumeController.muted ? 0.0f : volumeController.level;
    if (!volumeController.enabled) {
      f = 0.0f;
    }
    if (mediaPlayer != null) {
      try {
        mediaPlayer.setVolume(f, f);
      } catch (IllegalStateException e) {}
    } else {
      LogUtil.warn(StringDecoder.decode(""));
    }
  }

  @Override
  public final int getBufferedPercentage() {
    return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
  }

  @Override
  public final void setSurfaceCallback(NonNullMarker callback) {
    frameListener = callback;
  }

  @Override
  public final int getVideoWidth() {
    return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
  }

  @Override
  public final int getVideoHeight() {
    return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
  }

  @Override
  public final int getCurrentPosition() {
    return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
  }

  @Override
  public final int getBufferedSize() {
    if (Build.VERSION.SDK_INT >= 26 && isInPlaybackState()) {
      // MediaPlayer.getMetrics exists only from API 26, so older devices and players not in a
      // playback state get -1.
      return mediaPlayer.getMetrics().getInt(StringDecoder.decode(""));
    }
    return -1;
  }

  @Override
  public final long getCurrentTimeMs() {
    return 0L;
  }

  public final boolean isInPlaybackState() {
    // True for the prepared, playing, paused and completed states, and only while a MediaPlayer
    // exists.
    return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
  }

  @Override
  public final String getDataSourceUrl() {
    String str = true != useTextureRenderer ? "" : StringDecoder.decode("");
    return StringDecoder.decode("") + str;
  }

  @Override
  public final long getMediaTime() {
    if (durationMultiplier != null) {
      // Gives the buffered share of getBitrate. For example, bufferPercent 40 and getBitrate 5000
      // give 40*5000/100 = 2000; multiplying before dividing keeps precision in long arithmetic.
      return bufferPercent * getBitrate() / 100;
    }
    return -1;
  }

  // MediaPlayer.OnBufferingUpdateListener methods.
  @Override
  public final void onBufferingUpdate(MediaPlayer mp, int percent) {
    bufferPercent = percent;
  }

  @Override
  public final void setVolume(float left, float right) {
    // Passes both arguments to the renderer's rotateView. Without a renderer, the call does
    // nothing.
    if (textureRenderer != null) {
      textureRenderer.rotateView(left, right);
    }
  }
}
