/*
 * Runs one of three jobs chosen by kind. Kind 0 merges a parameter bundle into the activity
 * tracker's stored bundle and enqueues a LogEventTask. Kind 1 publishes a config value into an
 * AtomicReference for a waiting thread. Any other kind asks the upload controller's service to
 * reset data. The first constructor takes kind from its caller; the second fixes it at 2.
 */
package app.analytics2;

import app.strings.StringTable;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

public final class BundleTask implements Runnable {
    /**
     * Picks the branch in run: 0 and 1 come from the first constructor, and any other value,
     * including the 2 set by the second constructor, takes the default branch.
     */
    public final int kind;
    public final Object payload;
    public final Object source;

    public BundleTask(AppEventProcessor tasksProcessor, Object params, int paramsSource) {
        kind = paramsSource;
        source = tasksProcessor;
        payload = params;
    }

    /**
     * payload and source swap roles here: payload holds the controller and source holds the
     * metadata, which matches the casts in the default branch.
     */
    public BundleTask(UploadController uploadController, AppMetadata appMetadata) {
        kind = 2;
        payload = uploadController;
        source = appMetadata;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AppEventProcessor appEventProcessor = (AppEventProcessor) source;
                Bundle bundle = ((Bundle) payload);

                // A null bundle clears all stored parameters by storing a fresh empty Bundle, and
                // nothing is enqueued.
                if (bundle == null) {
                    appEventProcessor.measurement.getActivityTracker().bundleStore.set(new Bundle());
                    return;
                }

                Bundle keepBundle = appEventProcessor.measurement.getActivityTracker().bundleStore.get();
                for (String key : bundle.keySet()) {
                    Object paramValue = bundle.get(key);
                    // Only null, String, Long and Double values are accepted; a null value deletes
                    // the key, and any other type is logged and skipped.
                    if ((paramValue == null) || (paramValue instanceof String) || (paramValue instanceof Long) || (paramValue instanceof Double)) {

                        // Reserved names are checked first, so even a null value cannot remove a
                        // reserved key.
                        if (EventParamValidator.isAppReservedName(key)) {
                            appEventProcessor.measurement.getLogger().warnSecureLogger.logArg(StringTable.BarcodeHelper.lookup(""), key);
                        } else if (paramValue == null) {
                            keepBundle.remove(key);
                        } else {
                            EventParamValidator validator = appEventProcessor.measurement.getMeasurementHelper();

                            Objects.requireNonNull(appEventProcessor.measurement);
                            if (validator.isValueWithinLength(StringTable.BarcodeHelper.lookup(""), key, 100, paramValue)) {
                                appEventProcessor.measurement.getMeasurementHelper().putTypedValue(keepBundle, key, paramValue);
                            }
                        }
                    } else {
                        if (appEventProcessor.measurement.getMeasurementHelper().isParcelableCollection(paramValue)) {
                            appEventProcessor.measurement.getMeasurementHelper().dispatchCallback(appEventProcessor.errorReporter, null, 27, null, null, 0);
                        }

                        appEventProcessor.measurement.getLogger().warnSecureLogger.logArgs(StringTable.BarcodeHelper.lookup(""), key, paramValue);
                    }
                }


                appEventProcessor.measurement.getMeasurementHelper();
                int maxEventParamCount = appEventProcessor.measurement.eventRegistrar.getMaxCount();

                // When too many keys remain, keys are kept in sorted string order and the rest are
                // removed. With a maximum of 3 and keys e, a, d, b, c, the TreeSet yields a, b, c,
                // d, e, so d and e are dropped. Iterating a TreeSet copy keeps the removals from
                // disturbing the loop.
                if (keepBundle.size() > maxEventParamCount) {
                    int paramsCount = 0;

                    for (String str : new TreeSet<>(keepBundle.keySet())) {
                        paramsCount += 1;

                        if (paramsCount > maxEventParamCount) {
                            keepBundle.remove(str);
                        }
                    }

                    appEventProcessor.measurement.getMeasurementHelper().dispatchCallback(appEventProcessor.errorReporter, null, 26, null, null, 0);
                    appEventProcessor.measurement.getLogger().warnSecureLogger.log(StringTable.BarcodeHelper.lookup(""));
                }


                appEventProcessor.measurement.getActivityTracker().bundleStore.set(keepBundle);

                UploadController uploadController = appEventProcessor.measurement.getPendingComponent();
                uploadController.assertReady();
                uploadController.prepare();
                AppMetadata appMeta = uploadController.buildMetadata(false);

                uploadController.enqueueTask(new LogEventTask(uploadController, appMeta, keepBundle));
                return;

            }

            case 1: {
                // The reference is also the monitor, and notify sits in finally, so a thread
                // waiting on it is woken even when reading the config value throws and the
                // reference is left unchanged.
                synchronized (((AtomicReference) payload)) {
                    try {
                        AppEventProcessor appEventProcessor = (AppEventProcessor) source;
                        ((AtomicReference) payload).set(appEventProcessor.measurement.eventRegistrar.getConfigValue(appEventProcessor.measurement.getClientIdentity().getAppId(), ConfigKeys.unsetIntSetting));
                    } finally {
                        ((AtomicReference) payload).notify();
                    }
                }
                return;
            }

            default: {
                UploadController uploadController = (UploadController) payload;
                IEventService eventService = uploadController.service;

                if (eventService == null) {
                    uploadController.measurement.getLogger().errorLogger.log(StringTable.BarcodeHelper.lookup(""));
                } else {
                    try {
                        // scheduleNextUpload runs only after resetData returns; a RemoteException
                        // skips it and is logged instead.
                        Validation.Checks.checkNotNull((AppMetadata) source);
                        eventService.resetData((AppMetadata) source);
                        ((UploadController) payload).scheduleNextUpload();
                    } catch (RemoteException remoteException) {
                        ((UploadController) payload).measurement.getLogger().errorLogger.logArg(StringTable.BarcodeHelper.lookup(""), remoteException);
                    }
                }
            }
        }
    }
}
