/*
 * Measures the time from startTime to when run executes and reports it for one signal provider,
 * through a log line and a latency event, each behind its own flag.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

public final class TimedTaskRunnable implements Runnable {
    /**
     * Must come from the same elapsedRealtime() clock that run reads, or the difference means
     * nothing.
     */
    public final long startTime;
    public final SignalAggregator task;
    public final ResultProvider2 provider;

    public TimedTaskRunnable(SignalAggregator signalAggregator, long j, ResultProvider2 resultProvider2) {
        this.task = signalAggregator;
        this.startTime = j;
        this.provider = resultProvider2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SignalAggregator aggregator = this.task;
        long j = this.startTime;
        ResultProvider2 resultProvider2 = this.provider;
        Objects.requireNonNull(aggregator);
        // Example: a start of 1000 and a current reading of 1250 give 250.
        long elapsedRealtime = zzt.zzB().elapsedRealtime() - j;
        if (((Boolean) LatencyFlags.logTimings.get()).booleanValue()) {
            // The log line joins decoded text, the provider's canonical class name after J4fluk,
            // and the elapsed time.
            String className = com.google.android.gms.internal.ads.SXt7_2.J4fluk(resultProvider2.getClass().getCanonicalName());
            zze.zza(Strings.StringDecoder.decode("") + className + Strings.StringDecoder.decode("") + elapsedRealtime);
        }
        if (((Boolean) zzba.zzc().getValue(AdConfig4.logSignalLatency)).booleanValue()) {
            // The event carries two fixed decoded pairs, the provider's getCode (such as 15) and
            // the elapsed time.
            EventRequestBuilder event = aggregator.eventFactory.newEvent();
            event.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
            event.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
            event.put(Strings.StringDecoder.decode(""), String.valueOf(resultProvider2.getCode()));
            event.put(Strings.StringDecoder.decode(""), String.valueOf(elapsedRealtime));
            // Sending is handed to the event host's executor, so run does not wait for it.
            event.host.executor.execute(new TaskRunner5(event, 1));
        }
    }
}
