/*
 * One Runnable for several deferred tasks chosen by mode, each reading up to three stored objects.
 * Mode 0 hands a loaded ad manager view to its listener. Mode 1 updates a database row and drains
 * pending work. Mode 2 posts a consent callback and may prepare a consent form. Mode 3 serializes
 * an event bundle into a stored row, and any other mode logs and finishes a scheduled job.
 */
package app.ads;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.ump.ConsentInformation$PrivacyOptionsRequirementStatus;

import java.util.Iterator;

import app.analytics.EventListMessage;
import app.analytics.ItemProto;
import app.analytics.MessageBuilder;
import app.analytics.ParamsBuilder;
import app.analytics2.BundleConverter;
import app.analytics2.Checks;
import app.analytics2.DatabaseStore2;
import app.analytics2.EventParams;
import app.analytics2.IntentRouter;
import app.analytics2.JobServiceCallback;
import app.analytics2.Logger2;
import app.analytics2.MeasurementCore;
import app.analytics2.RemoteServiceImpl;
import app.callbacks.ConsentCallback;
import app.common.ArgChecks;
import app.consent.ConsentInfoRequester;
import app.consent.ConsentRequestTask;
import app.consent.ConsentResult;
import app.consent.ErrorResult;
import app.consent.PendingState;
import app.consent.TaskRunnable;
import app.consent.ThreadUtils;
import app.consent.WebConsentForm;
import app.inject.FormComponentBuilder;
import app.datamatrix.BarcodeHelper.StringDecoder;
public final class TaskRunnable2 implements Runnable {
    public final int mode;
    public final Object data1;
    public final Object data2;
    public final Object data3;

    /**
     * Fixes mode 0: data1 is the listener, data2 the view and data3 the request.
     */
    public TaskRunnable2(AdManagerViewListener adManagerViewListener, AdManagerAdView adManagerAdView, zzbu zzbuVar) {
        this.mode = 0;
        this.data1 = adManagerViewListener;
        this.data2 = adManagerAdView;
        this.data3 = zzbuVar;
    }

    /**
     * Argument order differs from field order: obj becomes data2, obj2 becomes data3 and obj3
     * becomes data1.
     */
    public TaskRunnable2(Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.data2 = obj;
        this.data3 = obj2;
        this.data1 = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // The listener is told only when zzb accepts the request; otherwise a warning is
                // logged.
                if (((AdManagerAdView) this.data2).zzb((zzbu) this.data3)) {
                    AdManagerViewListener adManagerViewListener = (AdManagerViewListener) this.data1;
                    adManagerViewListener.listener.onAdManagerAdViewLoaded((AdManagerAdView) this.data2);
                    return;
                }
                LogUtil.warn(StringDecoder.decode(""));
                return;
            case 1:
                // data2 is the database, data3 the where-clause argument and data1 the source used
                // for draining.
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) this.data2;
                String str = (String) this.data3;
                Source source = (Source) this.data1;
                int i = DatabaseHelper2.DB_VERSION;
                ContentValues contentValues = new ContentValues();
                // Sets one column to 1 on rows matching str, then drains pending entries for the
                // source on the same database.
                contentValues.put(StringDecoder.decode(""), (Integer) 1);
                sQLiteDatabase.update(StringDecoder.decode(""), contentValues, StringDecoder.decode(""), new String[]{str});
                DatabaseHelper2.drainPending(sQLiteDatabase, source);
                return;
            case 2:
                ConsentInfoRequester consentInfoRequester = (ConsentInfoRequester) this.data2;
                // The callback is posted to the requester's handler before any form work, so it
                // runs whatever the status is.
                consentInfoRequester.handler.post(new ConsentRequestTask((ConsentCallback) this.data3));
                // Form preparation runs only when the status is something other than B.
                if (((ConsentResult) this.data1).privacyStatus != ConsentInformation$PrivacyOptionsRequirementStatus.B) {
                    PendingState pendingState = consentInfoRequester.pendingState;
                    ErrorResult error = (ErrorResult) pendingState.resultRef.get();
                    // With no stored ErrorResult there is nothing to build a form from, so the
                    // task ends here.
                    if (error == null) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        return;
                    }
                    FormComponentBuilder builder = (FormComponentBuilder) pendingState.provider.get();
                    // The builder must receive the error before build is called. The form is then
                    // marked shown before it is posted to the main thread.
                    builder.result = error;
                    WebConsentForm webConsentForm = (WebConsentForm) builder.build().formProvider.get();
                    webConsentForm.wasShown = true;
                    ThreadUtils.mainHandler.post(new TaskRunnable(pendingState, webConsentForm));
                }
                return;
            case 3:
                // data2 is the service, data3 the key string and data1 the bundle of parameters.
                RemoteServiceImpl remoteServiceImpl = (RemoteServiceImpl) this.data2;
                String str2 = (String) this.data3;
                Bundle bundle = (Bundle) this.data1;
                DatabaseStore2 databaseStore2 = remoteServiceImpl.components.databaseStore;
                // These checks must pass, on the store's worker thread with the store ready,
                // before any database work starts.
                Checks.checkComponent(databaseStore2);
                databaseStore2.checkOnWorkerThread();
                databaseStore2.checkReady();
                MeasurementCore measurementCore = databaseStore2.core;
                String label = StringDecoder.decode("");
                // An empty key is rejected here before any parameter handling.
                ArgChecks.checkNotEmpty(str2);
                ArgChecks.checkNotEmpty(label);
                TextUtils.isEmpty("");
                EventParams eventParams;
                // Works on a copy, so the caller's bundle is not changed; a null or empty bundle
                // gives empty params.
                if (bundle != null && !bundle.isEmpty()) {
                    Bundle bundle2 = new Bundle(bundle);
                    Iterator<String> iterator = bundle2.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Null keys, and values that normalizeValue rejects, are logged and
                        // removed through the iterator, which allows dropping entries during the
                        // loop.
                        if (key == null) {
                            measurementCore.getLogger().errorLogger.log(StringDecoder.decode(""));
                            iterator.remove();
                            continue;
                        }
                        Object normalized = measurementCore.getUtils().normalizeValue(key, bundle2.get(key));
                        if (normalized == null) {
                            measurementCore.getLogger().warnLogger.logArg(StringDecoder.decode(""), measurementCore.scheduler.formatParam(key));
                            iterator.remove();
                            continue;
                        }
                        // Accepted values are written back in their normalized form.
                        measurementCore.getUtils().putValue(bundle2, key, normalized);
                    }
                    eventParams = new EventParams(bundle2);
                } else {
                    eventParams = new EventParams(new Bundle());
                }
                BundleConverter bundleConverter = databaseStore2.manager.converter;
                Checks.checkComponent(bundleConverter);
                MessageBuilder messageBuilder = EventListMessage.newBuilder7();
                messageBuilder.copyOnWrite();
                // The message timestamp is fixed at 0.
                EventListMessage.setTimestamp((EventListMessage) messageBuilder.instance, 0L);
                // Each remaining parameter becomes one item with its name and converted value; a
                // null value fails checkNotNull.
                for (String str3 : eventParams.bundle.keySet()) {
                    ParamsBuilder paramsBuilder = ItemProto.newBuilder();
                    paramsBuilder.setName(str3);
                    Object value = eventParams.getValue(str3);
                    ArgChecks.checkNotNull(value);
                    bundleConverter.setValue(paramsBuilder, value);
                    messageBuilder.setItemBuilder(paramsBuilder);
                }
                // These serialized bytes are what gets stored, and their length is logged with the
                // key.
                byte[] bytes = ((EventListMessage) messageBuilder.build()).toByteArray();
                databaseStore2.core.getLogger().verboseLogger.logArgs(StringDecoder.decode(""), databaseStore2.core.scheduler.formatKey(str2), bytes.length);
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put(StringDecoder.decode(""), str2);
                contentValues2.put(StringDecoder.decode(""), bytes);
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row with the
                    // same unique key is replaced. A result of -1 means the insert failed and is
                    // logged, and an SQLiteException is logged rather than thrown.
                    if (databaseStore2.openDatabase().insertWithOnConflict(StringDecoder.decode(""), null, contentValues2, 5) == -1) {
                        databaseStore2.core.getLogger().errorLogger.logArg(StringDecoder.decode(""), Logger2.wrapSensitive(str2));
                        return;
                    }
                    return;
                } catch (SQLiteException e3) {
                    databaseStore2.core.getLogger().errorLogger.logArgs(StringDecoder.decode(""), Logger2.wrapSensitive(str2), e3);
                    return;
                }
            default:
                // data2 is the router, whose context must be a JobServiceCallback; data3 is the
                // logger and data1 the job's parameters.
                IntentRouter intentRouter = (IntentRouter) this.data2;
                Logger2 logger2 = (Logger2) this.data3;
                JobParameters jobParameters = (JobParameters) this.data1;
                logger2.verboseLogger.log(StringDecoder.decode(""));
                ((JobServiceCallback) intentRouter.context).finishJob(jobParameters);
                return;
        }
    }
}
