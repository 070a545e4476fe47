/*
 * Abstract TextureView base for a video player. Subclasses supply playback, seeking, buffering and
 * size queries. The constructor attaches a frame throttler and a volume controller to the view.
 * The optional setters default to doing nothing, and loading with headers falls back to loadUrl.
 */
package app.ads;

import android.content.Context;
import android.view.TextureView;

import androidx.annotation.Nullable;

public abstract class VideoTextureView extends TextureView implements Releasable {

    public final SurfaceFrameThrottler eventBus;

    public final VolumeController surface;

    public final Integer sessionId;

    /**
     * sessionId may be null. The volume controller receives this view as it is being constructed.
     */
    public VideoTextureView(Context context, @Nullable Integer sessionId) {
        super(context);
        eventBus = new SurfaceFrameThrottler();
        surface = new VolumeController(context, this);
        this.sessionId = sessionId;
    }

    public abstract void setVolume(float left, float right);

    public abstract void setSurfaceCallback(NonNullMarker callback);

    public abstract void flush();

    public abstract void play();

    public abstract void pause();

    public abstract void seekTo(int position);

    public abstract long getBitrate();

    public abstract int getBufferedPercentage();

    public abstract int getBufferedSize();

    public abstract String getDataSourceUrl();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void setVideoScalingMode(int mode) {
    }

    public abstract int getCurrentPosition();

    public abstract long getCurrentTimeMs();

    public abstract long getMediaTime();

    public abstract void loadUrl(String url);

    /**
     * Ignores headers unless a subclass overrides it.
     */
    public void loadUrlWithHeaders(String url, String[] headers) {
        this.loadUrl(url);
    }

    public void setVideoQuality(int quality) {
    }

    public void setSeekMode(int mode) {
    }

    public void setRepeatMode(int mode) {
    }

    public void setAudioSessionId(int audioSessionId) {
    }

    @Override
    public abstract void prepare();
}
