/*
 * Serves one media item. Each createPeriod builds a SourcePeriod over the stored URI with a new
 * data source, the extractor factory and per-period event dispatchers. refreshSourceInfo publishes
 * a single-window timeline from the stored time and window flags. prepareSourceInternal stores the
 * transfer listener and publishes the first timeline, and updateTimeline republishes only on a
 * change or while an update is pending. releasePeriod undoes createPeriod by releasing sample
 * queues, stopping the period's loader and detaching its callback.
 */
package app.ads;

import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class AdMediaSource extends MediaSourceBase {

    public final com.google.android.gms.internal.ads.Sbp8V_2 mediaItemHolder;
    public final LegacyUriList mediaItem;
    public final DataSource allocator;
    public final DataSink drmProvider;
    public final DrmSessionManager drmSessionManager;
    public final CommonUtils2 loadErrorHandlingPolicy;
    public final int continueLoadingCheckInterval;
    /**
     * Starts true, so the first updateTimeline call always republishes. While it stays true, as
     * during prepareSourceInternal, refreshSourceInfo wraps the timeline in WrappedTimeline.
     */
    public boolean pendingTimelineUpdate;

    @Nullable public SessionListener transferListener;

    /**
     * Long.MIN_VALUE + 1 marks an unset time. updateTimeline maps an incoming unset value to this
     * field, so an unset value never overwrites a time that is already set.
     */
    public long presentationTimeUs;
    public boolean windowStatic;
    public boolean windowPlaceholder;

    public AdMediaSource(
            com.google.android.gms.internal.ads.Sbp8V_2 mediaItem,
            DataSource dataSourceFactory,
            DataSink extractorsFactory,
            CommonUtils2 loadErrorHandlingPolicy,
            int continueLoadingCheckIntervalBytes) {
        // The DRM manager is always DrmSessionManager.DEFAULT; no constructor argument changes it.
        DrmSessionManager dRMSessionManager = DrmSessionManager.DEFAULT;

        this.mediaItemHolder = mediaItem;
        // requireNonNull makes construction fail with NullPointerException when the holder's A is
        // null, instead of failing later in createPeriod.
        this.mediaItem = Objects.requireNonNull(mediaItem.A);
        allocator = dataSourceFactory;
        drmProvider = extractorsFactory;
        drmSessionManager = dRMSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        continueLoadingCheckInterval = continueLoadingCheckIntervalBytes;
        pendingTimelineUpdate = true;
        presentationTimeUs = -9223372036854775807L;
    }

    @Override
    public final MediaPeriod createPeriod(
            PeriodId periodId, BufferAllocator bufferAllocator, long positionUs) {
        // Each period gets its own data source from the factory. The transfer listener is attached
        // only when prepareSourceInternal received a non-null one.
        TaskHandle dataSource = allocator.create();

        if (transferListener != null) {
            dataSource.addListener(transferListener);
        }

        Object periodDefaults = SourcePeriod.DEFAULTS;
        ensurePrepared();

        return new SourcePeriod(
                mediaItem.uri,
                dataSource,
                new ExtractorAdapter((ExtractorFactory) drmProvider.factory),
                drmSessionManager,
                new DrmEventDispatcher(drmDispatcher.listeners, periodId),
                new MediaEventDispatcher(eventDispatcher.listeners, periodId),
                this,
                bufferAllocator,
                continueLoadingCheckInterval);
    }

    public final void updateTimeline(long presentationTimeUs, boolean windowStatic, boolean windowPlaceholder) {
        // An unset time keeps the current one.
        if (presentationTimeUs == -9223372036854775807L) {
            presentationTimeUs = this.presentationTimeUs;
        }

        // Example: right after prepare, updateTimeline(unset, false, false) refreshes even with
        // unchanged flags, because the update is still pending. A second identical call keeps the
        // time, finds no change and does nothing.
        if (pendingTimelineUpdate
                || this.presentationTimeUs != presentationTimeUs
                || this.windowStatic != windowStatic
                || this.windowPlaceholder != windowPlaceholder) {
            this.presentationTimeUs = presentationTimeUs;
            this.windowStatic = windowStatic;
            this.windowPlaceholder = windowPlaceholder;
            pendingTimelineUpdate = false;
            refreshSourceInfo();
        }
    }

    public final void refreshSourceInfo() {
        Object timelineDefaults = com.google.android.gms.internal.ads.fAYjA.SQ;
        Timeline packetSourceReadSample =
                new com.google.android.gms.internal.ads.fAYjA(
                        presentationTimeUs,
                        presentationTimeUs,
                        windowStatic,
                        mediaItemHolder,
                        windowPlaceholder ? mediaItemHolder.VRf : null);

        if (pendingTimelineUpdate) {
            packetSourceReadSample = new WrappedTimeline(packetSourceReadSample);
        }

        setTimeline(packetSourceReadSample);
    }

    @Override
    public final void prepareSourceInternal(@Nullable SessionListener mediaTransferListener) {
        transferListener = mediaTransferListener;
        // Throws NullPointerException when the calling thread has no Looper, so preparation must
        // run on a looper thread.
        Objects.requireNonNull(Looper.myLooper());
        ensurePrepared();
        refreshSourceInfo();
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {}

    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        SourcePeriod chunkSampleStream = (SourcePeriod) mediaPeriod;
        // Sample queues are touched only once the period was prepared. Each queue holding a
        // session has that session and its format cleared after preRelease.
        if (chunkSampleStream.prepared) {
            for (SampleQueue chunkSampleStreamImpl : chunkSampleStream.sampleQueues) {
                chunkSampleStreamImpl.preRelease();
                if (chunkSampleStreamImpl.session != null) {
                    chunkSampleStreamImpl.session = null;
                    chunkSampleStreamImpl.sessionFormat = null;
                }
            }
        }

        Loader loader = chunkSampleStream.loader;

        // Cancels any running load, allowing interruption, before the release task is queued and
        // the executor is shut down.
        LoadTask loadTask = loader.currentTask;
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loader.executor.execute(new IndexedTask(chunkSampleStream, 5));

        loader.executor.shutdown();
        // A null token removes every pending callback and message on the period's handler. The
        // callback is then detached and the period is marked released.
        chunkSampleStream.handler.removeCallbacksAndMessages(null);

        chunkSampleStream.callback = null;
        chunkSampleStream.released = true;
    }

    @Override
    public final void releaseSourceInternal() {}

    @Override
    public final com.google.android.gms.internal.ads.Sbp8V_2 getMediaItemSource() {
        return mediaItemHolder;
    }
}
