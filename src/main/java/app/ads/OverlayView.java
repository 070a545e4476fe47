/*
 * Wraps a video player in a full-size inner FrameLayout and can layer a shutter view, a watermark
 * and a captured-frame image above it. The constructor picks the player from playerType and reads
 * feature flags. Focus and visibility callbacks start or stop frameUpdater and post notifiers.
 * Playback reports go through reportEvent, which builds a key/value map for host.dispatchMap.
 * keepScreenOn and releaseScreenOn share two flags, so the window flag is removed only if this
 * view added it.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.impl.R_2;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashMap;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;

import app.common.NullChecks;

@ParametersAreNonnullByDefault
public final class OverlayView extends FrameLayout implements NonNullMarker {

    public final AdHostView host;
    public final FrameLayout overlayLayout;
    public final EventTimer listener;

    @Nullable
    public final VideoTextureView player;
    @Nullable
    public final Integer playerId;

    /**
     * wasScreenOnFlagSet records whether the window already had flag 128 when keepScreenOn ran;
     * screenOnForced is true only while this view's own addFlags is in effect.
     */
    public boolean wasScreenOnFlagSet;
    public boolean screenOnForced;

    public final FrameUpdater frameUpdater;
    public final View shutterView;
    public final ImageView frameImageView;
    public final long durationCacheMs;
    public boolean bitmapEnabled;
    public boolean playing;

    /**
     * ensureFrameBitmap sizes frameBitmap. updateFrameCache shows it only while frameStale is
     * true, and each new allocation resets frameStale to false.
     */
    public Bitmap frameBitmap;
    public boolean frameStale;

    public String[] eventParams;
    /**
     * lastPlaybackPosition holds the last value reportPlaybackTime sent. lastPausedPosition copies
     * it on focus loss, on hiding or when the frame cache is shown, and a non-zero copy stops
     * reportPlaybackStats.
     */
    public long lastPausedPosition;
    public long lastPlaybackPosition;

    public String watermarkText;
    public static final int DEFAULT_VALUE = 0;

    public OverlayView(
            Context context,
            AdHostView host,
            int playerType,
            boolean translocate,
            EventTimer listener,
            AdConfig clientConfig,
            @Nullable Integer playerId) {
        super(context);

        this.host = host;
        this.listener = listener;

        overlayLayout = new FrameLayout(context);
        // Every layer goes into this inner layout, so applyLayoutMargins moves and resizes them
        // all together.
        addView(overlayLayout, new FrameLayout.LayoutParams(-1, -1));

        // Fails early if host.zzj() is null, before its zza field is read.
        NullChecks.checkNotNull(host.zzj());
        AdInfo adInfo = host.zzj().zza;
        PlaybackController controller =
                new PlaybackController(context, host.zzn(), host.getRequestId(), listener, host.zzk());

        // playerType 2 selects VideoTextureView2 with the controller built above; any other value
        // builds a VideoPlayerView with its own new PlaybackController.
        if (playerType == 2) {
            Objects.requireNonNull(host.zzO());
            player =
                    new VideoTextureView2(
                            context,
                            controller,
                            host,
                            translocate,
                            clientConfig,
                            playerId);
        } else {
            // Reading the static field initializes VideoPlayerView first.
            Object sharedState = VideoPlayerView.SHARED_STATE;
            boolean wouldTarget = host.zzO().wouldTarget();
            player =
                    new VideoPlayerView(
                            context,
                            host,
                            translocate,
                            wouldTarget,
                            new PlaybackController(context, host.zzn(), host.getRequestId(), listener, host.zzk()),
                            playerId);
        }
        this.playerId = playerId;

        shutterView = new View(context);
        shutterView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams playerLayoutParams =
                new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
        // The player is added first, and the shutter, watermark and frame image come after it and
        // are brought to the front, so they draw above it.
        overlayLayout.addView(player, playerLayoutParams);

        if ((Boolean) zzba.zzc().SXt7(AdFlags.VIDEO_SHUTTER_VIEW)) {
            FrameLayout.LayoutParams shutterLayoutParams = new FrameLayout.LayoutParams(-1, -1);
            overlayLayout.addView(shutterView, shutterLayoutParams);
            overlayLayout.bringChildToFront(shutterView);
        }

        if ((Boolean) zzba.zzc().SXt7(AdFlags.VIDEO_WATERMARK)) {
            addWatermark();
        }

        frameImageView = new ImageView(context);

        durationCacheMs = (Long) zzba.zzc().SXt7(AdFlags.VIDEO_DURATION_CACHE_MS);
        bitmapEnabled = (Boolean) zzba.zzc().SXt7(AdFlags.VIDEO_FRAME_BITMAP);
        if (listener != null) {
            listener.addParam(
                    Wd.VRf_2.CJD(""), bitmapEnabled ? Wd.VRf_2.CJD("") : Wd.VRf_2.CJD(""));
        }

        // These come last, once every final field is assigned, because both receive this view.
        frameUpdater = new FrameUpdater(this);
        player.setSurfaceCallback(this);
    }

    public final void addWatermark() {
        if (player == null) {
            return;
        }
        Context context = player.getContext();
        TextView watermark = new TextView(context);
        Resources resources = zzt.zzo().SXt7();
        // Without Resources a fallback prefix is used; the player's data source URL is appended
        // either way.
        String watermarkPrefix =
                resources == null
                        ? Wd.VRf_2.CJD("")
                        : resources.getString(R_2.string.watermark_label_prefix);
        String mediaUrl = player.getDataSourceUrl();
        String watermarkText = String.valueOf(watermarkPrefix).concat(mediaUrl);
        watermark.setText(watermarkText);
        watermark.setTextColor(-65536);
        watermark.setBackgroundColor(-256);
        FrameLayout.LayoutParams watermarkLayoutParams =
                new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER);
        overlayLayout.addView(watermark, watermarkLayoutParams);
        overlayLayout.bringChildToFront(watermark);
    }

    public final void pause() {
        // Stops frameUpdater only under the same flag that makes keepScreenOn start it; unlike
        // stopPlayback, it leaves playing unchanged.
        if ((Boolean) zzba.zzc().SXt7(AdFlags.VIDEO_FRAME_UPDATER_ON_PLAY)) {
            frameUpdater.stop();
        }
        reportEvent(Wd.VRf_2.CJD(""));
        releaseScreenOn();
    }

    public final void reportPlaybackTime() {
        if (player == null) {
            return;
        }
        long playbackPosition = player.getVideoHeight();
        // Non-positive values and repeats of the last sent value are skipped, so each new value is
        // sent once.
        if (lastPlaybackPosition == playbackPosition || playbackPosition <= 0) {
            return;
        }
        // The value is sent divided by 1000, so 12500 becomes "12.5"; extended mode sends six
        // key/value pairs instead of one.
        if ((Boolean) zzba.zzc().SXt7(AdFlags.VIDEO_EXTENDED_MODE)) {
            reportEvent(
                    Wd.VRf_2.CJD(""),
                    Wd.VRf_2.CJD(""),
                    String.valueOf(playbackPosition / 1000.0f),
                    Wd.VRf_2.CJD(""),
                    String.valueOf(player.getBitrate()),
                    Wd.VRf_2.CJD(""),
                    String.valueOf(player.getCurrentTimeMs()),
                    Wd.VRf_2.CJD(""),
                    String.valueOf(player.getMediaTime()),
                    Wd.VRf_2.CJD(""),
                    String.valueOf(player.getBufferedSize()),
                    Wd.VRf_2.CJD(""),
                    String.valueOf(zzt.zzB().A()));
        } else {
            reportEvent(
                    Wd.VRf_2.CJD(""),
                    Wd.VRf_2.CJD(""),
                    String.valueOf(playbackPosition / 1000.0f));
        }
        lastPlaybackPosition = playbackPosition;
    }

    public final void reportPlaybackStats() {
        if (player == null) {
            return;
        }
        // Reports only while lastPausedPosition is 0, that is, before a focus loss, hide or frame
        // capture has copied a non-zero position.
        if (lastPausedPosition == 0) {
            float currentTime = player.getCurrentPosition() / 1000.0f;
            int videoWidth = player.getVideoWidth();
            int percentage = player.getBufferedPercentage();
            reportEvent(
                    Wd.VRf_2.CJD(""),
                    Wd.VRf_2.CJD(""),
                    String.valueOf(currentTime),
                    Wd.VRf_2.CJD(""),
                    String.valueOf(videoWidth),
                    Wd.VRf_2.CJD(""),
                    String.valueOf(percentage));
        }
    }

    public final void stopPlayback() {
        reportEvent(Wd.VRf_2.CJD(""));
        releaseScreenOn();
        playing = false;
    }

    public final void reportEvent(String event, String... params) {
        HashMap<String, String> paramMap = new HashMap<>();
        // The player's id takes precedence over the constructor's; when both are null, no id entry
        // is added.
        Integer playerId = player != null ? player.playerId : this.playerId;
        if (playerId != null) {
            paramMap.put(Wd.VRf_2.CJD(""), playerId.toString());
        }
        // Params are put after the id and event entries, so a param with the same key overwrites
        // them, and a repeated key keeps its last value.
        paramMap.put(Wd.VRf_2.CJD(""), event);
        // Params alternate key, value; a trailing key without a value is ignored.
        String key = null;
        for (String p : params) {
            // A null key leaves key null, so the next element becomes the key and the pairing
            // shifts by one; null values are stored as they are.
            if (key == null) {
                key = p;
            } else {
                paramMap.put(key, p);
                key = null;
            }
        }
        host.dispatchMap(Wd.VRf_2.CJD(""), paramMap);
    }

    @Override
    public final void finalize() throws Throwable {
        // stop runs first and an ActionRunnable for the player is queued on an executor; the
        // finally block calls super.finalize even if either of them throws.
        try {
            frameUpdater.stop();
            if (player != null) {
                com.google.android.gms.internal.ads.CJD_2.G1F.execute(new ActionRunnable(player, 1));
            }
        } finally {
            super.finalize();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Losing focus stops frame updates and records the last sent position; the notifier is
        // posted instead of run inline.
        if (hasWindowFocus) {
            frameUpdater.start();
        } else {
            frameUpdater.stop();
            lastPausedPosition = lastPlaybackPosition;
        }

        zzs.zza.post(new ToggleNotifier(this, hasWindowFocus));
    }

    @Override
    public final void onWindowVisibilityChanged(int windowVisibility) {
        super.onWindowVisibilityChanged(windowVisibility);

        boolean isVisible;
        // 0 is View.VISIBLE; any other visibility counts as hidden and is handled like a focus
        // loss.
        if (windowVisibility == 0) {
            frameUpdater.start();
            isVisible = true;
        } else {
            frameUpdater.stop();
            lastPausedPosition = lastPlaybackPosition;
            isVisible = false;
        }

        zzs.zza.post(new VisibilityNotifier(this, isVisible));
    }

    public final void releaseScreenOn() {
        // No-op when host.zzi() is null.
        if (host.zzi() == null) {
            return;
        }
        if (screenOnForced && !wasScreenOnFlagSet) {
            host.zzi().getWindow().clearFlags(128);
            screenOnForced = false;
        }
    }

    public final void keepScreenOn() {
        if ((Boolean) zzba.zzc().SXt7(AdFlags.VIDEO_FRAME_UPDATER_ON_PLAY)) {
            frameUpdater.start();
        }
        // The flags are read only when not already forced, so a repeat call cannot mistake this
        // view's own flag for one that was there before. Without bit 128, the bit is added and
        // screenOnForced becomes true; with it, nothing is added and releaseScreenOn leaves it
        // alone.
        if (host.zzi() != null && !screenOnForced) {
            int flags = host.zzi().getWindow().getAttributes().flags;
            wasScreenOnFlagSet = (flags & 128) != 0;
            if (!wasScreenOnFlagSet) {
                host.zzi().getWindow().addFlags(128);
                screenOnForced = true;
            }
        }
        playing = true;
    }

    public final void reportMetadata(String key, @Nullable String value) {
        // Sends one event with two pairs, placing the given key and the nullable value under two
        // fixed keys.
        reportEvent(Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""), key, Wd.VRf_2.CJD(""), value);
    }

    public final void ensureFrameBitmap(int width, int height) {
        if (!bitmapEnabled) {
            return;
        }
        // Each side is divided by the scale flag and clamped to at least 1: with scale 4, 1280x720
        // gives 320x180 and 2x2 gives 1x1.
        int scaledWidth = Math.max(width / (Integer) zzba.zzc().SXt7(AdFlags.VIDEO_FRAME_BITMAP_SCALE), 1);
        int scaledHeight = Math.max(height / (Integer) zzba.zzc().SXt7(AdFlags.VIDEO_FRAME_BITMAP_SCALE), 1);
        // A new ARGB_8888 bitmap is allocated only when the size changes.
        if (frameBitmap == null || frameBitmap.getWidth() != scaledWidth || frameBitmap.getHeight() != scaledHeight) {
            frameBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            frameStale = false;
        }
    }

    /**
     * The no-parent check avoids a second addView of the same child, which would throw. The
     * updater is stopped and the position recorded whether or not the image was added.
     */
    public final void updateFrameCache() {
        // Shows the last captured frame on top while it is current.
        if (frameStale
                && frameBitmap != null
                && !(frameImageView.getParent() != null)) {
            frameImageView.setImageBitmap(frameBitmap);
            frameImageView.invalidate();
            FrameLayout.LayoutParams frameImageViewLayoutParams =
                    new FrameLayout.LayoutParams(-1, -1);
            overlayLayout.addView(frameImageView, frameImageViewLayoutParams);
            overlayLayout.bringChildToFront(frameImageView);
        }
        frameUpdater.stop();
        lastPausedPosition = lastPlaybackPosition;
        zzs.zza.post(
                new DelayedTask(this, 0));
    }

    public final void applyLayoutMargins(
            int boundaryMaxWidth, int boundaryMaxHeight, int width, int height) {
        if (zze.zzc()) {
            zze.zza(
                    Wd.VRf_2.CJD("")
                                    + boundaryMaxWidth
                            + Wd.VRf_2.CJD("")
                                    + boundaryMaxHeight
                            + Wd.VRf_2.CJD("")
                                    + width
                            + Wd.VRf_2.CJD("")
                                    + height);
        }
        // A zero width or height leaves the layout untouched. Otherwise the inner layout gets that
        // size with left and top margins, so (10, 20, 640, 360) places a 640x360 area 10 px from
        // the left and 20 px from the top.
        if (width == 0 || height == 0) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.setMargins(boundaryMaxWidth, boundaryMaxHeight, 0, 0);
        overlayLayout.setLayoutParams(layoutParams);
        requestLayout();
    }
}
