/*
 * Runs one load of a MediaLoader on an executor and reports the outcome back on the Handler's
 * looper thread. startLoading registers the task in the shared LoadHolder and either executes it
 * at once or posts message 0 to execute it after a delay. run performs the load and posts message
 * 1 when it finishes, 2 with an IOException on failure, or 3 with an Error. handleMessage frees
 * the holder, tells the LoadListener about completion, cancellation or the error, and on a
 * retryable error starts the same task again after a delay that grows with each failure.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Trace;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbu;
import com.google.android.gms.internal.ads.zzfh;
import com.google.android.gms.internal.ads.zzfy;
import com.google.android.gms.internal.ads.zzxf;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

@SuppressLint("HandlerLeak")
public final class LoadTask extends Handler implements Runnable {
    /**
     * Listener for results; cancel(true) sets it to null, and handleMessage returns early for a
     * released task before it would read this field.
     */
    @Nullable
    public EventMarker callback;
    /**
     * Set by cancel and read under this task's lock in run, so a cancel that arrives before run
     * skips the load; handleMessage then reports cancellation instead of completion.
     */
    public boolean cancelled;
    /**
     * Counts failures in handleMessage, sets the retry delay, and is reset to 1 by a retry of type
     * 1.
     */
    public int errorCount;
    public final MediaLoader loadable;

    /**
     * The thread inside run, guarded by this task's monitor so that cancel can interrupt it.
     */
    @Nullable
    public Thread loadingThread;

    /**
     * Most recent load error; cleared before each execution and copied into holder.error when the
     * retry action has type 3.
     */
    @Nullable
    public IOException lastException;
    public final LoadHolder holder;
    /**
     * Volatile because run checks it on an executor thread before posting results; once it is
     * true, every later message and result is dropped.
     */
    public volatile boolean released;
    /**
     * Base for the load durations reported to the listener.
     */
    public final long startTimeMs;

    public LoadTask(LoadHolder holder, Looper looper, MediaLoader loadable, EventMarker callback, long startTimeMs) {
        super(looper);
        this.holder = holder;
        this.loadable = loadable;
        this.callback = callback;
        this.startTimeMs = startTimeMs;
    }

    /**
     * If a delayed start (message 0) is still queued, it is removed, and unless the task is being
     * released, message 1 is sent so handleMessage reports the cancel; otherwise the running load
     * is flagged and its thread interrupted.
     */
    public final void cancel(boolean release) {
        this.released = release;
        this.lastException = null;
        if (hasMessages(0)) {
            this.cancelled = true;
            removeMessages(0);
            if (!release) {
                sendEmptyMessage(1);
            }
        } else {
            // Locking pairs with run, so the thread seen here is either still loading or already
            // null.
            synchronized (this) {
                this.cancelled = true;
                this.loadable.cancelled = true;
                Thread thread = this.loadingThread;
                if (thread != null) {
                    thread.interrupt();
                }
            }
        }
        // Releasing detaches the task from the holder, reports the cancel at once with the final
        // flag true, and drops the callback, so no later message reaches the listener.
        if (release) {
            this.holder.task = null;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            EventMarker eventMarker = this.callback;
            Objects.requireNonNull(eventMarker);
            MediaLoader loadable = this.loadable;
            ((LoadListener) eventMarker).onLoadCanceled(loadable, elapsedRealtime, elapsedRealtime - this.startTimeMs, true);
            this.callback = null;
        }
    }

    public final void startLoading(long delayMs) {
        // The holder must have no task yet, and checkState enforces this before the task claims
        // the holder.
        Assertions.checkState(this.holder.task == null);
        LoadHolder loadHolder = this.holder;
        loadHolder.task = this;
        // A positive delay is deferred through message 0 on this Handler, and zero or less goes
        // straight to the executor; for example, after three failures the delay is 2000 ms.
        if (delayMs > 0) {
            sendEmptyMessageDelayed(0, delayMs);
            return;
        }
        this.lastException = null;
        Executor executor = loadHolder.executor;
        executor.execute(this);
    }

    @Override
    public final void handleMessage(Message msg) {
        RetryAction retryAction;
        // A released task ignores every message, including queued retries and results.
        if (this.released) {
            return;
        }
        int what = msg.what;
        // Message 0 is the delayed start, so the task now recorded in the holder is executed.
        if (what == 0) {
            this.lastException = null;
            LoadHolder loadHolder = this.holder;
            Executor executor = loadHolder.executor;
            LoadTask loadTask = loadHolder.task;
            Objects.requireNonNull(loadTask);
            executor.execute(loadTask);
            return;
        }
        // Message 3 carries an Error from run and is rethrown on this Handler's thread.
        if (what == 3) {
            throw ((Error) msg.obj);
        }
        // From here the load has ended with message 1 or 2, so the holder is freed for the next
        // task.
        this.holder.task = null;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long loadDurationMs = elapsedRealtime - this.startTimeMs;
        EventMarker eventMarker = this.callback;
        Objects.requireNonNull(eventMarker);
        // A cancel that did not release is reported here with the final flag false, whichever
        // message arrived.
        if (this.cancelled) {
            MediaLoader mediaLoader = this.loadable;
            ((LoadListener) eventMarker).onLoadCanceled(mediaLoader, elapsedRealtime, loadDurationMs, false);
            return;
        }
        int result = msg.what;
        // A RuntimeException from the completion callback is logged and stored in holder.error,
        // wrapped as zzxf, instead of escaping the Handler.
        if (result == 1) {
            try {
                MediaLoader mediaLoader = this.loadable;
                ((LoadListener) eventMarker).onLoadCompleted(mediaLoader, elapsedRealtime, loadDurationMs);
                return;
            } catch (RuntimeException e) {
                Trace2.error(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), e);
                this.holder.error = new zzxf(e);
                return;
            }
        }
        if (result == 2) {
            IOException error = (IOException) msg.obj;
            this.lastException = error;
            int count = this.errorCount + 1;
            this.errorCount = count;
            MediaLoader mediaLoader = this.loadable;
            LoadListener loadListener = (LoadListener) eventMarker;
            ForwardingDataSource dataSource = mediaLoader.dataSource;
            Object idCounter = IdRegistry.idCounter;
            Uri uri = dataSource.uri;
            Map responseHeaders = dataSource.responseHeaders;
            IdRegistry loadEventInfo = new IdRegistry(responseHeaders);
            int flags = ArrayUtil.FLAGS;
            // -9223372036854775807L, which is Long.MIN_VALUE plus one, marks "no retry delay" and
            // is tested again below.
            long retryDelayMs = -9223372036854775807L;
            // Only errors outside these types, without a 2008 cause, get a retry delay.
            if (!(error instanceof zzbu) && !(error instanceof FileNotFoundException) && !(error instanceof zzfy) && !(error instanceof zzxf)) {
                Throwable cause = error;
                // The loop walks the cause chain; reaching null without a match gives
                // min((count-1)*1000, 5000), so a count of 1 gives 0 ms, 4 gives 3000 ms and 7 is
                // capped at 5000 ms.
                while (true) {
                    if (cause == null) {
                        retryDelayMs = Math.min((count - 1) * 1000, 5000);
                        break;
                    } else {
                        if ((cause instanceof zzfh) && ((zzfh) cause).A == 2008) {
                            break;
                        }
                        cause = cause.getCause();
                    }
                }
            }
            if (retryDelayMs == -9223372036854775807L) {
                retryAction = LoadHolder.DONT_RETRY;
            } else {
                // retryType is 1 when the listener's window index has moved past the last one
                // seen, and that later resets errorCount to 1.
                int windowIndex = loadListener.getWindowIndex();
                int retryType = windowIndex > loadListener.lastWindowIndex ? 1 : 0;
                boolean fail = false;
                // A live listener only records the window index. Otherwise, when there is no
                // pending event or it has no time, the listener either resets its positions,
                // renderers and the loader's counters to restart from zero, or, if retries are
                // allowed but playback is not ready, marks itself failed and gets
                // DONT_RETRY_AND_FAIL.
                if (loadListener.live) {
                    loadListener.lastWindowIndex = windowIndex;
                } else {
                    Event event = loadListener.pendingEvent;
                    if (event == null || event.getTimeMs() == -9223372036854775807L) {
                        if (!loadListener.retryAllowed || loadListener.isPlaybackReady()) {
                            loadListener.pendingReset = loadListener.retryAllowed;
                            loadListener.positionUs = 0L;
                            loadListener.lastWindowIndex = 0;
                            for (Renderer renderer : loadListener.renderers) {
                                renderer.setEnabled(false);
                            }
                            ReplayTracker replayTracker = mediaLoader.timer;
                            replayTracker.position = 0L;
                            mediaLoader.bytesRead = 0L;
                            mediaLoader.replaying = true;
                            mediaLoader.rewindTimer = false;
                        } else {
                            loadListener.failed = true;
                            fail = true;
                        }
                    } else {
                        loadListener.lastWindowIndex = windowIndex;
                    }
                }
                retryAction = fail ? LoadHolder.DONT_RETRY_AND_FAIL : new RetryAction(retryType, retryDelayMs);
            }
            int type = retryAction.type;
            // noRetry is true for any type other than 0 or 1 and is passed as the last argument to
            // dispatchLoadError.
            boolean noRetry = !(type == 0 || type == 1);
            EventDispatcher eventDispatcher = loadListener.dispatcher;
            long bytesRead = mediaLoader.bytesRead;
            long durationUs = loadListener.durationUs;
            Objects.requireNonNull(eventDispatcher);
            eventDispatcher.dispatchLoadError(loadEventInfo, new MediaLoadData(-1, null, EventDispatcher.usToMs(bytesRead), EventDispatcher.usToMs(durationUs)), error, noRetry);
            // Type 3 stores the error in the holder and type 2 stops without retrying. Any other
            // type restarts this task with the action's delay, or with the errorCount-based delay
            // when the action holds the marker.
            if (type == 3) {
                this.holder.error = this.lastException;
            } else if (type != 2) {
                if (type == 1) {
                    this.errorCount = 1;
                }
                long delayMs = retryAction.delayMs;
                if (delayMs == -9223372036854775807L) {
                    delayMs = Math.min((this.errorCount - 1) * 1000, 5000);
                }
                // startLoading's state check passes because holder.task was cleared above.
                startLoading(delayMs);
            }
        }
    }

    /**
     * Runs on the executor thread: it records itself under the lock, loads unless already
     * cancelled, and then clears the thread reference and interrupt flag under the lock, so a late
     * cancel cannot interrupt later work on this thread.
     */
    @Override
    public final void run() {
        try {
            boolean shouldLoad = false;
            synchronized (this) {
                if (!this.cancelled) {
                    shouldLoad = true;
                }
                this.loadingThread = Thread.currentThread();
            }
            if (shouldLoad) {
                // The trace section name includes the loader's class simple name, and endSection
                // in finally keeps sections balanced when load throws.
                String simpleName = this.loadable.getClass().getSimpleName();
                StringBuilder sb = new StringBuilder();
                sb.append(Strings.StringDecoder.decode(""));
                sb.append(simpleName);
                int flags = ArrayUtil.FLAGS;
                Trace.beginSection(sb.toString());
                try {
                    this.loadable.load();
                } finally {
                    Trace.endSection();
                }
            }
            synchronized (this) {
                this.loadingThread = null;
                // Clears any interrupt set by cancel so that it does not carry into the executor's
                // next job.
                Thread.interrupted();
            }
            if (this.released) {
                return;
            }
            // A finished load and a load skipped by cancel both post message 1, and handleMessage
            // tells them apart by the cancelled flag.
            sendEmptyMessage(1);
        } catch (IOException e) {
            if (this.released) {
                return;
            }
            obtainMessage(2, e).sendToTarget();
        } catch (Exception e) {
            if (this.released) {
                return;
            }
            Trace2.error(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), e);
            obtainMessage(2, new zzxf(e)).sendToTarget();
        } catch (OutOfMemoryError e) {
            if (this.released) {
                return;
            }
            Trace2.error(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), e);
            obtainMessage(2, new zzxf(e)).sendToTarget();
        } catch (Error e) {
            if (!this.released) {
                Trace2.error(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), e);
                obtainMessage(3, e).sendToTarget();
            }
            throw e;
        }
    }
}
