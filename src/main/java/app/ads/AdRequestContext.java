/*
 * Holds the inputs of one ad signal request as final fields and turns them into asynchronous work
 * on the shared task graph. createBundle hands a fresh Bundle to the signal collector and wraps
 * the result as a chain stage under scope B. collectSignals waits for that bundle future and the
 * supplier's future together under scope W. It then continues with a CollectedSignalsTask that
 * receives this context and the same bundle future.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.internal.ads.zzfcu;

import java.util.List;

public final class AdRequestContext {
    public final TaskGraph executor;
    public final ParcelableVersion gdtSignals;
    public final ApplicationInfo applicationInfo;
    public final String adUnitId;
    public final List templates;
    /**
     * May be null, because the constructor parameter is marked nullable.
     */
    public final PackageInfo packageInfo;
    public final SignalsProvider signalsSupplier;
    public final zzg utilHelper;
    public final String packageName;
    public final SignalCollector signalCollector;
    public final AdRequestConfig sessionState;

    public AdRequestContext(TaskGraph executor, ParcelableVersion gdtSignals, ApplicationInfo applicationInfo, String adUnitId, List templates, @Nullable PackageInfo packageInfo, SignalsProvider signalsSupplier, zzg utilHelper, String packageName, SignalCollector signalCollector, AdRequestConfig sessionState) {
        this.executor = executor;
        this.gdtSignals = gdtSignals;
        this.applicationInfo = applicationInfo;
        this.adUnitId = adUnitId;
        this.templates = templates;
        this.packageInfo = packageInfo;
        this.signalsSupplier = signalsSupplier;
        this.packageName = packageName;
        this.signalCollector = signalCollector;
        this.utilHelper = utilHelper;
        this.sessionState = sessionState;
    }

    public final FutureValue createBundle() {
        TaskGraph exec = executor;
        zzfcu scope = zzfcu.B;
        return TaskChain.start(signalCollector.collect(new Bundle()), scope, exec).build();
    }

    public final FutureValue collectSignals() {
        // Each call builds a new bundle future, so calling collectSignals twice calls the
        // collector twice.
        FutureValue bundleFuture = createBundle();
        return executor.combine(zzfcu.W, bundleFuture, (FutureValue) signalsSupplier.get()).then(new CollectedSignalsTask(this, bundleFuture)).build();
    }
}
