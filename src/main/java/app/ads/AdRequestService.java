/*
 * Binder-side service that answers ad and signal requests by building pipelines of futures and
 * delivering their results to a ParcelFileCallback. Each binder entry point reads the caller's uid
 * with Binder.getCallingUid and passes it with the request parcel to a DefaultPlanFactory, whose
 * RequestPlan supplies the future builder, the batcher and the signal sources. buildAdRequest
 * either runs a fresh signal collection or reuses a PendingRequest taken from pendingRequests by
 * its label. buildRequestWithSignals and fetchSignalsFromRequest check flags first and return an
 * already-failed future when a check fails. Every entry point ends in deliverResponse, which maps
 * the result and attaches the callback adapter.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.Binder;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzfcu;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import javax.annotation.concurrent.GuardedBy;

/**
 * Service implementation for handling ad requests.
 */
public final class AdRequestService extends AbstractBinderStub {
    public final Context context;
    public final PlanFactory requestBuilder;
    public final AdExecutorService executor;
    public final AdSignalBuilder requestFactory;
    public final ScheduledEventReporter settings;
    public final TaskTracker callbacks;
    /**
     * This queue is read and changed in this class only inside the synchronized
     * removePendingRequest, so every removal holds this instance's monitor.
     */
    @GuardedBy("this")
    public final ArrayDeque pendingRequests;

    public AdRequestService(
            final Context context,
            final AdExecutorService executor,
            final AdSignalBuilder requestFactory,
            final PlanFactory requestBuilder,
            final TaskTracker callbacks,
            final ArrayDeque pendingRequests,
            final ScheduledEventReporter settings) {
        // AdFlags is initialized from the context before the request methods below read flags such
        // as AdFlags.FLAG_A.
        AdFlags.initialize(context);
        this.context = context;
        this.executor = executor;
        this.requestFactory = requestFactory;
        this.callbacks = callbacks;
        this.requestBuilder = requestBuilder;
        this.pendingRequests = pendingRequests;
        this.settings = settings;
    }

    @Override
    public final void buildAndDeliver(final AdRequestParcel adRequest,
                              final ParcelFileCallback callback) {
        // The uid is read here on the binder thread because getCallingUid only reflects the
        // incoming transaction that the current thread is handling. It becomes the packageId given
        // to the plan factory.
        final ExecutableFuture future = buildAdRequest(adRequest, Binder.getCallingUid());
        deliverResponse(future, callback);
        // Delivery is already set up on the future; when event tracking is on, a BackgroundTask
        // built from callbacks is also handed to the future together with executor.
        if ((Boolean) ConfigKeys.TRACK_EVENTS.get()) {
            ((FutureTask2) future).zzc(new BackgroundTask(Objects.requireNonNull(callbacks), 7), executor);
        }
    }

    public final ExecutableFuture fetchPendingRequest(final String requestId) {
        // With the delay flag off, the call fails with an already-failed future and never touches
        // the queue.
        if (!(Boolean) PlayerDelays.defaultDelay.get()) {
            return new com.google.android.gms.internal.ads.V27cV_2(
                    new Exception(Strings.StringDecoder.decode("")));
        }

        final PendingToken token = new PendingToken();
        // Removal takes the entry out of the queue, so a second call with the same id finds
        // nothing and fails.
        final PendingRequest pendingRequest = removePendingRequest(requestId);
        if (pendingRequest == null) {
            // The failure message has the requested id appended, which makes it possible to tell
            // which lookup missed.
            return new com.google.android.gms.internal.ads.V27cV_2(
                    new Exception(Strings.StringDecoder.decode("") + requestId));
        }
        
        return com.google.android.gms.internal.ads.cTy_2.ObtS3B(token);
    }

    /**
     * Removes and returns the queued request with the given label, or null if none matches.
     */
    @Nullable
    public final synchronized PendingRequest removePendingRequest(final String requestId) {
        // Linear scan in queue order. The first entry whose label equals requestId is removed
        // through the iterator, so the deque is changed only through the iterator that is walking
        // it. When several entries share a label, one is removed per call, oldest first. A null
        // requestId never matches, because equals(null) is false, so the method returns null.
        final Iterator it = pendingRequests.iterator();
        while (it.hasNext()) {
            final PendingRequest current = (PendingRequest) it.next();
            if (current.label.equals(requestId)) {
                it.remove();
                return current;
            }
        }
        return null;
    }

    public final ExecutableFuture fetchSignalsFromRequest(final AdRequestParcel adRequest, final int packageId) {
        final Context appContext = context;
        final AdSessionFactory sessionFactory =
                zzt.zzf().A(appContext, ParcelableVersion.current(), settings);
        // When signal collection is disabled, the caller gets an already-failed future and no plan
        // is built.
        if (!(Boolean) SignalFlags.ENABLED.get()) {
            return new com.google.android.gms.internal.ads.V27cV_2(
                    new Exception(Strings.StringDecoder.decode("")));
        }
        
        // A new plan is built for each call from the request and the caller uid; every provider
        // read below comes from it.
        final RequestPlan plan = ((DefaultPlanFactory) requestBuilder).buildPlan(adRequest, packageId);
        final Context planContext = (Context) plan.parts.root.context;
        // The plan's root context is checked as non-null before it is handed to BootstrapManager.
        Checks.checkNotNull(planContext);
        final ParentSignalSource parentSdk = (ParentSignalSource) plan.parts.lazyValues.get();
        final Scheduler3 supplemental = plan.signals();
        final ContextCore source = plan.sources();
        final CacheLoader accessSupplier = sources.of(plan.clockProvider);
        final CacheLoader loadAction = sources.of(plan.configProvider);
        final CacheLoader updateAction = sources.of(plan.settingsProvider);
        final CacheLoader requestProvider = sources.of(plan.storeProvider);
        sources.of(plan.flagProvider);
        final CacheLoader persistentValue = sources.of(plan.executorProvider);
        final CacheLoader stagedValue = sources.of(plan.contextProvider);
        sources.of(plan.loggerProvider);
        final CacheLoader batchValue = sources.of(plan.tokenProvider);
        final Executor2 boundExecutor = com.google.android.gms.internal.ads.CJD_2.SXt7;
        Checks.checkNotNull(boundExecutor);
        final AdRequestBatcher refreshValue = (AdRequestBatcher) plan.batcherProvider.get();
        final LoadScheduler lifecycleValue = (LoadScheduler) plan.parts.ownerProvider.get();
        // The parent SDK source, the supplemental signals and the context source are always
        // included. Being a HashSet, the collection holds each collector only once, even if two
        // providers return the same object.
        final HashSet dependencies = new HashSet<>();
        dependencies.add(parentSdk);
        dependencies.add(supplemental);
        dependencies.add(source);
        // Optional signal collectors are only added when their flag is on.
        if ((Boolean) zzba.zzc().SXt7(AdFlags.FLAG_A)) {
            dependencies.add((SignalCollector) accessSupplier.get());
        }
        if ((Boolean) zzba.zzc().SXt7(AdFlags.FLAG_B)) {
            dependencies.add((SignalCollector) loadAction.get());
        }
        if ((Boolean) zzba.zzc().SXt7(AdFlags.FLAG_C)) {
            dependencies.add((SignalCollector) updateAction.get());
        }
        if ((Boolean) zzba.zzc().SXt7(AdFlags.FLAG_D)) {
            dependencies.add((SignalCollector) requestProvider.get());
        }
        if ((Boolean) zzba.zzc().SXt7(AdFlags.FLAG_E)) {
            dependencies.add((SignalCollector) persistentValue.get());
        }
        if ((Boolean) zzba.zzc().SXt7(AdFlags.FLAG_F)) {
            dependencies.add((SignalCollector) stagedValue.get());
        }
        if ((Boolean) zzba.zzc().SXt7(AdFlags.FLAG_G)) {
            dependencies.add((SignalCollector) batchValue.get());
        }
        // BootstrapManager gets exactly the collector set chosen above, together with the shared
        // CJD_2.SXt7 executor, the batcher and the load scheduler from the plan.
        final BootstrapManager orchestrator =
                new BootstrapManager(planContext, boundExecutor, dependencies, refreshValue, lifecycleValue);
        final AsyncPipeline asyncTransform =
                sessionFactory.createSession(
                        Strings.StringDecoder.decode(""),
                        Globals.HELPER,
                        Globals.PROVIDER);
        // The report builder for this signal path is created with the value 22. The other request
        // paths use 9, 10 and 11.
        final ErrorReportBuilder errorBuilder =
                CoreUtils.ReportFactory.createImplementation(
                        this.context,
                        22);
        
        // Pipeline order: the request extras feed the first stage, MultiTypeHandler wrapping the
        // report builder is chained next, SignalMapper runs the orchestrator on the result, and a
        // second stage applies the session transform. Reordering these stages changes what each
        // one receives as input.
        final FutureTask2 signalFuture =
                plan.builder()
                        .stage(zzfcu.PTlg4, com.google.android.gms.internal.ads.cTy_2.ObtS3B(adRequest.extras))
                        .chain(new MultiTypeHandler(errorBuilder, 7))
                        .transform(new SignalMapper(orchestrator, 1))
                        .stage(zzfcu.Sl7VsS)
                        .transform(asyncTransform)
                        .build();
        
        final AdRequestBatcher fact = plan.createBatcher();
        // The batcher's format code is derived from a string list in the extras.
        // Bundle.getStringArrayList returns null when the key is absent, and that null is passed
        // on as it is.
        fact.inferFormatCode(adRequest.extras.getStringArrayList(Strings.StringDecoder.decode("")));
        // Ties the future, the batcher and the report builder together. Only this path passes
        // true; every other cleanup call in this class passes false.
        Cleanup.cleanup(signalFuture, fact, errorBuilder, true);
        
        if ((Boolean) ConfigKeys.TRACK_SIGNAL_EVENTS.get()) {
            signalFuture.zzc(new BackgroundTask(Objects.requireNonNull(callbacks), 7), executor);
        }
        
        return signalFuture;
    }

    public final ExecutableFuture buildRequestWithSignals(final AdRequestParcel adRequest, final int packageId) {
        // Three guards, each returning an already-failed future: the delay flag, a missing
        // adSelection, and a zero width or height. For example, a 320 by 0 selection passes the
        // first two checks, fails the third, and no plan is built.
        if (!(Boolean) PlayerDelays.defaultDelay.get()) {
            return new com.google.android.gms.internal.ads.V27cV_2(
                    new Exception(Strings.StringDecoder.decode("")));
        }
        if (adRequest.adSelection == null) {
            return new com.google.android.gms.internal.ads.V27cV_2(
                    new Exception(Strings.StringDecoder.decode("")));
        }
        if (adRequest.adSelection.width == 0 || adRequest.adSelection.height == 0) {
            return new com.google.android.gms.internal.ads.V27cV_2(
                    new Exception(Strings.StringDecoder.decode("")));
        }
        final AdSessionFactory sessionFactory =
                zzt.zzf().A(context, ParcelableVersion.current(), settings);
        final RequestPlan plan = ((DefaultPlanFactory) requestBuilder).buildPlan(adRequest, packageId);
        // A single builder is shared by the signal future and the callback future so that both are
        // stages of the same pipeline.
        final FutureBuilder builder = plan.builder();
        // callbackFuture is built as a stage fed by signalFuture inside addSignalCallback, so it
        // depends on the signals this call produces.
        final ExecutableFuture signalFuture = buildSignalsFuture(adRequest, builder, plan);
        final AdRequestBatcher schedule = plan.createBatcher();
        final ErrorReportBuilder errorReportBuilder =
                CoreUtils.ReportFactory.createImplementation(
                        context,
                        9);
        
        final ExecutableFuture callbackFuture =
                addSignalCallback(signalFuture, builder, sessionFactory, schedule, errorReportBuilder);
        
        // Both futures are joined, and ResultHandler then combines their results with the request
        // and the report builder.
        return builder
                .allOf(zzfcu.MfM9w, signalFuture, callbackFuture)
                .then(
                        new ResultHandler(
                                this,
                                callbackFuture,
                                signalFuture,
                                adRequest,
                                errorReportBuilder))
                .build();
    }

    public final ExecutableFuture buildAdRequest(final AdRequestParcel adRequest, final int packageId) {
        final AdSessionFactory sessionFactory =
                zzt.zzf().A(context, ParcelableVersion.current(), settings);
        final RequestPlan plan = ((DefaultPlanFactory) requestBuilder).buildPlan(adRequest, packageId);
        final AsyncPipeline asyncTransform =
                sessionFactory.createSession(
                        Strings.StringDecoder.decode(""),
                        SessionKeys.DEFAULT,
                        Globals.PROVIDER);
        
        ExecutableFuture wrappedSignals = null;
        PendingRequest pendingRequest;
        
        // With the delay flag off, no pending request is looked up, and a non-empty sessionId is
        // only passed to zze.zza. With the flag on, the queued request whose label equals
        // requestId is taken out of the queue; when none matches, the miss goes to zze.zza and the
        // fresh path is used.
        if (!(Boolean) PlayerDelays.defaultDelay.get()) {
            pendingRequest = null;
            if (adRequest.sessionId != null && !adRequest.sessionId.isEmpty()) {
                zze.zza(Strings.StringDecoder.decode(""));
            }
        } else {
            pendingRequest = removePendingRequest(adRequest.requestId);
            if (pendingRequest == null) {
                zze.zza(Strings.StringDecoder.decode(""));
            }
        }
        
        final ErrorReportBuilder innerErrorBuilder;
        // A reused pending request brings its own error report builder, so reporting continues on
        // that builder; otherwise a new builder is created with the value 9.
        if (pendingRequest == null) {
            innerErrorBuilder =
                    CoreUtils.ReportFactory.createImplementation(
                            context,
                            9);
        } else {
            innerErrorBuilder = pendingRequest.errorBuilder;
        }
        
        final AdRequestBatcher schedule = plan.createBatcher();
        schedule.inferFormatCode(adRequest.extras.getStringArrayList(Strings.StringDecoder.decode("")));
        
        // The configurator, the fetcher and the query report builder are created once here and
        // shared by both branches below.
        final RequestConfigurator requestConfigurator =
                new RequestConfigurator(
                        adRequest.loadId,
                        schedule,
                        innerErrorBuilder);
        
        // adRequest.adConfig is dereferenced here, so it must not be null on this path.
        final HttpFetcher2 httpFetcher =
                new HttpFetcher2(
                        context,
                        adRequest.adConfig.appSettings);
        
        final FutureBuilder resultTransformBuilder = plan.builder();
        
        final ErrorReportBuilder queryBuilder =
                CoreUtils.ReportFactory.createImplementation(
                        context,
                        11);
        
        ExecutableFuture finalFuture;
        
                // Fresh path: signals are collected, the callback stage is chained onto them, and
                // FuturePairCallable pairs the two as input to the configurator, the report
                // handler and the HTTP fetch. ResultCombiner then merges the render, signal and
                // callback results before the session transform.
                if (pendingRequest == null) {
                    final ExecutableFuture signalFuture =
                            buildSignalsFuture(adRequest, resultTransformBuilder, plan);
        
                    final ExecutableFuture callbackFuture =
                            addSignalCallback(signalFuture, resultTransformBuilder,
                                    sessionFactory, schedule, innerErrorBuilder);
        
                    final ErrorReportBuilder requestSignalBuilder =
                            CoreUtils.ReportFactory.createImplementation(
                                    context,
                                    10);
        
                    final FutureTask2 renderFuture =
                            resultTransformBuilder
                                    .allOf(zzfcu.d5, callbackFuture, signalFuture)
                                    .then(new FuturePairCallable(signalFuture, callbackFuture))
                                    .chain(requestConfigurator)
                                    .chain(new MultiTypeHandler(requestSignalBuilder, 7))
                                    .chain(httpFetcher)
                                    .build();
        
                    Cleanup.cleanup(renderFuture, schedule, requestSignalBuilder, false);
                    Cleanup.attachCleanup(renderFuture, queryBuilder);
        
                    finalFuture =
                            resultTransformBuilder
                                    .allOf(
                                            zzfcu.t,
                                            signalFuture,
                                            callbackFuture,
                                            renderFuture)
                                    .then(
                                            new ResultCombiner(
                                                    renderFuture, signalFuture, callbackFuture))
                                    .transform(asyncTransform)
                                    .build();
                } else {
                    // Reuse path: the stored extra and JSON from the pending request take the
                    // place of collected signals. No signal or callback future is built, and the
                    // fetch starts directly from this pair.
                    final JsonResultPair resultPair =
                            new JsonResultPair(pendingRequest.extra, pendingRequest.json);
        
                    final ErrorReportBuilder requestSignalBuilder =
                            CoreUtils.ReportFactory.createImplementation(
                                    context,
                                    10);
        
                    final FutureTask2 renderFuture =
                            resultTransformBuilder
                                    .stage(zzfcu.d5, com.google.android.gms.internal.ads.cTy_2.ObtS3B(resultPair))
                                    .chain(requestConfigurator)
                                    .chain(new MultiTypeHandler(requestSignalBuilder, 7))
                                    .chain(httpFetcher)
                                    .build();
        
                    Cleanup.cleanup(renderFuture, schedule, requestSignalBuilder, false);
        
                    // The pending request itself is wrapped as a future so that FutureCombiner can
                    // join it with the render result in the same way the fresh path joins its
                    // futures.
                    wrappedSignals = com.google.android.gms.internal.ads.cTy_2.ObtS3B(pendingRequest);
                    
                    Cleanup.attachCleanup(renderFuture, queryBuilder);
        
                    finalFuture =
                            resultTransformBuilder
                                    .allOf(
                                            zzfcu.t,
                                            renderFuture,
                                            wrappedSignals)
                                    .then(
                                            new FutureCombiner(
                                                    renderFuture, wrappedSignals))
                                    .transform(asyncTransform)
                                    .build();
                }
        
        // This last cleanup is on the outermost future and covers the batcher and the query
        // builder for whichever branch ran.
        Cleanup.cleanup(finalFuture, schedule, queryBuilder, false);
        return finalFuture;
    }

    @Override
    public final void deliverNewSignals(final AdRequestParcel adRequest,
                              final ParcelFileCallback callback) {
        // Like the other binder entry points, this reads the caller uid on the calling thread,
        // builds its future and leaves all result handling to deliverResponse.
        final ExecutableFuture future = buildRequestWithSignals(adRequest, Binder.getCallingUid());
        deliverResponse(future, callback);
    }

    @Override
    public final void deliverSignals(final AdRequestParcel adRequest,
                               final ParcelFileCallback callback) {
        final ExecutableFuture resultFuture = fetchSignalsFromRequest(adRequest, Binder.getCallingUid());
        deliverResponse(resultFuture, callback);
    }

    @Override
    public final void deliverPendingSignals(final String s,
                                     final ParcelFileCallback callback) {
        // No uid is read here because the lookup goes by request id alone.
        final ExecutableFuture resultFuture = fetchPendingRequest(s);
        deliverResponse(resultFuture, callback);
    }

    public final void deliverResponse(final ExecutableFuture resultFuture,
                                final ParcelFileCallback callback) {
        // The result is mapped by AdResultMapper on CJD_2.SXt7, and CallbackAdapter is attached to
        // the mapped future on CJD_2.J4fluk. The callback therefore works with the mapped future,
        // and the already-failed futures from the guard checks reach it through the same route.
        final ExecutableFuture mappedFuture =
                com.google.android.gms.internal.ads.cTy_2.FMa8j(
                        resultFuture,
                        new AdResultMapper(this, 2),
                        com.google.android.gms.internal.ads.CJD_2.SXt7);

        final CallbackAdapter adapter =
                new CallbackAdapter(this, callback, 9);
        com.google.android.gms.internal.ads.cTy_2.o8Q(mappedFuture, adapter,
                com.google.android.gms.internal.ads.CJD_2.J4fluk);
    }

    /**
     * Builds the future that produces the signals for the request's extras.
     */
    public static ExecutableFuture buildSignalsFuture(
            final AdRequestParcel adRequest,
            final FutureBuilder resultTransformBuilder,
            final RequestPlan plan) {
        // The extras start a stage tagged zzfcu.z, SwitchingFunction uses the plan to turn them
        // into signals, and Assertions.INSTANCE is chained last. The method keeps no state, so
        // each caller gets its own future from its own builder.
        return
                resultTransformBuilder
                        .stage(zzfcu.z, com.google.android.gms.internal.ads.cTy_2.ObtS3B(adRequest.extras))
                        .transform(
                                new SwitchingFunction(
                                        plan, 2))
                        .chain(
                                Assertions.INSTANCE)
                        .build();
    }

    /**
     * Chains a session stage onto the signal future and, if enabled, reports its outcome.
     */
    public static ExecutableFuture addSignalCallback(
            final ExecutableFuture signalFuture,
            final FutureBuilder resultTransformBuilder,
            final AdSessionFactory sessionFactory,
            final AdRequestBatcher schedule,
            final ErrorReportBuilder errorReportBuilder) {
        // This session is created with SecurityKit.DEFAULT_INSTANCE, whereas the outer transforms
        // in this class use Globals.PROVIDER.
        final AsyncPipeline asyncTransform =
                sessionFactory.createSession(
                        Strings.StringDecoder.decode(""),
                        Globals.HELPER,
                        SecurityKit.DEFAULT_INSTANCE);
        
        // Cleanup for the report builder is attached to signalFuture before the callback stage is
        // built on top of it.
        Cleanup.attachCleanup(signalFuture, errorReportBuilder);
        
        final FutureTask2 callbackFuture =
                resultTransformBuilder
                        .stage(
                                zzfcu.cTy,
                                signalFuture)
                        .transform(asyncTransform)
                        .build();
        
        // When the secondary flag is set, BatcherCallback receives the callback future's outcome
        // on J4fluk, together with the batcher and the report builder. The returned future is the
        // same whether or not the flag is set.
        final Boolean isEnabled = (Boolean) ConfigConstants.secondaryFlag.get();
        if (isEnabled) {
            com.google.android.gms.internal.ads.cTy_2.o8Q(
                    FutureAdapters.adapt(callbackFuture),
                    new BatcherCallback(schedule, errorReportBuilder),
                    com.google.android.gms.internal.ads.CJD_2.J4fluk);
        }
        
        return callbackFuture;
    }
}
