/*
 * Declares the operations a media source for ad playback offers. Callers register and remove event
 * and DRM listeners with a Handler, prepare, enable, disable and release the source for a given
 * adapter, and create and release periods starting at a given position. Errors are raised through
 * maybeThrowError as IOException.
 */
package app.ads;

import android.os.Handler;

import androidx.annotation.Nullable;

import java.io.IOException;

public interface AdSource {
    void addDrmListener(Handler handler, Tag drmSessionEventListeners);

    void addEventListener(Handler handler, SourceEventListener mediaSourceEventListener);

    void prepareSource(ResultCallback4 contentAdapter, @Nullable
            SessionListener mediaTransferListener, PreloadConfig preloadConfiguration);

    void maybeThrowError() throws IOException;

    void enable(ResultCallback4 contentAdapter);

    AdMediaPeriod createPeriod(
            PeriodKey mediaSourceAdLoader,
            BufferAllocator allocator,
            long startPositionUs);

    void disable(ResultCallback4 contentAdapter);

    void releasePeriod(AdMediaPeriod mediaPeriod);

    void removeListener(SourceEventListener mediaSourceEventListener);

    void removeDrmListener(Tag drmSessionEventListeners);

    com.google.android.gms.internal.ads.Sbp8V_2 getAdapterInfo();

    void releaseSource(ResultCallback4 contentAdapter);

    @Nullable
    void release();

    void pause();
}
