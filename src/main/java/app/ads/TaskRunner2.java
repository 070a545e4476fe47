/*
 * Carries two untyped operands and a kind code; run() switches on kind, casts the operands and
 * performs one of nine unrelated jobs. The jobs are: queueing a cache request, scanning a view for
 * text segments, cancelling a future, applying read progress to player state, passing on a task
 * completion source, sending a user property, requesting an app instance id, registering the app
 * and uploading, and setting up the measurement core. The operands must match their kind or the
 * casts throw ClassCastException. Nothing is returned; failures are logged, reported or dropped
 * inside each case.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import app.analytics.AnalyticsResultCallback;
import app.common.ArgumentChecks;
import app.analytics2.AppEventProcessor;
import app.analytics2.AppInstanceIdTask;
import app.analytics2.AppMetadata;
import app.measurement.AppPreferences;
import app.analytics2.AudienceFilterEvaluator;
import app.analytics2.DatabaseStore2;
import app.analytics2.EmptyCallback;
import app.analytics2.EventParcel;
import app.analytics2.IEventService;
import app.analytics2.JobAlarmScheduler;
import app.analytics2.LongPref;
import app.analytics2.ManifestConfig;
import app.measurement.MeasurementCore;
import app.analytics2.NetworkChangeReceiver;
import app.analytics2.RemoteConfigStore;
import app.analytics2.UploadController;
import app.analytics2.UserAttribute;
import app.analytics2.UserPropertyParcel;
import app.analytics2.VersionChecker;
import app.messages.MessageFormatter;
import app.datamatrix.BarcodeHelper.StringDecoder;
import app.util4.SystemTimeSource;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;

public final class TaskRunner2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Operands are stored in the order given: first, then second.
     */
    public TaskRunner2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * This form takes the operands in reverse order, second before first, and does not use the
     * formatter.
     */
    public TaskRunner2(Object second, Object first, int kind, MessageFormatter formatter) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    ((CacheWorker) this.first).networkQueue.put((QueuedRequest) this.second);
                    return;
                } catch (InterruptedException unused) {
                    Thread.currentThread().interrupt();
                    return;
                }
            case 1:
                ViewContentScanner scanner = (ViewContentScanner) this.first;
                View view = (View) this.second;
                Objects.requireNonNull(scanner);
                try {
                    // The collector is built from the scanner's own limits and weights, so each
                    // scan uses the scanner's current settings.
                    SegmentCollector collector = new SegmentCollector(scanner.maxSegments, scanner.minLength, scanner.maxLength, scanner.wordWeight, scanner.lengthWeight, scanner.maxDepth, scanner.maxWords, scanner.collectTags);
                    LifecycleTrackerHolder trackerHolder = com.google.android.gms.ads.internal.zzt.zzb();
                    Context context = null;
                    // The application context is read under the tracker's lock. Without a tracker
                    // the context stays null and the tag check below is skipped.
                    synchronized (trackerHolder.lock) {
                        ActivityLifecycleTracker activityLifecycleTracker = trackerHolder.tracker;
                        if (activityLifecycleTracker != null) {
                            context = activityLifecycleTracker.application;
                        }
                    }
                    if (context != null && !TextUtils.isEmpty(scanner.contentTag)) {
                        Resources resources = context.getResources();
                        StringPreference stringPreference = AdFlags.VIEW_TAG_KEY;
                        // The tag key's resource name comes from a flag value; a view tagged with
                        // the scanner's contentTag is skipped entirely.
                        String str = (String) view.getTag(resources.getIdentifier((String) com.google.android.gms.ads.internal.client.zzba.zzc().getValue(stringPreference), StringDecoder.decode(""), context.getPackageName()));
                        if (str != null && str.equals(scanner.contentTag)) {
                            return;
                        }
                    }
                    Size2 size = scanner.scanView(view, collector);
                    collector.updateScore();
                    // A zero-by-zero size means nothing was scanned, so nothing is queued.
                    if (size.width == 0 && size.height == 0) {
                        return;
                    }
                    int height = size.height;
                    // A nonzero height always queues the collector. Zero height with text queues
                    // it only if it is not already pending. Zero height and zero text length queue
                    // nothing; for example, width 5, height 0 and length 0 return here.
                    if (height != 0 || collector.totalLength != 0) {
                        if (height != 0) {
                            scanner.queue.enqueue(collector);
                            return;
                        }
                        // Segments without height are only queued once.
                        RequestQueue2 requestQueue2 = scanner.queue;
                        boolean queued;
                        // The pending check is made under the queue's lock, but enqueue runs after
                        // that lock is released, so the check and the add are two separate steps.
                        synchronized (requestQueue2.lock) {
                            queued = requestQueue2.pending.contains(collector);
                        }
                        if (queued) {
                            return;
                        }
                        scanner.queue.enqueue(collector);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    LogUtil.errorWithCause(StringDecoder.decode(""), e);
                    String message = StringDecoder.decode("");
                    zzt.zzo().reportException(e, message);
                    return;
                }
            case 2:
                AdErrorReporter errorReporter = (AdErrorReporter) this.second;
                Future future = (Future) this.first;
                // If the reporter has been cancelled, the future is cancelled with interruption;
                // otherwise this case does nothing.
                if (errorReporter.isCancelled()) {
                    future.cancel(true);
                    return;
                }
                return;
            case 3:
                com.google.android.gms.internal.ads.vQjtO_2 playerState = (com.google.android.gms.internal.ads.vQjtO_2) this.second;
                ReadState readState = (ReadState) this.first;
                // The pending count drops by the number of reads in this batch. Only when it
                // reaches zero is the gathered state applied; for example, 3 minus 1 leaves 2 and
                // stops here, while 2 minus 2 goes on.
                int remaining = playerState.uvzj8O - readState.count;
                playerState.uvzj8O = remaining;
                if (readState.finished) {
                    playerState.LNgb1 = readState.bytesRead;
                    playerState.z = true;
                }
                if (readState.hasOffset) {
                    playerState.cTy = readState.offset;
                }
                if (remaining == 0) {
                    TimelineSource timelineSource = readState.info.SXt7;
                    // A move from a non-empty timeline to an empty one resets the two position
                    // fields to -1 and 0.
                    if (!playerState.i7Hbd2.SXt7.isEmpty() && timelineSource.isEmpty()) {
                        playerState.Ge0v = -1;
                        playerState.MfM9w = 0L;
                    }
                    if (!timelineSource.isEmpty()) {
                        List timelines = Arrays.asList(((CompositeTimeline) timelineSource).timelines);
                        // The check requires exactly one timeline per source holder; each holder
                        // then gets the timeline at its own index.
                        Guards.checkState(timelines.size() == playerState.olw.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((SourceHolder) playerState.olw.get(i)).metadata = (TimelineSource) timelines.get(i);
                        }
                    }
                    boolean changed = true;
                    // j keeps this starting value whenever changed ends up false.
                    long j = -9223372036854775807L;
                    if (playerState.z) {
                        // changed becomes false when both the period key and the position match
                        // the current ones, so an unmoved position is not reported as a change.
                        if (readState.info.A.equals(playerState.i7Hbd2.A) && readState.info.B == playerState.i7Hbd2.h) {
                            changed = false;
                        }
                        if (changed) {
                            // Only a non-empty timeline with a non-ad period goes through LwcRF
                            // with the new period and position; otherwise just the position is
                            // taken.
                            if (!timelineSource.isEmpty() && !readState.info.A.isAd()) {
                                com.google.android.gms.internal.ads.LqLQv_2 info = readState.info;
                                PeriodKey periodKey = info.A;
                                j = info.B;
                                playerState.LwcRF(timelineSource, periodKey, j);
                            } else {
                                j = readState.info.B;
                            }
                        }
                    } else {
                        changed = false;
                    }
                    // The flag set by finished reads is cleared before the update is sent, so the
                    // next batch starts from a clean state.
                    playerState.z = false;
                    playerState.NKzC3(readState.info, 1, playerState.cTy, false, changed, playerState.LNgb1, j, -1);
                    return;
                }
                return;
            case 4:
                ((com.google.android.gms.internal.appset.SXt7_2) this.second).A((TaskCompletionSource) this.first);
                return;
            case 5:
                // Must run on the worker thread after initialisation. The bundle must be non-null
                // and its first string non-empty, or the checks throw.
                AppEventProcessor appEventProcessor = (AppEventProcessor) this.first;
                Bundle bundle = (Bundle) this.second;
                appEventProcessor.checkOnWorkerThread();
                appEventProcessor.checkInitialized();
                ArgumentChecks.checkNotNull(bundle);
                String string = bundle.getString(StringDecoder.decode(""));
                ArgumentChecks.checkNotEmpty(string);
                // When the host is disabled, the property is dropped after a warning.
                if (!appEventProcessor.host.isEnabled()) {
                    appEventProcessor.host.getLogger().warn.log(StringDecoder.decode(""));
                    return;
                }
                UserAttribute userAttribute = new UserAttribute(string, 0L, null, "");
                EventParcel eventParcel;
                // If buildEvent rejects its arguments, the whole property is dropped without any
                // log.
                try {
                    eventParcel = appEventProcessor.host.getUtils().buildEvent(bundle.getString(StringDecoder.decode("")), bundle.getString(StringDecoder.decode("")), bundle.getBundle(StringDecoder.decode("")), "", bundle.getLong(StringDecoder.decode("")), true);
                } catch (IllegalArgumentException unused2) {
                    return;
                }
                UserPropertyParcel userPropertyParcel = new UserPropertyParcel(bundle.getString(StringDecoder.decode("")), "", userAttribute, bundle.getLong(StringDecoder.decode("")), bundle.getBoolean(StringDecoder.decode("")), bundle.getString(StringDecoder.decode("")), null, bundle.getLong(StringDecoder.decode("")), null, bundle.getLong(StringDecoder.decode("")), eventParcel);
                appEventProcessor.host.getServiceClient().sendUserProperty(userPropertyParcel);
                return;
            case 6:
                // The task is built from fresh metadata and queued on the upload controller rather
                // than run here; the callback is handed to that task.
                UploadController controller = ((AppMeasurementDynamiteService) this.first).A.getServiceClient();
                AnalyticsResultCallback callback = (AnalyticsResultCallback) this.second;
                controller.checkOnWorkerThread();
                controller.checkInitialized();
                controller.enqueueTask(new AppInstanceIdTask(controller, controller.buildMetadata(false), callback));
                return;
            case 7:
                UploadController uploadController = (UploadController) this.first;
                IEventService service = uploadController.service;
                // With no bound service, this logs an error and returns before touching the
                // metadata.
                if (service == null) {
                    uploadController.host.getLogger().error.log(StringDecoder.decode(""));
                    return;
                }
                try {
                    ArgumentChecks.checkNotNull((AppMetadata) this.second);
                    // Steps run in order: register the app, clear the local store, upload batches,
                    // schedule the next upload. A RemoteException at any step logs and skips the
                    // steps after it.
                    service.registerApp((AppMetadata) this.second);
                    ((UploadController) this.first).host.getAnalyticsStore().clear();
                    ((UploadController) this.first).uploadBatches(service, null, (AppMetadata) this.second);
                    ((UploadController) this.first).scheduleNextUpload();
                    return;
                } catch (RemoteException e2) {
                    ((UploadController) this.first).host.getLogger().error.log(StringDecoder.decode(""), e2);
                    return;
                }
            default:
                // Any kind not listed above lands here. Each component is built, registered and
                // then stored on the core, in a fixed order, before initialized is set.
                MeasurementCore core = (MeasurementCore) this.first;
                core.getScheduler().checkOnWorkerThread();
                core.versionChecker = new VersionChecker(core);
                DatabaseStore2 database = new DatabaseStore2(core);
                database.register();
                core.database = database;
                ManifestConfig manifestConfig = core.getManifestConfig();
                RemoteConfigStore remoteConfig = core.remoteConfig;
                // The remote config must already be set, because it becomes the manifest config's
                // parser.
                ArgumentChecks.checkNotNull(remoteConfig);
                manifestConfig.parser = remoteConfig;
                AppPreferences preferences = new AppPreferences(core);
                preferences.register();
                core.preferences = preferences;
                AudienceFilterEvaluator audienceFilterEvaluator = new AudienceFilterEvaluator(core);
                audienceFilterEvaluator.register();
                core.audienceEvaluator = audienceFilterEvaluator;
                EmptyCallback emptyCallback = new EmptyCallback(core);
                emptyCallback.register();
                core.emptyCallback = emptyCallback;
                JobAlarmScheduler jobAlarmScheduler = new JobAlarmScheduler(core);
                jobAlarmScheduler.register();
                core.alarmScheduler = jobAlarmScheduler;
                core.networkReceiver = new NetworkChangeReceiver(core);
                // A count mismatch is only logged; initialisation still goes on and the core is
                // still marked initialized.
                if (core.startedCount != core.expectedCount) {
                    core.getLogger().error.log(StringDecoder.decode(""), core.startedCount, core.expectedCount);
                }
                core.initialized = true;
                // Second phase on the same core: the database must be registered, then it is
                // prepared.
                MeasurementCore core2 = (MeasurementCore) this.first;
                core2.getScheduler().checkOnWorkerThread();
                DatabaseStore2 database2 = core2.database;
                MeasurementCore.ensureRegistered(database2);
                database2.prepare();
                // startTime is written only while it is still 0, so it keeps the time of the first
                // run. The clock cast requires a SystemTimeSource, though the time itself comes
                // straight from System.currentTimeMillis.
                if (core2.preferences.startTime.getValue() == 0L) {
                    LongPref longPref = core2.preferences.startTime;
                    Objects.requireNonNull((SystemTimeSource) core2.getClock());
                    longPref.setValue(System.currentTimeMillis());
                }
                core2.onInitialized();
                return;
        }
    }
}
