package com.anythink.core.cache.async;

import app.datamatrix.BarcodeHelper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.anythink.core.common.model.AdTrackInfo;
import com.anythink.core.common.model.WaterfallOffer;
import com.anythink.core.model.info.AdInfo2;

import java.util.List;

import org.json.JSONObject;

/**
 * Proxy that runs the page cache's write operations on a dedicated
 * background {@link HandlerThread}.
 *
 * <p>Write operations are posted to the background thread. Read operations
 * ({@link #getPages}, {@link #getSummary}, {@link #getSummaryInRange}) and
 * {@link #refresh} run synchronously on the caller's thread, also when
 * called from the main thread.</p>
 */
public final class AsyncPageCache implements PageCacheApi {

    private static final String TAG = BarcodeHelper.decode("");
    /**
     * Synchronization lock for lazy initialization of {@link #handlerThread}.
     */
    private final Object lock = new Object();
    /**
     * The underlying synchronous delegate that performs actual work.
     */
    private final PageCacheApi delegate;
    /**
     * Background thread for executing cache operations off-main.
     * Volatile for safe double-checked locking.
     */
    private volatile HandlerThread handlerThread;
    /**
     * Handler bound to {@link #handlerThread}.
     * Lazily initialized alongside the thread.
     */
    private volatile Handler handler;

    // ==================== Constructor ====================

    public AsyncPageCache() {
        delegate = new PageCache();
    }

    private void stopThread() {
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    private void startThread() {
        if (handlerThread == null) {
            synchronized (lock) {
                if (handlerThread == null) {
                    handlerThread = new HandlerThread(BarcodeHelper.decode(""));
                    handlerThread.start();
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    // ==================== PageCacheApi ====================

    /**
     * Delegates directly to the underlying {@link PageCache} on the
     * caller's thread.
     */
    @Override
    public void refresh(final String placementId) {
        delegate.refresh(placementId);
    }

    /**
     * Delegates to
     * {@link PageCache#addPage(String, String, WaterfallOffer)}
     * on the background thread.
     *
     * @param placementId placement identifier
     * @param requestId   request identifier
     * @param bestOffer   offer entry from the waterfall
     */
    @Override
    public void addPage(final String placementId, final String requestId,
                        final WaterfallOffer bestOffer) {
        post(new Runnable() {
            @Override
            public void run() {
                delegate.addPage(placementId, requestId, bestOffer);
            }
        });
    }

    /**
     * Delegates to {@link PageCache#addEvent(AdTrackInfo, WaterfallOffer)}
     * on the background thread.
     *
     * @param trackInfo  tracking info containing placement identifiers
     * @param bestOffer  offer entry from the waterfall
     */
    @Override
    public void addEvent(final AdTrackInfo trackInfo,
                         final WaterfallOffer bestOffer) {
        post(new Runnable() {
            @Override
            public void run() {
                delegate.addEvent(trackInfo, bestOffer);
            }
        });
    }

    /**
     * Delegates directly to the underlying {@link PageCache},
     * also when invoked from the main thread.
     *
     * @param type        record type to filter
     * @param placementId placement identifier to query
     * @param count       record count passed to the store
     *
     * @return list of matching records
     */
    @Override
    public List<AdInfo2> getPages(int type, String placementId, int count) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BarcodeHelper.decode("");
        }

        return delegate.getPages(type, placementId, count);
    }

    /**
     * Delegates to {@link #getSummary(String, int)} with
     * {@code type = 0}.
     *
     * @param placementId placement identifier to summarize
     *
     * @return JSON summary of matching records, or
     *         {@code null} if no matching records exist
     */
    @Override
    public JSONObject getSummary(String placementId) {
        return getSummary(placementId, 0);
    }

    /**
     * Delegates directly to the underlying {@link PageCache},
     * also when invoked from the main thread.
     *
     * @param placementId placement identifier to summarize
     * @param type        4, 10, or any other value for both
     *
     * @return JSON summary of matching records, or {@code null}
     */
    @Override
    public JSONObject getSummary(String placementId, int type) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BarcodeHelper.decode("");
        }

        return delegate.getSummary(placementId, type);
    }

    private void post(Runnable runnable) {
        startThread();
        if (this.handler != null) {
            this.handler.post(runnable);
        }
    }

    @Override
    public JSONObject getSummaryInRange(String placementId, int limit, int offset) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BarcodeHelper.decode("");
        }

        return delegate.getSummaryInRange(placementId, limit, offset);
    }
}
