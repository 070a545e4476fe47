/*
 * Builds the future that loads an ad for one request. A request whose ad unit id passes the zzs
 * check is not loaded and gets a zzdvi error future; any other request is loaded through
 * function0. The result of either branch is then run through asyncFunction, with a recovery step
 * for zzdvi failures. Every chained stage runs on the stored executor. The other constructor
 * fields are only stored here, and the loader passes itself to the recovery transformer.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdvi;

import java.util.concurrent.ExecutionException;

public final class AdLoader4 {
    public final ListeningExecutorService executor;
    public final ConnectionClient store;
    public final Supplier scheduler;
    public final ScheduledEventReporter config;
    public final Context context;
    public final ParcelableVersion version;

    public AdLoader4(ListeningExecutorService executorService, ConnectionClient appMeasurementSdk, Supplier scheduledExecutorService, ScheduledEventReporter scheduledEventReporter, Context context, ParcelableVersion parcelableVersion) {
        this.executor = executorService;
        this.store = appMeasurementSdk;
        this.scheduler = scheduledExecutorService;
        this.config = scheduledEventReporter;
        this.context = context;
        this.version = parcelableVersion;
    }

    public final ListenableFuture loadAd(AdRequestParcel adRequestParcel, Mapper function0, Mapper function02, ThrowingFunction3 asyncFunction) {
        ListenableFuture future;
        String str = adRequestParcel.adUnitId;
        zzt.zzp();
        // When the zzs check on the ad unit id returns true, function0 is never called, and the
        // chain starts from a future built around a zzdvi error with code 1.
        if (zzs.zzy(str)) {
            zzdvi error = new zzdvi(1);
            future = new com.google.android.gms.internal.ads.V27cV_2(error);
        } else {
            // ExecutionException failures of the loading future are mapped by ErrorMapper.INSTANCE
            // on the executor.
            future = com.google.android.gms.internal.ads.cTy_2.SQ(function0.create(adRequestParcel), ExecutionException.class, ErrorMapper.INSTANCE, this.executor);
        }
        // Both branches feed asyncFunction. A zzdvi failure, such as the code-1 error from the
        // rejected branch, goes to FutureTransformer2, which receives this loader, function02, the
        // request and asyncFunction.
        return com.google.android.gms.internal.ads.cTy_2.SQ(com.google.android.gms.internal.ads.cTy_2.FMa8j(FutureChain.from(future), asyncFunction, this.executor), zzdvi.class, new FutureTransformer2(this, function02, adRequestParcel, asyncFunction, 0), this.executor);
    }
}
