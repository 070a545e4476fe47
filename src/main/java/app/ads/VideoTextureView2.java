/*
 * Plays ad video inside a TextureView. loadUrl or loadUrlWithHeaders stores the URL list and calls
 * prepare(boolean), which builds a player or takes one over once both a URL and a Surface exist.
 * onSurfaceTextureAvailable supplies that Surface and retries preparation. The player reports back
 * through onState, onSize, onError and onLoadError, which update playerState, the video size and
 * hasError. Most listener-facing events are posted through zzs.zza, and when threaded is set the
 * frames pass through a GlRenderThread whose SurfaceTexture replaces the view's own.
 */
package app.ads;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;

import logging.ErrorLogger;
import app.datamatrix.BarcodeHelper.StringDecoder;
import tasks.CloseRunnable;

public final class VideoTextureView2 extends VideoTextureView implements TextureView.SurfaceTextureListener, AdEventListener9 {
    public final AdHostView host;
    public final PlaybackController controller;
    public final AdConfig settings;

    /**
     * Surface over the current texture, or over the GL thread's texture. prepare does nothing
     * while this is null, and it is released and set to null when the texture is destroyed.
     */
    public Surface surface2;
    @Nullable
    public String videoUrl;
    @Nullable
    public String[] videoUrls;
    /**
     * Set when prepare() is called while playback is not active. play2 replays the start request,
     * and release clears the flag.
     */
    public boolean pendingPlay;
    public int videoWidth;
    public int videoHeight;
    /**
     * Stays 0 until it is first computed, and onMeasure skips the aspect fit while it is 0.
     */
    public float aspectRatio;
    /**
     * Fixed at construction. When true, each new texture is routed through a GlRenderThread.
     */
    public final boolean threaded;
    @Nullable
    public GlRenderThread mediaThread;
    /**
     * Holds the last state read from the player or reported by it. It is set to 1 by the
     * constructor and by release, and isPlaybackActive treats 1 as not active. onState reacts to 3
     * by calling play2 and to 4 by pausing.
     */
    public int playerState;
    public com.google.android.gms.internal.ads.W_2 player;
    public NonNullMarker listener;
    /**
     * Set by onLoadError and cleared only by release. While it is set, isPlayerPrepared is false,
     * so seeks and pauses are ignored and starts are deferred.
     */
    public boolean hasError;
    /**
     * Guards play2 so that its work runs once per player. release resets it.
     */
    public boolean playbackEnded;

    /**
     * Registers this view as its own surface listener and with the controller. playerState starts
     * at 1, so nothing counts as active until a state other than 1 is read or reported.
     */
    public VideoTextureView2(Context context, PlaybackController playbackController, AdHostView host, boolean needThread, AdConfig config, @Nullable Integer sessionId) {
        super(context, sessionId);
        this.playerState = 1;
        this.host = host;
        this.controller = playbackController;
        this.threaded = needThread;
        this.settings = config;
        setSurfaceTextureListener(this);
        playbackController.register(this);
    }

    /**
     * Joins the encoded URL, the exception's canonical class name and its message with empty
     * separators. The result is logged and passed to the error runnables.
     */
    public static String describeError(String url, Exception e) {
        String simpleName = e.getClass().getCanonicalName();
        String message = e.getMessage();
        return Formatter.Concat.join("", JsEncoder.JsEncoderImpl.encode(url), simpleName, "", message);
    }

    /**
     * Builds a fresh player from the host's context, the settings and the host. prepare then sets
     * PTlg4 and the surface on it.
     */
    public final AdCounters createPlayer() {
        AdCounters player = new com.google.android.gms.internal.ads.W_2(host.getContext(), settings, host);
        LogUtil.info(StringDecoder.decode(""));
        return player;
    }

    /**
     * Key passed to duSk along with the URI list. It is built from the host context and the name
     * in the host's params.
     */
    public final String getCacheKey() {
        return zzt.zzp().zzc(host.getContext(), host.getParams().name);
    }

    /**
     * True only when a player exists, its Vg() returns true and no load error has been recorded.
     */
    public final boolean isPlayerPrepared() {
        return player != null && player.Vg() && !hasError;
    }

    public final void pausePlayback() {
        com.google.android.gms.internal.ads.W_2 player = this.player;
        if (player != null) {
            player.xzxsY(false);
        }
    }

    /**
     * With b false, this acts only when no player exists. With b true, it first requires a
     * prepared player, stops and releases it, and then rebuilds. Nothing happens until both
     * videoUrl and surface2 are set, which is why loadUrlWithHeaders and onSurfaceTextureAvailable
     * both call it.
     */
    public final void prepare(boolean b) {
        if (player == null || b) {
            if (videoUrl == null || surface2 == null) {
                return;
            }
            if (b) {
                if (!isPlayerPrepared()) {
                    LogUtil.warn(StringDecoder.decode(""));
                    return;
                } else {
                    player.d5.stop();
                    this.release();
                }
            }
            // URLs that do not start with the decoded prefix build a new player over every entry
            // of videoUrls. Other URLs are looked up with host.findSource and must resolve to a
            // UrlPreloader or a ByteBufferSource.
            if (!videoUrl.startsWith(StringDecoder.decode(""))) {
                player = (com.google.android.gms.internal.ads.W_2)createPlayer();
                String cacheKey = getCacheKey();
                Uri[] uriArr = new Uri[videoUrls.length];
                for (int i = 0; i < videoUrls.length; i++) {
                    uriArr[i] = Uri.parse(videoUrls[i]);
                }
                player.duSk(uriArr, cacheKey);
            } else {
                WeakAdapterBase source = host.findSource(videoUrl);
                if (source instanceof UrlPreloader) {
                    UrlPreloader preloader = (UrlPreloader) source;
                    // Marks the preloader done and wakes any thread waiting on its monitor before
                    // its player is taken. loader is then set to null, so the preloader no longer
                    // references the player.
                    synchronized (preloader) {
                        preloader.isDone = true;
                        preloader.notify();
                    }
                    com.google.android.gms.internal.ads.W_2 loaded = preloader.loader;
                    loaded.PTlg4 = null;
                    preloader.loader = null;
                    this.player = loaded;
                    // A taken-over player whose Vg() is false stays in player but gets no PTlg4
                    // link and no surface. A later prepare(false) will not rebuild it, because
                    // player is already set.
                    if (!loaded.Vg()) {
                        LogUtil.warn(StringDecoder.decode(""));
                        return;
                    }
                } else if (source instanceof ByteBufferSource) {
                    ByteBufferSource bufferSource = (ByteBufferSource) source;
                    getCacheKey();
                    // Flips the buffer at most once, under the source lock, so the bytes written
                    // so far become readable from position 0. It also records that the source was
                    // taken.
                    synchronized (bufferSource.lock) {
                        ByteBuffer byteBuffer = bufferSource.buffer;
                        if (byteBuffer != null && !bufferSource.flipped) {
                            byteBuffer.flip();
                            bufferSource.flipped = true;
                        }
                        bufferSource.taken = true;
                    }
                    ByteBuffer byteBuffer2 = bufferSource.buffer;
                    boolean complete = bufferSource.complete;
                    String url2 = bufferSource.url;
                    // Without a URL the buffered source cannot be loaded, so no player is created.
                    if (url2 == null) {
                        LogUtil.warn(StringDecoder.decode(""));
                        return;
                    }
                    AdCounters player = createPlayer();
                    this.player = (com.google.android.gms.internal.ads.W_2) player;
                    player.loadFromBuffer(new Uri[]{Uri.parse(url2)}, byteBuffer2, complete);
                } else {
                    // Any other source type, including no source at all, only logs the URL and
                    // leaves player unchanged.
                    ErrorLogger.warn("", String.valueOf(videoUrl));
                    return;
                }
            }
            // Common final step: PTlg4 points at this view, the surface is attached, and if the
            // player already reports state 3, play2 runs at once instead of waiting for onState.
            player.PTlg4 = this;
            setPlayerSurface(surface2);
            if (player.Vg()) {
                playerState = player.d5.getState();
                if (playerState == 3) {
                    play2();
                }
            }
        }
    }

    /**
     * Passing null detaches the surface, as release and onSurfaceTextureDestroyed do. An
     * IOException from the player is logged, and a missing player only produces a warning.
     */
    public final void setPlayerSurface(Surface surface) {
        com.google.android.gms.internal.ads.W_2 player = this.player;
        if (player != null) {
            try {
                LockedPlayer lockedPlayer = player.d5;
                if (lockedPlayer != null) {
                    lockedPlayer.setVideoSurface(surface);
                }
            } catch (IOException e) {
                LogUtil.logWarnThrowable("", e);
            }
        } else {
            LogUtil.warn(StringDecoder.decode(""));
        }
    }

    /**
     * Active means prepared and a playerState other than 1.
     */
    public final boolean isPlaybackActive() {
        boolean z;
        if (!isPlayerPrepared()) {
            z = false;
        } else {
            z = true;
        }
        if (z && this.playerState != 1) {
            return true;
        }
        return false;
    }

    /**
     * The ratio is width divided by height, so 1920x1080 gives about 1.78. A zero or negative
     * height falls back to 1.0. requestLayout runs only when the value changes, and onMeasure then
     * fits the view to it.
     */
    public final void updateAspectRatio() {
        int width = this.videoWidth;
        int height = this.videoHeight;
        float f = 1.0f;
        if (height > 0) {
            f = width / (float) height;
        }
        
        if (this.aspectRatio != f) {
            this.aspectRatio = f;
            requestLayout();
        }
    }

    /**
     * Does nothing unless playback is active. When settings.isEnabled is true, xzxsY(false) is
     * also sent before the player and controller are marked as not playing.
     */
    @Override
    public final void pause() {
        if (isPlaybackActive()) {
            if (settings.isEnabled) {
                this.pausePlayback();
            }
            player.d5.setPlaying(false);
            controller.playing = false;
            surface.stop();
            zzs.zza.post(new ActionRunnable(this, 2));
        }
    }

    @Override
    public final int getBufferedPercentage() {
        return this.videoHeight;
    }

    @Override
    public final String getDataSourceUrl() {
        String str;
        if (true != this.threaded) {
            str = "";
        } else {
            str = StringDecoder.decode("");
        }
        return StringDecoder.decode("").concat(str);
    }

    /**
     * This getter and the other player-backed getters below return -1 when no player exists.
     */
    @Override
    public final long getMediaTime() {
        com.google.android.gms.internal.ads.W_2 player = this.player;
        if (player != null) {
            return player.NKzC3();
        }
        return -1;
    }

    @Override
    public final int getVideoHeight() {
        if (isPlaybackActive()) {
            return (int) player.d5.getLength();
        }
        return 0;
    }

    @Override
    public final int getVideoWidth() {
        return videoWidth;
    }

    /**
     * Starts playback when active and posts PlayRunnable. Otherwise it only records pendingPlay,
     * so play2 can call this again once state 3 arrives.
     */
    @Override
    public final void prepare() {
        if (isPlaybackActive()) {
            if (settings.isEnabled && player != null) {
                player.xzxsY(true);
            }
            player.d5.setPlaying(true);
            controller.onPlay();
            VolumeController volume = surface;
            volume.active = true;
            volume.start();
            AdParams.started = true;
            zzs.zza.post(new UiHelper.PlayRunnable(this, 2));
            return;
        } else {
            pendingPlay = true;
            return;
        }
    }

    /**
     * Runs at most once per player, because playbackEnded is set first and cleared only by
     * release. It posts a task, flushes, tells the controller it is ready, and then replays any
     * pending start.
     */
    public final void play2() {
        if (playbackEnded) {
            return;
        }
        playbackEnded = true;
        zzs.zza.post(new TaskRunner(this, 2));
        flush();
        controller.onReady();
        if (pendingPlay) {
            prepare();
        }
    }

    /**
     * Returns 0 while inactive, unlike getMediaTime and getCurrentTimeMs, which return -1 only
     * when there is no player. The long position is narrowed to int.
     */
    @Override
    public final int getCurrentPosition() {
        if (isPlaybackActive()) {
            return (int) player.d5();
        }
        return 0;
    }

    @Override
    public final long getCurrentTimeMs() {
        com.google.android.gms.internal.ads.W_2 player = this.player;
        if (player != null) {
            return player.vKavjh();
        }
        return -1;
    }

    @Override
    public final int getBufferedSize() {
        com.google.android.gms.internal.ads.W_2 player = this.player;
        if (player != null) {
            return player.I4gwF;
        }
        return -1;
    }

    @Override
    public final long getBitrate() {
        com.google.android.gms.internal.ads.W_2 player = this.player;
        if (player != null) {
            return player.E();
        }
        return -1;
    }

    /**
     * A repeated report of the same state is ignored. Only a move to 3 or 4 triggers work. State 4
     * pauses through xzxsY when enabled and posts PlaybackEndedRunnable, but keeps the player.
     */
    @Override
    public final void onState(int i) {
        if (this.playerState != i) {
            this.playerState = i;
            if (i != 3) {
                if (i == 4) {
                    if (settings.isEnabled) {
                        this.pausePlayback();
                    }
                    controller.playing = false;
                    surface.stop();
                    zzs.zza.post(new PlaybackEndedRunnable(this, 2));
                }
            } else {
                play2();
            }
        }
    }

    /**
     * Stops and releases a prepared player, then marks the controller as stopped. A player with a
     * recorded error is not released here, and only the controller and volume state are reset.
     */
    @Override
    public final void play() {
        if (isPlayerPrepared()) {
            player.d5.stop();
            release();
        }
        controller.playing = false;
        surface.stop();
        controller.onStop();
    }

    /**
     * A null URL is ignored. Otherwise this behaves as loadUrlWithHeaders with no list, so
     * videoUrls becomes just this URL.
     */
    @Override
    public final void loadUrl(@Nullable String str) {
        if (str == null) {
            return;
        } else {
            loadUrlWithHeaders(str, null);
        }
    }

    /**
     * A given array replaces the whole URI list as a copy, so later changes by the caller do not
     * affect it. videoUrl is not required to appear in that list.
     */
    @Override
    public final void loadUrlWithHeaders(@Nullable String str, @Nullable String[] strArr) {
        if (str == null) {
            return;
        } else {
            if (strArr == null) {
                videoUrls = new String[]{str};
            } else {
                videoUrls = Arrays.copyOf(strArr, strArr.length);
            }
            String existingUrl = videoUrl;
            boolean z = false;
            // A rebuild is forced only when flagD is set, a different URL was already loaded and
            // playerState is 4. For example, loading B after A while in state 4 replaces the
            // player, but in any other state prepare(false) keeps an existing player and only
            // videoUrl changes.
            if (settings.flagD && existingUrl != null && !str.equals(existingUrl) && playerState == 4) {
                z = true;
            }
            videoUrl = str;
            prepare(z);
        }
    }

    /**
     * With no player this changes nothing. Otherwise it detaches the surface, clears PTlg4 and
     * calls V3 before dropping the player. It then resets every per-player flag, so the next
     * player starts at state 1 with no error, no pending start and an unguarded play2.
     */
    public final void release() {
        if (player != null) {
            this.setPlayerSurface(null);
            com.google.android.gms.internal.ads.W_2 player = this.player;
            if (player != null) {
                player.PTlg4 = null;
                player.V3();
                this.player = null;
            }
            this.playerState = 1;
            this.hasError = false;
            this.playbackEnded = false;
            this.pendingPlay = false;
        }
    }

    @Override
    public final void flush() {
        zzs.zza.post(new TaskRunnable5(this, 2));
    }

    @Override
    public final void onClose() {
        zzs.zza.post(new CloseRunnable(this, 2));
    }

    /**
     * Unlike onLoadError, this neither sets hasError nor pauses, so isPlayerPrepared is
     * unaffected. The description is logged, passed to zzt.zzo().J4fluk and posted with
     * ErrorRunnable.
     */
    @Override
    public final void onError(Exception e) {
        String canonicalName = StringDecoder.decode("");
        String message = StringDecoder.decode("");
        String description = describeError(canonicalName, e);
        LogUtil.warn(message.concat(description));
        zzt.zzo().J4fluk(e, StringDecoder.decode(""));
        zzs.zza.post(new ErrorRunnable(this, description, 1));
    }

    /**
     * Runs ScheduledCallback on the G1F executor instead of posting it through zzs.zza, and only
     * when host is non-null.
     */
    @Override
    public final void scheduleCallback(boolean isComplete, long pos) {
        if (host != null) {
            com.google.android.gms.internal.ads.CJD_2.G1F.execute(new ScheduledCallback(this, isComplete, pos));
        }
    }

    @Override
    public final void onSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        updateAspectRatio();
    }

    /**
     * Sets hasError, which keeps isPlayerPrepared false until release, and pauses through xzxsY
     * when settings.isEnabled is true.
     */
    @Override
    public final void onLoadError(String url, Exception e) {
        String canonicalName = StringDecoder.decode("");
        String description = describeError(url, e);
        LogUtil.warn(canonicalName.concat(description));
        hasError = true;
        if (settings.isEnabled) {
            pausePlayback();
        }
        zzs.zza.post(new LoadErrorRunnable(this, description, 1));
        zzt.zzo().J4fluk(e, StringDecoder.decode(""));
    }

    @Override
    public final void setSurfaceCallback(NonNullMarker nonNullMarker) {
        this.listener = nonNullMarker;
    }

    /**
     * This setter and the three below write into the player's BufferingPolicy while holding its
     * lock. The cast applies before the multiplication, so the product is computed as a long: 3000
     * becomes 3000000 with no int overflow. Without a player the value is dropped.
     */
    @Override
    public final void setAudioSessionId(int i) {
        com.google.android.gms.internal.ads.W_2 player = this.player;
        if (player != null) {
            BufferingPolicy policy = player.E;
            synchronized (policy) {
                policy.bufferForPlaybackUs = (long) i * 1000;
            }
        }
    }

    @Override
    public final void setSeekMode(int i) {
        com.google.android.gms.internal.ads.W_2 player = this.player;
        if (player != null) {
            BufferingPolicy policy = player.E;
            synchronized (policy) {
                policy.minBufferUs = (long) i * 1000;
            }
        }
    }

    @Override
    public final void setVideoQuality(int i) {
        com.google.android.gms.internal.ads.W_2 player = this.player;
        if (player != null) {
            BufferingPolicy policy = player.E;
            synchronized (policy) {
                policy.maxBufferUs = (long) i * 1000;
            }
        }
    }

    @Override
    public final void setVideoScalingMode(int i) {
        com.google.android.gms.internal.ads.W_2 player = this.player;
        if (player != null) {
            BufferingPolicy policy = player.E;
            synchronized (policy) {
                policy.bufferForRebufferUs = (long) i * 1000;
            }
        }
    }

    /**
     * Seeks within the player's current window index, and is ignored when playback is not active.
     */
    @Override
    public final void seekTo(int milliseconds) {
        if (isPlaybackActive()) {
            LockedPlayer lockedPlayer = player.d5;
            lockedPlayer.seekTo(lockedPlayer.getWindowIndex(), milliseconds);
        }
    }

    /**
     * Without a render thread this call has no effect.
     */
    @Override
    public final void setVolume(float left, float right) {
        GlRenderThread gpuImageRenderer = mediaThread;
        if (gpuImageRenderer != null) {
            gpuImageRenderer.rotateView(left, right);
        }
    }

    /**
     * Walks the player's weakly held data sources and skips any whose referent has been collected.
     * It stores size in maxRetries and applies it to every open socket the source tracks. A
     * SocketException on one socket is logged and the loop continues.
     */
    @Override
    public final void setReceiveBufferSize(int size) {
        com.google.android.gms.internal.ads.W_2 player = this.player;
        if (player != null) {
            for (WeakReference reference : (HashSet<WeakReference>) player.YI) {
                HttpDataSource dataSource = (HttpDataSource) reference.get();
                if (dataSource != null) {
                    dataSource.maxRetries = size;
                    for (Socket socket : (HashSet<Socket>) dataSource.transferListeners) {
                        if (!socket.isClosed()) {
                            try {
                                socket.setReceiveBufferSize(dataSource.maxRetries);
                            } catch (SocketException e) {
                                LogUtil.logWarnThrowable(StringDecoder.decode(""), e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the new visibility and posts it, then passes it to the superclass.
     */
    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        zze.zza(StringDecoder.decode("") + visibility);
        zzs.zza.post(new WindowVisibilityRunnable2(this, visibility));
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Letterboxes the measured box to aspectRatio when no GL thread is used. For a measured
     * 1000x1000 box, a ratio of 2.0 makes the height 500 and a ratio of 0.5 makes the width 500.
     * With a GL thread the full measured size is kept and forwarded as its viewport.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        float f = this.aspectRatio;
        if (f != 0.0f && mediaThread == null) {
            float f2 = ((float) measuredWidth) / ((float) measuredHeight);
            if (f > f2) {
                measuredHeight = (int) (((float) measuredWidth) / this.aspectRatio);
            }
            if (f < f2) {
                measuredWidth = (int) (((float) measuredHeight) * this.aspectRatio);
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        GlRenderThread gpuImageRenderer = mediaThread;
        if (gpuImageRenderer != null) {
            gpuImageRenderer.setViewportSize(measuredWidth, measuredHeight);
        }
    }

    /**
     * In threaded mode the GL thread takes the view's texture as input, and this method waits on
     * readyLatch until the thread exposes its own SurfaceTexture, which then backs surface2. If
     * none appears, the thread is stopped and the view's texture is used directly.
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        SurfaceTexture surfaceTexture3;
        if (this.threaded) {
            this.mediaThread = new GlRenderThread(getContext());
            GlRenderThread gpuImageRenderer = mediaThread;
            gpuImageRenderer.viewWidth = width;  
            gpuImageRenderer.viewHeight = height;
            gpuImageRenderer.inputSurface = surfaceTexture;
            gpuImageRenderer.start();
            GlRenderThread gpuImageRenderer2 = mediaThread;
            if (gpuImageRenderer2.inputSurface == null) {
                surfaceTexture3 = null;
            } else {
                try {
                    gpuImageRenderer2.readyLatch.await();
                } catch (InterruptedException unused) {
                }
                surfaceTexture3 = gpuImageRenderer2.surfaceTexture;
            }
            if (surfaceTexture3 != null) {
                surfaceTexture = surfaceTexture3;
            } else {
                mediaThread.requestStop();
                this.mediaThread = null;
            }
        }
        this.surface2 = new Surface(surfaceTexture);
        // A missing player is built now that a surface exists. An existing player is only
        // reattached and, when settings.isEnabled is false, sent xzxsY(true).
        if (this.player == null) {
            this.prepare(false);
        } else {
            Surface surface3 = this.surface2;
            this.setPlayerSurface(surface3);
            if (!this.settings.isEnabled) {
                com.google.android.gms.internal.ads.W_2 player = this.player;
                if (player != null) {
                    player.xzxsY(true);
                }
            }
        }
        // Until the video size is known, the ratio follows the texture's width and height, falling
        // back to 1.0 when the height is 0.
        if (videoWidth != 0 && videoHeight != 0) {
            this.updateAspectRatio();
        } else {
            float f = 1.0f;
            if (height > 0) {
                f = ((float) width) / ((float) height);
            }
            if (this.aspectRatio != f) {
                this.aspectRatio = f;
                this.requestLayout();
            }
        }
        zzs.zza.post(new BackgroundTask(this, 3));
    }

    /**
     * Pauses, stops the GL thread, and releases surface2 before detaching the surface from the
     * player. Returning true lets TextureView release the SurfaceTexture itself.
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.pause();
        GlRenderThread gpuImageRenderer = this.mediaThread;
        if (gpuImageRenderer != null) {
            gpuImageRenderer.requestStop();
            this.mediaThread = null;
        }
        if (this.player != null) {
            this.pausePlayback();
            Surface surface2 = this.surface2;
            if (surface2 != null) {
                surface2.release();
            }
            this.surface2 = null;
            this.setPlayerSurface(null);
        }
        zzs.zza.post(new SurfaceDestroyedRunnable(this, 1));
        return true;
    }

    /**
     * Keeps the GL viewport in step with the texture and posts the new size with
     * SizeChangedNotifier.
     */
    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        GlRenderThread gpuImageRenderer = this.mediaThread;
        if (gpuImageRenderer != null) {
            gpuImageRenderer.setViewportSize(width, height);
        }
        zzs.zza.post(new SizeChangedNotifier(this, width, height, 1));
    }

    /**
     * Runs each time the texture updates. The controller is told first, then AdParams.update
     * receives the texture and the listener set by setSurfaceCallback.
     */
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture2) {
        controller.onFrame(this);
        AdParams.update(surfaceTexture2, this.listener);
    }
}
