/*
 * Wraps a timeout-capable provider in a TimeoutFuture whose limit comes from the SIGNAL_TIMEOUT_MS
 * flag, read through zzba.zzc() on each create call.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledSignalFactory {

    public static ResultProvider2 create(
            TimeoutTaskProvider provider, ScheduledExecutorService scheduledExecutorService){
        LongFlag flag = AdConfig4.SIGNAL_TIMEOUT_MS;
        long ms = (Long) zzba.zzc().SXt7(flag);

        return new TimeoutFuture(provider, ms, scheduledExecutorService);
    }
}
