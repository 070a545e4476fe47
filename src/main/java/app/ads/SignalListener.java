/*
 * Records latency timestamps in shared TimingCounters as stages progress, and does nothing while
 * latencyTimingFlag is off. A started LNgb1 stage stamps the end time. A started gj3lBf or E stage
 * stamps the last time and queues a DatabaseWriteTask with the start time through the session's
 * fetcher. A failed or cancelled LNgb1 stage stores the time elapsed since its end time, provided
 * that end time was set.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzfcu;

public final class SignalListener implements LatencyListener {
    public final TimingCounters timingCounters;
    public final ClientSession clientSession;

    public SignalListener(TimingCounters timingCounters, ClientSession clientSession) {
        this.timingCounters = timingCounters;
        this.clientSession = clientSession;
    }

    @Override // app.ads.LatencyListener
    public final void onStageStarted(zzfcu stage, String str) {
        ConfigFlag configFlag = AdConfig4.latencyTimingFlag;
        if (!((Boolean) zzba.zzc().SXt7(configFlag)).booleanValue()) {
            return;
        }
        if (zzfcu.LNgb1.equals(stage)) {
            TimingCounters counters = this.timingCounters;
            long elapsedRealtime = zzt.zzB().elapsedRealtime();
            // Every write here takes the counters monitor first and then the field's own lock, in
            // the same nesting order.
            synchronized (counters) {
                synchronized (counters.endTimeLock) {
                    counters.endTime = elapsedRealtime;
                }
            }
            return;
        }
        // Stages other than LNgb1, gj3lBf and E are ignored.
        if (!zzfcu.gj3lBf.equals(stage) && !zzfcu.E.equals(stage)) {
            return;
        }
        TimingCounters counters2 = this.timingCounters;
        long elapsedRealtime2 = zzt.zzB().elapsedRealtime();
        synchronized (counters2) {
            synchronized (counters2.lastTimeLock) {
                counters2.lastTime = elapsedRealtime2;
            }
        }
        ClientSession session = this.clientSession;
        // The start time is read through the getter and passed to the write task queued on the
        // session's fetcher.
        long startTime = this.timingCounters.getStartTime();
        ((ChainedFetcher) session.fetcher).load(new DatabaseWriteTask(session, startTime));
    }

    @Override // app.ads.LatencyListener
    public final void onStageFailed(zzfcu stage, String str, Throwable th) {
        ConfigFlag configFlag = AdConfig4.latencyTimingFlag;
        // An end time of 0 means LNgb1 was never stamped, so no offset is stored. For example, an
        // end time of 1000 and a current reading of 1250 store 250.
        if (((Boolean) zzba.zzc().SXt7(configFlag)).booleanValue() && zzfcu.LNgb1.equals(stage) && this.timingCounters.getEndTime() != 0) {
            TimingCounters counters = this.timingCounters;
            long elapsed = zzt.zzB().elapsedRealtime() - this.timingCounters.getEndTime();
            synchronized (counters) {
                synchronized (counters.offsetLock) {
                    counters.offset = elapsed;
                }
            }
        }
    }

    @Override // app.ads.LatencyListener
    public final void onStageCancelled(zzfcu stage, String str) {
        ConfigFlag configFlag = AdConfig4.latencyTimingFlag;
        if (((Boolean) zzba.zzc().SXt7(configFlag)).booleanValue() && zzfcu.LNgb1.equals(stage) && this.timingCounters.getEndTime() != 0) {
            TimingCounters counters = this.timingCounters;
            long elapsed = zzt.zzB().elapsedRealtime() - this.timingCounters.getEndTime();
            synchronized (counters) {
                synchronized (counters.offsetLock) {
                    counters.offset = elapsed;
                }
            }
        }
    }

    @Override // app.ads.LatencyListener
    public final void onStageNotified(String str) {
    }
}
