/*
 * Finishes one pending ad load on the PendingAdLoader it holds, for both success and failure. Each
 * callback locks loaderState, clears its pendingFuture and tells callbackHolder the outcome. When
 * the loaderEventsEnabled flag is on, it also queues follow-up tasks on the loader's executor. The
 * outcome then goes to one of two sinks. With secondaryFlag on and a batcher present, the
 * ErrorReportBuilder is attached to the batcher and flushed. Otherwise the report is built and
 * handed to the loader's ScheduledEventReporter. The same signalsRecord instance is filled in on
 * either path.
 */
package app.ads;

import app.tasks.CallbackTask;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;

public final class AdLoadCallback3 implements Callback2 {
    public final PendingAdLoader loaderState;
    public final Callback3 callbackHolder;
    public final AdRequestBatcher cacheEntry;
    public final ErrorReportBuilder signalsRecord;
    public final AdBuilder adsServices;

    public AdLoadCallback3(PendingAdLoader loader, Callback3 callback, AdRequestBatcher batcher, ErrorReportBuilder report, AdBuilder builder) {
        this.loaderState = loader;
        this.callbackHolder = callback;
        this.cacheEntry = batcher;
        this.signalsRecord = report;
        this.adsServices = builder;
    }

    @Override // app.ads.Callback2
    public final void onSuccess(Object obj) {
        // The cast to AdLoaderBase throws ClassCastException if the future yields any other type.
        AdResponse response = (AdLoaderBase) obj;
        synchronized (this.loaderState) {
            // Clearing pendingFuture under the loader's lock marks the load finished before any
            // listener runs.
            this.loaderState.pendingFuture = null;
            ConfigFlag separateLoaderBipartition = ConfigFlags.loaderEventsEnabled;
            boolean mustBipartitionWithHttpCommitment = ((Boolean) zzba.zzc().SXt7(separateLoaderBipartition)).booleanValue();
            if (mustBipartitionWithHttpCommitment) {
                AdRequestHandle httpCommitment = response.request.handle;
                // The request handle is bound to the loader's context and listener before
                // onAdLoaded, so the callback receives an already wired handle.
                httpCommitment.bind(this.loaderState.requestContext);
                ((ConfigHolder4) httpCommitment.config).loadListener = this.loaderState.loadListener;
            }
            this.callbackHolder.onAdLoaded(response);
            boolean mustBipartitionWithHttpCommitment2 = ((Boolean) zzba.zzc().SXt7(separateLoaderBipartition)).booleanValue();
            if (mustBipartitionWithHttpCommitment2) {
                this.loaderState.executor.execute(new CallbackTask(this, 10));
                this.loaderState.executor.execute(new TaskRunnable(this, 8));
            }
            AdRequestBatcher localAdStore;
            boolean retryPolicy = ((Boolean) ConfigConstants.secondaryFlag.value()).booleanValue();
            // Batcher path: the adapter response and metadata go on the batcher, not on the
            // report. The report is only marked successful before the flush.
            if (retryPolicy && (localAdStore = this.cacheEntry) != null) {
                localAdStore.setAdapterResponse(response.adapterResponse.value);
                localAdStore.setResponseMetadata(response.responseMetadata.value);
                ErrorReportBuilder report = this.signalsRecord;
                report.setSuccess(true);
                localAdStore.setReport(report);
                localAdStore.flush();
                return;
            }
            // Direct path: the report itself carries the adapter response and metadata, then is
            // built and sent.
            ScheduledEventReporter eventReporter = this.loaderState.reporter;
            ErrorReportBuilder report = this.signalsRecord;
            report.setAdapterResponse(response.adapterResponse.value);
            report.setResponseMetadata(response.responseMetadata.value);
            report.setSuccess(true);
            eventReporter.report(report.build());
            return;
        }
    }

    @Override // app.ads.Callback2
    public final void onError(Throwable throwable) {
        // The throwable is mapped to a zze before the lock is taken; its zza is the code logged
        // below.
        zze error = this.adsServices.errorMapper().map(throwable);
        synchronized (this.loaderState) {
            this.loaderState.pendingFuture = null;
            // failureListener hears the error first; callbackHolder is told only after the error
            // has been logged.
            this.adsServices.failureListener().onFailure(error);
            ConfigFlag separateLoaderBipartition = ConfigFlags.loaderEventsEnabled;
            boolean mustBipartitionWithHttpCommitment = ((Boolean) zzba.zzc().SXt7(separateLoaderBipartition)).booleanValue();
            if (mustBipartitionWithHttpCommitment) {
                this.loaderState.executor.execute(new MediaTrackTask(this, error));
                this.loaderState.executor.execute(new TaskRunnable9(this, error, 1));
            }
            int errorCode = error.zza;
            AdLogger.logError(errorCode, throwable, Wd.VRf_2.CJD(""));
            this.callbackHolder.onLoadFailed();
            AdRequestBatcher localAdStore;
            boolean retryPolicy = ((Boolean) ConfigConstants.secondaryFlag.value()).booleanValue();
            // Same two-way split as onSuccess. On the batcher path, the zze error goes to the
            // batcher while the report keeps only the throwable.
            if (retryPolicy && (localAdStore = this.cacheEntry) != null) {
                localAdStore.setError(error);
                ErrorReportBuilder report = this.signalsRecord;
                report.setThrowable(throwable);
                report.setSuccess(false);
                localAdStore.setReport(report);
                localAdStore.flush();
                return;
            }
            ScheduledEventReporter eventReporter = this.loaderState.reporter;
            ErrorReportBuilder report = this.signalsRecord;
            report.setError(error);
            report.setThrowable(throwable);
            report.setSuccess(false);
            eventReporter.report(report.build());
            return;
        }
    }
}
