/*
 * Routes ad lifecycle callbacks into one shared LoadTimer, stamping phase times and bumping
 * counters on the AdStats held by its SessionTimer. onMessage sets errorMs, and the timing in
 * onAdClicked, onAdLoaded, onFinished and stop does nothing while errorMs is -1. onAdClicked opens
 * a SourceTimeRange and onAdLoaded closes the newest open one, so the two pair up in order. Every
 * non-empty callback takes the locks in the same order: LoadTimer.lock, then SessionTimer.lock,
 * then AdStats.lock. Many callbacks are left empty.
 */
package app.ads;

import app.util4.TimeSource;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zzl;

public final class AdEventListener3 implements Stoppable, zza, Callback, Completable, ImpressionListener, PlayerListener {
    /**
     * Used only by onMessage; every other timestamp comes from the LoadTimer's own clock, so the
     * two sources can differ.
     */
    public final TimeSource clock;
    /**
     * Shared timing state; every callback that does work locks on its lock first, which serialises
     * the callbacks against each other.
     */
    public final LoadTimer state;

    public AdEventListener3(TimeSource clock, LoadTimer loadTimer) {
        this.clock = clock;
        this.state = loadTimer;
    }

    @Override
    public final void onClosed() {
    }

    @Override
    public final void onError(ProtoMessage2 message) {
    }

    @Override
    public final void onAdClicked() {
        // Each click adds a new range whose start is set and whose end stays open for onAdLoaded
        // to close. It also increments totalBytes and the click count. With errorMs at -1, the
        // whole click is ignored, counters included.
        LoadTimer loadTimer = this.state;
        synchronized (loadTimer.lock) {
            if (loadTimer.errorMs != -1) {
                SourceTimeRange sourceEventRecord = new SourceTimeRange(loadTimer);
                sourceEventRecord.startUs = loadTimer.clock.elapsedRealtime();
                loadTimer.events.add(sourceEventRecord);
                loadTimer.totalBytes++;
                SessionTimer sessionTimer = loadTimer.eventLogger;
                synchronized (sessionTimer.lock) {
                    AdStats stats = sessionTimer.stats;
                    synchronized (stats.lock) {
                        stats.clickCount++;
                    }
                }
                // addListener is called after each timing change recorded here, as it is in
                // onAdLoaded, onFinished and onMessage.
                loadTimer.eventLogger.addListener(loadTimer);
            }
        }
    }

    public final void onAdLoadFailed(zzl request) {
        LoadTimer loadTimer = this.state;
        synchronized (loadTimer.lock) {
            // The chained assignment stores one reading as firstEventMs and passes the same value
            // to recordRequest, so both hold the same time. This runs whatever errorMs is.
            long elapsedRealtime = loadTimer.firstEventMs = loadTimer.clock.elapsedRealtime();
            SessionTimer sessionTimer = loadTimer.eventLogger;
            synchronized (sessionTimer.lock) {
                sessionTimer.stats.recordRequest(request, elapsedRealtime);
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        LoadTimer loadTimer = this.state;
        synchronized (loadTimer.lock) {
            // Only the newest range is closed, and only while its end is still -1. For example, a
            // click at 100 and a load at 250 give the range 100..250; a second onAdLoaded leaves
            // it as is, because endUs is no longer -1.
            if (loadTimer.errorMs != -1 && !loadTimer.events.isEmpty()) {
                SourceTimeRange sourceEventRecord = (SourceTimeRange) loadTimer.events.getLast();
                if (sourceEventRecord.endUs == -1) {
                    // The end time is read from the clock of the range's own source LoadTimer, not
                    // from this listener's clock.
                    sourceEventRecord.endUs = sourceEventRecord.source.clock.elapsedRealtime();
                    loadTimer.eventLogger.addListener(loadTimer);
                }
            }
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onFinished() {
        LoadTimer loadTimer = this.state;
        synchronized (loadTimer.lock) {
            // loadStartMs is written once, on the first finish after errorMs is set. finishCount
            // below is incremented on every call, even while errorMs is -1.
            if (loadTimer.errorMs != -1 && loadTimer.loadStartMs == -1) {
                loadTimer.loadStartMs = loadTimer.clock.elapsedRealtime();
                loadTimer.eventLogger.addListener(loadTimer);
            }
            SessionTimer sessionTimer = loadTimer.eventLogger;
            synchronized (sessionTimer.lock) {
                AdStats stats = sessionTimer.stats;
                synchronized (stats.lock) {
                    stats.finishCount++;
                }
            }
        }
    }

    @Override
    public final void onLoaded(AdRequestParcel request) {
    }

    @Override
    public final void onMessage(AdRequestContext2 context) {
        LoadTimer loadTimer = this.state;
        // The time is read before the lock is taken. errorMs is stored even when the reading is
        // -1, but addListener runs only for a real reading.
        long elapsedRealtime = this.clock.elapsedRealtime();
        synchronized (loadTimer.lock) {
            loadTimer.errorMs = elapsedRealtime;
            if (elapsedRealtime != -1) {
                loadTimer.eventLogger.addListener(loadTimer);
            }
        }
    }

    @Override
    public final void onPlayingChanged(boolean z) {
    }

    @Override
    public final void onSeek(boolean z) {
    }

    @Override
    public final void onStart(ProtoMessage2 message) {
        LoadTimer loadTimer = this.state;
        synchronized (loadTimer.lock) {
            SessionTimer sessionTimer = loadTimer.eventLogger;
            synchronized (sessionTimer.lock) {
                // Start and stop both go to the same recordEvent, so the stats cannot tell them
                // apart; the message argument is not used.
                sessionTimer.stats.recordEvent();
            }
        }
    }

    @Override
    public final void onStop(ProtoMessage2 message) {
        LoadTimer loadTimer = this.state;
        synchronized (loadTimer.lock) {
            SessionTimer sessionTimer = loadTimer.eventLogger;
            synchronized (sessionTimer.lock) {
                sessionTimer.stats.recordEvent();
            }
        }
    }

    @Override
    public final void stop() {
        LoadTimer loadTimer = this.state;
        synchronized (loadTimer.lock) {
            // Each stop after errorMs is set overwrites loadEndMs, so the last stop wins.
            if (loadTimer.errorMs != -1) {
                loadTimer.loadEndMs = loadTimer.clock.elapsedRealtime();
            }
        }
    }

    @Override
    public final void onRemoteEvent(RemoteInterface iInterface, String str, String str2) {
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onResumed() {
    }

    @Override
    public final void onShown() {
    }
}
