package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Handles the outcome of an ad request and reports it. onError turns the throwable into a zze,
 * records it in the network config, posts a task with it, logs it, ends the session and reports a
 * non-cancelled event. onResult, under the config lock, sets the loader's owner, forwards the
 * result, posts a task and reports a cancelled event with the delivery time and tag. In both paths
 * the report is recorded at once through config.reporter, unless secondaryFlag is on and a batcher
 * exists; in that case the builder is enqueued on the batcher and flushed.
 */
public final class ResultCallback7 implements Callback2 {
    public final ConfigHolder config;
    public final Callback3 session;
    public final AdRequestBatcher listener;
    public final ErrorReportBuilder requestBuilder;
    public final AdapterFactory2 sessionLogger;

    public ResultCallback7(ConfigHolder configHolder, Callback3 callback, AdRequestBatcher hashMap, ErrorReportBuilder builder, AdapterFactory2 sessionLogger) {
        this.config = configHolder;
        this.session = callback;
        this.listener = hashMap;
        this.requestBuilder = builder;
        this.sessionLogger = sessionLogger;
    }

    @Override
    public final void onError(Throwable th) {
        // One zze object is shared by the network record, the posted task, the log line and the
        // report.
        zze asAdError = this.sessionLogger.createSession().toAdError(th);
        this.sessionLogger.createNetworkConfig().record(asAdError);
        this.config.executors.getExecutor().execute(new TaskRunnable3(this, asAdError, 4));
        AdLogger.logError(asAdError.zza, th, StringDecoder.decode(""));
        this.session.onFinished();
        // The direct path puts the error on the builder itself, while the batched path gives the
        // error to the batcher through setRequestInfo instead.
        if (!((Boolean) ConfigConstants.secondaryFlag.get()).booleanValue() || this.listener == null) {
            this.requestBuilder.withAdError(asAdError);
            this.requestBuilder.withThrowable(th);
            this.requestBuilder.setCancelled(false);
            this.config.reporter.recordEvent(this.requestBuilder.build());
            return;
        }
        this.listener.setRequestInfo(asAdError);
        this.requestBuilder.withThrowable(th);
        this.requestBuilder.setCancelled(false);
        this.listener.enqueue(this.requestBuilder);
        this.listener.flush();
    }

    @Override
    public final void onResult(Object obj) {
        AdLoaderBase adLoaderBase = (AdLoaderBase) obj;
        // The whole success path, including reporting, runs while holding the config monitor.
        // onError takes no lock.
        synchronized (this.config) {
            adLoaderBase.timer.owner.setOwner(this.config.settings.ownerConfig);
            this.session.onResult(adLoaderBase);
            this.config.executors.getExecutor().execute(new DispatchTask2(this, 4));
            // Delivery time and tag go on the builder in the direct path and on the batcher in the
            // batched path.
            if (!((Boolean) ConfigConstants.secondaryFlag.get()).booleanValue() || this.listener == null) {
                this.requestBuilder.withAdRequest(adLoaderBase.scheduler.deliveryTime);
                this.requestBuilder.withDomain(adLoaderBase.requestInfo.tag);
                this.requestBuilder.setCancelled(true);
                this.config.reporter.recordEvent(this.requestBuilder.build());
            } else {
                this.listener.setDeliveryTime(adLoaderBase.scheduler.deliveryTime);
                this.listener.setTag(adLoaderBase.requestInfo.tag);
                this.requestBuilder.setCancelled(true);
                this.listener.enqueue(this.requestBuilder);
                this.listener.flush();
            }
        }
    }
}
