/*
 * Opens the mediation debugger screen and keeps the data it shows up to date. showDebugger stores
 * optional extra parameters, asks for fresh debugger info and starts the debugger activity unless
 * one is alive or a launch is pending. The info task reports back through onSuccess or onFailure.
 * Those parse networks, ad units and app details into the shared DebuggerModel, and then either
 * schedule a reopen (auto close) or warn about networks with warnings. Activity lifecycle
 * callbacks record the live debugger activity and clear the launch flag. All instances share both
 * of those through static fields.
 */
package com.applovin.impl.mediation.debugger;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.debugger.model.AdUnit;
import com.applovin.impl.mediation.debugger.identifier.UnitIdentifier;
import com.applovin.impl.mediation.debugger.model2.MediationNetwork;
import com.applovin.impl.mediation.debugger.task.DebuggerInfoTask;
import com.applovin.impl.mediation.debugger.ui.main.DebuggerModel;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.network.NetworkRequest;
import com.applovin.impl.sdk.task.TaskQueue;
import com.applovin.impl.sdk.utils.ActivityLifecycleCallbacksAdapter;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxDebuggerActivity;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediationDebuggerManager implements NetworkRequest.Callback<JSONObject> {
    /**
     * Static, so it is shared by every manager: set true when a launch starts, and reset only when
     * a MaxDebuggerActivity is created.
     */
    private static final AtomicBoolean launching = new AtomicBoolean();
    /**
     * Weak, so holding it does not keep a destroyed activity in memory; set in onActivityCreated
     * and nulled in onActivityDestroyed.
     */
    private static WeakReference<MaxDebuggerActivity> activityRef;
    private final Logger2 logger;
    /**
     * Filled by parseNetworks and read by every AdUnit built in parseAdUnits, so networks must be
     * parsed first.
     */
    private final Map<String, MediationNetwork> networksByName = CollectionUtils.map();
    @Nullable
    private Map<String, List<?>> extraParameters;
    private boolean autoClose;
    /**
     * Seconds before onSuccess calls showDebugger again when auto close is on; the default of 2
     * becomes 2000 ms.
     */
    private int autoCloseDelaySeconds = 2;

    /**
     * Per instance, so the lifecycle listener is added at most once for each manager.
     */
    private boolean listenerRegistered;

    private final SdkCore sdk;
    private final Context context;

    private final DebuggerModel model;
    private final DebuggerRefresher refresher;

    /**
     * Keeps more than one DebuggerInfoTask from being queued; cleared at the end of both onSuccess
     * and onFailure.
     */
    private final AtomicBoolean requestInProgress = new AtomicBoolean();

    public MediationDebuggerManager(SdkCore sdk) {
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.context = SdkCore.getApplicationContext();
        this.model = new DebuggerModel(context);
        this.refresher = new DebuggerRefresher(sdk, model);
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    /**
     * Shows mediation debugger.
     */
    public void showDebugger() {
        showDebugger(null);
    }

    /**
     * Requests the latest debugger state and model.
     */
    public void requestDebuggerInfo() {
        // Only the caller that flips false to true submits the task; calls made while a request is
        // pending are dropped. The task receives this manager, which implements the response
        // callback.
        if (requestInProgress.compareAndSet(false, true)) {
            DebuggerInfoTask debuggerInfoTask = new DebuggerInfoTask(this, sdk);
            sdk.getTaskQueue().submit(debuggerInfoTask, TaskQueue.TaskQueueType.MAIN);
        }
    }

    /**
     * Enables/disables auto close.
     */
    public void setAutoClose(boolean autoClose, int delaySeconds) {
        this.autoClose = autoClose;
        this.autoCloseDelaySeconds = delaySeconds;
    }

    /**
     * Shows mediation debugger.
     */
    public void showDebugger(@Nullable Map<String, List<?>> extraParameters) {
        // Replaces any earlier parameters, including with null, before the request, so
        // getExtraParameter sees only the latest call's map.
        this.extraParameters = extraParameters;
        requestDebuggerInfo();

        // Launch only when no debugger activity is alive and no launch is pending.
        if (!isActivityAlive() && launching.compareAndSet(false, true)) {
            // Lifecycle events are what clear the launching flag, so the listener must exist
            // before the activity starts.
            if (!listenerRegistered) {
                registerActivityCallbacks();
                listenerRegistered = true;
            }
            Intent intent = new Intent(context, MaxDebuggerActivity.class);
            // The intent is started from the application context rather than an Activity, which
            // Android allows only with this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Logger2.logInfo(BarcodeHelper.decode(""),
                    BarcodeHelper.decode(""));
            context.startActivity(intent);
        } else {
            Logger2.logError(BarcodeHelper.decode(""),
                    BarcodeHelper.decode(""));
        }
    }

    /**
     * Gets extra parameter array by key.
     *
     * @param key Parameter key
     * @return Parameter array or null if none.
     */
    @Nullable
    public List<?> getExtraParameter(String key) {
        // Returns null both when no map was given and when the key is absent.
        if (this.extraParameters == null || this.extraParameters.isEmpty()) {
            return null;
        }
        return this.extraParameters.get(key);
    }

    private void checkForErrors(List<MediationNetwork> networks) {
        // One active network in WARNING status is enough to show the dialog; inactive networks are
        // ignored.
        boolean missingMediationDependencies = false;
        for (MediationNetwork network : networks) {
            if (network.isActive() && network.getStatus() == MediationNetwork.Status.WARNING) {
                missingMediationDependencies = true;
                break;
            }
        }
        if (missingMediationDependencies) {
            // Runs on the UI thread after 2000 ms, so the dialog uses whichever activity is
            // current at that moment, not at response time.
            AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity currentActivity = sdk.getCurrentActivity();
                    if (currentActivity != null && !currentActivity.isFinishing()) {
            new AlertDialog.Builder(currentActivity).setTitle(BarcodeHelper.decode("")).setMessage(BarcodeHelper.decode("")).setPositiveButton(BarcodeHelper.decode(""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button reopens the debugger, which also requests fresh info;
                    // the negative button has no listener and only dismisses.
                    showDebugger();
                }
            }).setNegativeButton(BarcodeHelper.decode(""), null).create().show();
                    } else {
            Logger2.logError(BarcodeHelper.decode(""),
                    BarcodeHelper.decode(""));
                    }
                }
            }, TimeUnit.SECONDS.toMillis(2));
        }
    }

    private List<MediationNetwork> parseNetworks(JSONObject response, SdkCore sdk) {
        // A missing array defaults to an empty one, giving an empty list rather than null.
        JSONArray networksArray = JsonUtils.getJSONArray(response, BarcodeHelper.decode(""), new JSONArray());
        List<MediationNetwork> networks = new ArrayList<>(networksArray.length());
        for (int i = 0; i < networksArray.length(); i++) {
            JSONObject networkObject = JsonUtils.getJSONObject(networksArray, i, null);
            // Entries that are not JSON objects are skipped rather than failing the whole parse.
            if (networkObject != null) {
                MediationNetwork mediationNetwork = new MediationNetwork(networkObject, sdk);
                networks.add(mediationNetwork);
                // Map.put makes a later network with the same name replace the earlier one in the
                // lookup.
                networksByName.put(mediationNetwork.getName(), mediationNetwork);
            }
        }
        // Sorted by MediationNetwork's natural ordering.
        Collections.sort(networks);
        return networks;
    }

    private List<AdUnit> parseAdUnits(JSONObject response, List<MediationNetwork> networks, SdkCore sdk) {
        JSONArray adUnitsArray = JsonUtils.getJSONArray(response, BarcodeHelper.decode(""), new JSONArray());
        List<AdUnit> adUnits = new ArrayList<>(adUnitsArray.length());
        for (int i = 0; i < adUnitsArray.length(); i++) {
            JSONObject adUnitObject = JsonUtils.getJSONObject(adUnitsArray, i, null);
            if (adUnitObject != null) {
                AdUnit adUnit = new AdUnit(adUnitObject, networksByName, sdk);
                adUnits.add(adUnit);
            }
        }
        Collections.sort(adUnits);
        return adUnits;
    }

    private List<AdUnit> filterAdUnits(List<AdUnit> adUnits, SdkCore sdk) {
        // Keeps the sorted order of adUnits. For example, with IDs [A, C] and units [A, B, C], the
        // result is [A, C]. When no IDs are configured, it returns an empty list.
        List<String> initializationAdUnitIds = sdk.getSettings().getInitializationAdUnitIds();
        if (initializationAdUnitIds == null || initializationAdUnitIds.isEmpty()) {
            return Collections.emptyList();
        }
        List<AdUnit> filteredAdUnits = new ArrayList<>(initializationAdUnitIds.size());
        for (AdUnit adUnit : adUnits) {
            if (initializationAdUnitIds.contains(adUnit.getAdUnitId())) {
                filteredAdUnits.add(adUnit);
            }
        }
        return filteredAdUnits;
    }

    private UnitIdentifier parseUnitIdentifier(JSONObject response) {
        // Falls back to an empty identifier string when the key is missing.
        String identifier = JsonUtils.getString(response, BarcodeHelper.decode(""), "");
        return new UnitIdentifier(identifier);
    }

    @Override
    public void onSuccess(JSONObject response, int responseCode) {
        List<MediationNetwork> networks = parseNetworks(response, sdk);
        List<AdUnit> adUnits = parseAdUnits(response, networks, sdk);
        List<AdUnit> initializationAdUnits = filterAdUnits(adUnits, sdk);
        UnitIdentifier identifier = parseUnitIdentifier(response);
        JSONObject appObject = JsonUtils.getJSONObject(response, BarcodeHelper.decode(""), null);
        String appName = JsonUtils.getString(appObject, BarcodeHelper.decode(""), null);
        String appId = JsonUtils.getString(appObject, BarcodeHelper.decode(""), null);
        String packageName = JsonUtils.getString(response, BarcodeHelper.decode(""), null);

        // The model is updated before the request flag is cleared, so a new request cannot start
        // until this response is applied.
        model.update(networks, adUnits, initializationAdUnits, identifier, appName, appId, packageName, sdk);

        // Allow a new request to be made
        requestInProgress.set(false);

        // The UnitIdentifier decides whether the refresher starts polling.
        if (identifier.shouldRefresh()) {
            refresher.start();
        }

        // With auto close on, the warning check is skipped, and showDebugger is called after
        // autoCloseDelaySeconds, for example 2 s giving 2000 ms.
        if (isAutoClose()) {
            AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    showDebugger();
                }
            }, TimeUnit.SECONDS.toMillis(autoCloseDelaySeconds));
        } else {
            checkForErrors(networks);
        }
    }

    @Override
    public void onFailure(int errorCode, String message, @Nullable JSONObject response) {
        if (Logger2.isVerboseLoggingEnabled()) {
            // The error code is logged only when verbose logging is enabled; the general error
            // below is always logged.
            logger.error(BarcodeHelper.decode(""),
                    BarcodeHelper.decode("") + errorCode);
        }
        Logger2.logError(BarcodeHelper.decode(""), BarcodeHelper.decode(""));

        // Passes null for every data field, so the screen gets no stale network or ad unit lists
        // after a failed request.
        model.update(null, null, null, null, null, null, null, sdk);

        // Allow a new request to be made
        requestInProgress.set(false);
    }

    /**
     * Package-level access to the static state shared across managers.
     */
    static WeakReference<MaxDebuggerActivity> getActivityRef() {
        return activityRef;
    }

    static AtomicBoolean getLaunching() {
        return launching;
    }

    private void registerActivityCallbacks() {
        sdk.getActivityLifecycleManager().addListener(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof MaxDebuggerActivity) {
                    Logger2.logInfo(BarcodeHelper.decode(""), BarcodeHelper.decode(""));

                    // The model is bound only to a newly seen activity, so recreating the same
                    // instance does not rebind it. Launching is cleared either way.
                    if (!isActivityAlive() || activityRef.get() != activity) {
                        MaxDebuggerActivity debuggerActivity = (MaxDebuggerActivity) activity;
                        activityRef = new WeakReference<>(debuggerActivity);
                        debuggerActivity.setListAdapter(model, sdk.getActivityLifecycleManager());
                    }
                    launching.set(false);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof MaxDebuggerActivity) {
                    Logger2.logInfo(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    // Any MaxDebuggerActivity being destroyed clears the reference, so the next
                    // showDebugger may launch again.
                    activityRef = null;
                }
            }
        });
    }

    private boolean isActivityAlive() {
        // Alive means a reference is stored and its activity has not been garbage collected.
        return activityRef != null && activityRef.get() != null;
    }

    @Override
    public String toString() {
        // Wraps the model's own string form.
        return BarcodeHelper.decode("") + model + BarcodeHelper.decode("");
    }
}
