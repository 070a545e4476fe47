/*
 * Result provider with fixed code 49 whose zzb starts from a future over a new empty Bundle,
 * passes it with a configured millisecond value and the scheduler to cTy_2.W, and maps the outcome
 * through BundleMapper.INSTANCE on CJD_2.SXt7.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutTaskProvider implements ResultProvider2 {
    public final ScheduledExecutorService scheduler;
    public final Context context;

    public TimeoutTaskProvider(ScheduledExecutorService scheduledExecutorService, Context context2) {
        this.scheduler = scheduledExecutorService;
        this.context = context2;
    }

    @Override
    public final int zza() {
        return 49;
    }

    @Override
    public final ExecutableFuture zzb() {
        ExecutableFuture bundleFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(new Bundle());
        // The value behind AdConfig4.TIMEOUT_FLAG is read on every call, so a changed setting
        // applies to the next future.
        return com.google.android.gms.internal.ads.cTy_2.CJD(com.google.android.gms.internal.ads.cTy_2.W(bundleFuture, ((Long) zzba.zzc().SXt7(AdConfig4.TIMEOUT_FLAG)).longValue(), TimeUnit.MILLISECONDS, this.scheduler), BundleMapper.INSTANCE, com.google.android.gms.internal.ads.CJD_2.SXt7);
    }
}
