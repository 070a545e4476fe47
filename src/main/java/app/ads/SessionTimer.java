package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashSet;

/**
 * Reacts to activity state changes by restoring or persisting a timestamp and a
 * counter through {@link zzg}.
 */
public final class SessionTimer implements TimerCallback {

    public final Object lock = new Object();
    public final zzg timeSource;
    public final HashSet pendingListeners = new HashSet<>();
    public final HashSet activeListeners = new HashSet<>();
    public final AdRequestTracker stats;
    public final ClockSource clock;
    public boolean isRefreshing = false;

    public SessionTimer(String adUnitId, zzg timeSource) {
        this.stats = new AdRequestTracker(adUnitId, timeSource);
        this.timeSource = timeSource;
        this.clock = new ClockSource();
    }

    /// Registers a listener.
    public final void addListener(LoadTimer listener){
        synchronized (lock) {
            pendingListeners.add(listener);
        }
    }

    /// On activation restores the stored counter unless it is older than the configured
    /// threshold; otherwise stores the current time and counter.
    @Override
    public final void onStateChanged(boolean isActive) {
        final long currentTime = zzt.zzB().A();

        if (isActive) {
            final long timeSinceLastActivity = currentTime - timeSource.zzd();
            if (timeSinceLastActivity >
                    (Long) zzba.zzc().SXt7(AdFlags.TIMEOUT_THRESHOLD)) {
                stats.failureCount = -1;
            } else {
                stats.failureCount = timeSource.zzc();
            }

            isRefreshing = true;
        } else {
            timeSource.zzt(currentTime);
            timeSource.zzJ(stats.failureCount);
        }
    }
}
