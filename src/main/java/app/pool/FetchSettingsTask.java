/*
 * Kind-tagged Runnable with three deferred actions chosen by the kind given to the constructor.
 * Kind 0 checks a SessionHolder, key and list and then calls the holder's database. Kind 1 does
 * most of the work: it reads cached app settings JSON from SharedPreferences, applies fresh app
 * and event settings, and writes both back. When listening is allowed and the SDK context is an
 * Application, it then starts logging, tracking, publishing and install-event work, and finally
 * updates the shared fetch state. Any other kind hands a command and queue entry to a
 * SerialWorker's executor.
 */
package app.pool;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.cdhwz_2;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper;
import app.install.InstallEventManager;
import app.install.InstallEventTask;
import Flags.Checks;
import app.publish.PublishTask;
import app.sdk.Holder;
import app.shield.CrashGuard;
import app.signal.SignalTracker;
import app.signal.Signals;
import app.worker.SerialWorker;
import app.worker.WorkQueue;

public final class FetchSettingsTask implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object key;
    public final Object extra;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SessionHolder daoWrapper = (SessionHolder)this.primary;
                String queueKey = (String)this.key;
                List buffer = (List)this.extra;
                Checks.checkParameter(daoWrapper, BarcodeHelper.decode(""));
                Checks.checkParameter(queueKey, BarcodeHelper.decode(""));
                Checks.checkParameter(buffer, BarcodeHelper.decode(""));
                daoWrapper.database.SXt7();
                return;
            case 1:
                Context context = (Context)this.primary;
                String settingsKey = (String)this.key;
                String applicationId = (String)this.extra;

                FetchedAppSettingsManager fetchedAppSettingsManager = FetchedAppSettingsManager.SXt7;
                Checks.checkParameter(context, BarcodeHelper.decode(""));
                Checks.checkParameter(settingsKey, BarcodeHelper.decode(""));
                Checks.checkParameter(applicationId, BarcodeHelper.decode(""));
                // Settings are cached in a private-mode preferences file named by
                // FetchedAppSettingsManager.A, under the caller-supplied settingsKey.
                SharedPreferences sharedPreferences = context.getSharedPreferences(FetchedAppSettingsManager.A, 0);
                com.facebook.internal.olw_2 appSettings = null;
                // A missing entry reads as null; the string is parsed only when cdhwz_2.cdhwz
                // returns false for it, and a null that gets past that check fails fast with
                // IllegalStateException.
                String settingsJSONString = sharedPreferences.getString(settingsKey, (String)null);
                if (!cdhwz_2.cdhwz(settingsJSONString)) {
                    if (settingsJSONString == null) {
                        String message = BarcodeHelper.decode("");
                        throw new IllegalStateException(message.toString());
                    }

                    JSONObject settingsJSON;

                    // Corrupt cached JSON is not fatal: settingsJSON stays null, appSettings stays
                    // null, and the fresh write below still runs.
                    try {
                        settingsJSON = new JSONObject(settingsJSONString);
                    } catch (JSONException e) {
                        BarcodeHelper.decode("");
                        settingsJSON = null;
                    }

                    if (settingsJSON != null) {
                        appSettings = FetchedAppSettingsManager.SXt7.B(applicationId, settingsJSON);
                    }
                }

                // The fresh settings are applied for applicationId and replace the cached copy
                // under the same key whether or not one existed; apply() commits asynchronously.
                JSONObject appSettingsJSON = fetchedAppSettingsManager.SXt7();
                fetchedAppSettingsManager.B(applicationId, appSettingsJSON);
                sharedPreferences.edit().putString(settingsKey, appSettingsJSON.toString()).apply();
                if (appSettings != null) {
                    String instrumentData = appSettings.LwcRF;
                    // Vg is set only from the cached copy and only when its LwcRF is non-empty;
                    // nothing here resets it.
                    if (!FetchedAppSettingsManager.Vg && instrumentData != null && instrumentData.length() > 0) {
                        FetchedAppSettingsManager.Vg = true;
                    }
                }

                com.facebook.internal.W_2 eventSettings = com.facebook.internal.W_2.SXt7;
                BarcodeHelper.decode("");
                // Event settings follow the same pattern, but the key is W_2.VRf formatted with
                // applicationId and the file is W_2.A in the SDK application context.
                JSONObject eventSettingsJSON = eventSettings.SXt7();
                Context appContext = Holder.getApplicationContext();
                String eventSettingsKey = String.format(com.facebook.internal.W_2.VRf, Arrays.copyOf(new Object[]{applicationId}, 1));
                Checks.checkValue(eventSettingsKey, BarcodeHelper.decode(""));
                appContext.getSharedPreferences(com.facebook.internal.W_2.A, 0).edit().putString(eventSettingsKey, eventSettingsJSON.toString()).apply();
                com.facebook.internal.W_2.B(applicationId, eventSettingsJSON);
                Signals signals = Signals.INSTANCE;
                Context sdkContext = Holder.getApplicationContext();
                String sdkApplicationId = Holder.getApplicationId();
                // Event work starts only when Holder allows listening and the SDK context is an
                // Application; otherwise only a decode call runs.
                if (Holder.canListenFacebookEvent()) {
                    if (sdkContext instanceof Application) {
                        AppEventsLogger.SXt7_2 appEventsLoggerCompanion = AppEventsLogger.A;
                        Application application = (Application) sdkContext;
                        Objects.requireNonNull(appEventsLoggerCompanion);
                        BarcodeHelper.decode("");
                        com.facebook.appevents.CJD_2.SXt7_2 loggerImplCompanion = com.facebook.appevents.CJD_2.VRf;
                        Objects.requireNonNull(loggerImplCompanion);
                        BarcodeHelper.decode("");
                        // Without an initialized SDK this throws, which ends the task before the
                        // fetch state below is updated.
                        if (!Holder.isInitialized()) {
                            throw new FacebookException(BarcodeHelper.decode(""));
                        }
                        // Unless A_2.G1F is set, the logger executor is created on first use and a
                        // task is queued on it; an executor still null after creation is an
                        // illegal state.
                        if (!com.facebook.appevents.A_2.G1F) {
                            if (com.facebook.appevents.CJD_2.A() == null) {
                                loggerImplCompanion.B();
                            }
                            Executor executor = com.facebook.appevents.CJD_2.A();
                            if (executor == null) {
                                String message = BarcodeHelper.decode("");
                                throw new IllegalStateException(message.toString());
                            }
                            executor.execute(com.facebook.appevents.SXt7_2.A);
                        }
                        com.facebook.appevents.W2_2 eventTracker = com.facebook.appevents.W2_2.SXt7;
                        // Each optional step runs under CrashGuard: it is skipped while its class
                        // is marked as crashing, and any Throwable is reported for that class
                        // instead of propagating, so one failing step does not stop the rest.
                        if (!CrashGuard.isCrashing(com.facebook.appevents.W2_2.class)) {
                            try {
                                // The tracker's A() runs only while its G1F flag reads false.
                                if (!com.facebook.appevents.W2_2.G1F.get()) {
                                    eventTracker.A();
                                }
                            } catch (Throwable e) {
                                CrashGuard.handleThrowable(e, com.facebook.appevents.W2_2.class);
                            }
                        }
                        if (!CrashGuard.isCrashing(Holder.class)) {
                            try {
                                BarcodeHelper.decode("");
                                BarcodeHelper.decode("");
                                Context applicationContext = application.getApplicationContext();
                                // PublishTask kind 1 runs on the SDK executor, not on this thread.
                                Holder.getExecutor().execute(new PublishTask(applicationContext, sdkApplicationId, 1));
                                // Install events are queued only when feature jo is on,
                                // InstallEventManager is enabled and the preferences key is
                                // non-null; a null key skips the task silently.
                                if (FeatureManager.VRf(FeatureManager.Feature.jo)) {
                                    if (InstallEventManager.isEnabled()) {
                                        String preferencesKey = Holder.preferencesKey;
                                        if (!CrashGuard.isCrashing(InstallEventManager.class)) {
                                            try {
                                                Context installContext = Holder.getApplicationContext();
                                                if (preferencesKey != null) {
                                                    Holder.getExecutor().execute(new InstallEventTask(installContext, preferencesKey, sdkApplicationId, 0));
                                                }
                                            } catch (Throwable e) {
                                                CrashGuard.handleThrowable(e, InstallEventManager.class);
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                CrashGuard.handleThrowable(e, Holder.class);
                            }
                        }
                        // Signal tracking is outside the CrashGuard blocks, so an exception from
                        // it propagates out of run().
                        SignalTracker.start(application, sdkApplicationId);
                    } else {
                        BarcodeHelper.decode("");
                    }
                }

                // On every path that does not throw, including when listening is off, the state
                // becomes W if duSk already holds applicationId and E otherwise, and then G1F() is
                // called.
                FetchedAppSettingsManager.V3.set(
                        FetchedAppSettingsManager.duSk.containsKey(applicationId) ?
                                FetchedAppSettingsManager.FetchAppSettingState.W :
                                FetchedAppSettingsManager.FetchAppSettingState.E);
                FetchedAppSettingsManager.SXt7.G1F();
                return;
            default:
                SerialWorker worker = (SerialWorker)this.primary;
                Runnable command = (Runnable)this.key;
                WorkQueue.Entry queueItem = (WorkQueue.Entry)this.extra;
                // The command is never run inline: it is wrapped with the queue entry in a
                // J4fluk_2 of kind 3 and submitted to the worker's executor.
                worker.executor.execute(new com.applovin.exoplayer2.l.J4fluk_2(command, queueItem, 3));
                return;
        }
    }

    /**
     * Arguments are checked only at run time, so each must have the type that the chosen kind's
     * branch casts to.
     */
    public FetchSettingsTask(Object primary, Object key, Object extra, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.key = key;
        this.extra = extra;
    }
}
