/*
 * Process-wide singleton that holds the SDK's shared state and starts its work. init stores the
 * application context, app id and key, records the install time, registers a connectivity receiver
 * and lifecycle callbacks, and queues background jobs on TaskExecutor: the session refresh,
 * per-network initialization, the config update and the placement load. Other classes read from it
 * the context, ids persisted in preferences, global and per-placement params, ad filters, adapter
 * configs and debugger state. The static check helpers verify an adapter's classes, manifest
 * entries, meta-data and layouts for the debug-only integration check. Several id getters fall
 * back to preferences when their field is empty, so those values survive process restarts.
 */
package com.anythink.core.common.constants;

import static app.datamatrix.BarcodeHelper.decode;

import logging.ErrorLogger;

import text.FragmentTextBuilders;
import text.TextBuilders;

import strings.StringChains;

import MapKeyResolver.ConfigResolver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.anythink.core.api.ATCustomAdapterConfig;
import com.anythink.core.api.ATDebuggerConfig;
import com.anythink.core.api.ATInitConfig;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATNetworkConfig;
import com.anythink.core.api.ATPrivacyConfig;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.core.api.IATAdFilter;
import com.anythink.core.api.IExHandler;
import com.anythink.core.capping.CapManager;
import com.anythink.core.common.AdCacheHolder;
import com.anythink.core.common.CacheManager;
import com.anythink.core.common.ContextInitializer;
import com.anythink.core.common.ReceiverRegistry;
import com.anythink.core.common.advertiser.ConfigStore;
import com.anythink.core.common.ads.AdTaskManager;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.model.NetworkDetails;
import com.anythink.core.common.report.AgentReporter;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report.ReportQueue;
import com.anythink.core.common.report2.AdUtils;
import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.core.common.report2.HashUtil;
import com.anythink.core.common.report2.NetworkLogger;
import com.anythink.core.common.report2.NetworkStatus;
import com.anythink.core.common.report2.PreferenceUtils;
import com.anythink.core.common.report2.TrackingInfoBuilder;
import com.anythink.core.common.report2.task.TaskExecutor;
import com.anythink.core.common.res.ResourceManager;
import com.anythink.core.common.stats.StatsReporter;
import com.anythink.core.common.request2.AdLoader2;
import com.anythink.core.config.AdConfig;
import com.anythink.core.config.AdConfig2;
import com.anythink.core.config.AdRequestStore;
import com.anythink.core.config.OfferRepository;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Core
 */
public class SdkCore {

    /**
     * Values meant for setMode; the class stores the mode and returns it from getMode without
     * reading it itself.
     */
    public static final int MODE_TEST = 1;
    public static final int MODE_DEFAULT = 0;
    private final String debuggerClassName = decode("");
    private final String handlerClassName = decode("");
    /**
     * Filled lazily by getExHandler through reflection; it stays null when the class cannot be
     * loaded or constructed.
     */
    private IExHandler exHandler;
    /**
     * Marks that the reflective load was attempted, whether or not it succeeded, so a missing
     * handler class is looked up only once.
     */
    private boolean handlerInitialized = false;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SdkCore instance;

    private boolean initialized;
    /**
     * Set by refreshCacheFlag from the existence of a marker file; together with forceDebug it
     * decides isDebugMode.
     */
    private boolean hasCacheFile = false;
    private boolean forceDebug = false;
    private Location location;
    private Context context;
    private ATDebuggerConfig debuggerConfig;
    private NetworkDetails deviceInfo;
    private ConcurrentHashMap<String, ATCustomAdapterConfig> adapterConfigs;
    private ConcurrentHashMap<String, IATAdFilter> adFilters;

    /**
     * Milliseconds of the first recorded init, persisted so later launches reuse it;
     * daysSinceInstall is derived from it in init.
     */
    private long installTime = 0;
    private long daysSinceInstall = 0;
    private String appId, appKey, appSecret;

    private String customUserId, customData;
    private String debuggerId;
    private boolean hasAtInitConfigs = false;
    private String testFlag = "";
    private boolean debuggerEnabled;
    private ATPrivacyConfig privacyConfig;
    /**
     * setInitStatus keeps this at 1 or 2 only.
     */
    private int initStatus = 1;
    private boolean gdprEnabled = false;
    private boolean limitedAds = false;
    private String customConfig = "";
    private int policyMode = 1;
    /**
     * Weak, so a held Activity can still be garbage-collected; every reader checks for a cleared
     * reference.
     */
    public WeakReference<Activity> activityRef;

    private int mode;
    private List<String> permissionList;
    private JSONArray jsonPermissionList;
    /**
     * Guards the one-time reflective creation of exHandler in getExHandler.
     */
    private final Object lock = new Object();
    /**
     * Reset to 0 by init and set to the new session's start by refreshSession when refreshType is
     * 0. restoreInstallTime and loadSessionState read it to choose between reporting the previous
     * session's duration and reusing its start time.
     */
    public long lastReportTime = 0;

    private StatsReporter reporter;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread posts it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Per-placement params; getPlacementParams layers these over globalParams.
     */
    private ConcurrentHashMap<String, Map<String, Object>> placementParams = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Object> globalParams = new ConcurrentHashMap<>();
    /**
     * A separator-prefixed relative name that refreshCacheFlag resolves under the external and
     * internal files directories.
     */
    private final String cacheFileName = FragmentTextBuilders.join(new StringBuilder(), File.separator, "");

    private boolean allowLoad = true;
    /**
     * Holds two key forms: raw placement ids (putPlacementNetworks) and keys made of an ad source
     * plus a constant suffix (putNetworkList and getNetworkListByKey). The two forms share this
     * one map.
     */
    private ConcurrentHashMap<String, List<String>> placementNetworks = new ConcurrentHashMap<>();

    private BroadcastReceiver netReceiver;

    /**
     * Cache for isClassAvailable; null means the class has not been probed yet.
     */
    public Boolean classAvailable;

    private String deviceId, clientId, uniqueId, sessionToken;

    /**
     * Maps placement id to per-placement token. generateSessionToken adds to it, and
     * refreshSession replaces it from preferences or with an empty object.
     */
    private JSONObject localJson = new JSONObject();

    private long lastActiveTime = System.currentTimeMillis();
    /**
     * Used as a concurrent set of placement ids; every value is true.
     */
    private final Map<String, Boolean> placementSet = new ConcurrentHashMap<>(2);

    /**
     * Creates an AdLoader2 on first use and returns the same instance afterwards.
     */
    public final StatsReporter getStatsReporter() {
        if (reporter == null) {
            reporter = new AdLoader2();
        }
        return reporter;
    }

    /**
     * Prefers a live activity and falls back to the application context stored by init or
     * setContext, which may still be null before init.
     */
    public final Context getActivityOrContext() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return context;
    }

    public final Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * The reference is replaced only when none is held or the previous activity has been
     * collected, so a second live activity does not replace the first.
     */
    public final void setActivity(Activity activity) {
        if (activityRef == null || activityRef.get() == null) {
            activityRef = new WeakReference<Activity>(activity);
        }
    }

    private SdkCore() {

    }

    /**
     * The probe runs once and is cached. Any Throwable, including linkage errors, counts as
     * absent.
     */
    public final boolean isClassAvailable() {
        if (classAvailable != null) {
            return classAvailable;
        }
        try {
            Class.forName(decode(""));
            classAvailable = Boolean.TRUE;
        } catch (Throwable t) {
            classAvailable = Boolean.FALSE;
        }
        return classAvailable;
    }

    /**
     * One NetworkDetails object is reused and its four fields are refreshed on each call. If a
     * DeviceInfo call throws, the fields after it keep their previous values and the object is
     * still returned.
     */
    public final NetworkDetails getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new NetworkDetails();
        }

        try {
            deviceInfo.setLimitFlag(DeviceInfo.getLimitFlag(getInstance().context));
            deviceInfo.setAdapterState(DeviceInfo.getAdapterState());
            deviceInfo.setSdkVersionFlag(DeviceInfo.getSdkVersionFlag());
            deviceInfo.setAdapterVersion(DeviceInfo.getAdapterVersion(DeviceInfo.getCachedValue()));
        } catch (Throwable e) {
        }


        return deviceInfo;
    }


    /**
     * Double-checked: the fast path reads the flag without locking, and the synchronized block
     * repeats the check so that only one thread performs the reflective construction.
     */
    public final IExHandler getExHandler() {
        if (handlerInitialized) {
            return exHandler;
        }

        synchronized (lock) {
            if (handlerInitialized) {
                return exHandler;
            }
            try {
                // The class must implement IExHandler; asSubclass throws otherwise, and the catch
                // leaves exHandler null.
                Class<? extends IExHandler> clazz = Class.forName(handlerClassName).asSubclass(IExHandler.class);
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                exHandler = (IExHandler) constructor.newInstance();
            } catch (Exception ignored) {
            }
            // Set even after a failed load, so later calls return null immediately instead of
            // retrying reflection.
            handlerInitialized = true;
            return exHandler;
        }
    }

    /**
     * @return the context
     */
    public final Context getContext() {
        return context;
    }


    public final long getInstallTime() {
        return installTime;
    }

    /**
     * Days since the first recorded launch, counting the current day.
     *
     * @return days
     */
    public final long getDaysSinceInstall() {
        return daysSinceInstall;
    }

    /**
     * Lazy double-checked singleton; the constructor is private, so this is the only way to get an
     * instance.
     */
    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    /**
     * Any Throwable while loading, such as ClassNotFoundException or an initializer error, yields
     * false.
     */
    public static boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            decode("");
            decode("");
            return true;
        } catch (Throwable e) {
            decode("");
            decode("");
            return false;
        }
    }

    /**
     * Synchronized so that two threads asking for the same placement get one token. A token cached
     * in localJson is returned as is. Otherwise the token is hashed from device id, placement id,
     * an optional random part and the current time; for example device id "abc", placement "p1"
     * and time 1000 hash the string "abcp11000".
     */
    private synchronized String generateSessionToken(String placementId) {
        String token = localJson.optString(placementId);
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        decode("");
        String deviceId = getDeviceId();
        String random = "";
        // Without a stored device id, the advertising id plus the stored key stand in, and a
        // random number from 0 to 9999999 is added so that devices lacking ids still get distinct
        // tokens.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfo.getAdvertisingId(context) + DeviceInfo.getStoredKey();
            random = String.valueOf(new Random().nextInt(10000000));
        }
        long now = System.currentTimeMillis();
        String token2 = HashUtil.hash(deviceId + placementId + random + now);
        try {
            localJson.put(placementId, token2);
        } catch (Exception ignored) {
        }
        // The whole localJson is persisted on each new token, so refreshSession can restore all
        // placement tokens while the session stays valid.
        PreferenceUtils.putString(context, decode(""), decode(""), localJson.toString());

        // The random part is reported only when no device id was stored, matching the case in
        // which it was mixed into the hash.
        ReportHelper.reportSession(placementId, decode(""), !TextUtils.isEmpty(getDeviceId()) ? null : random, String.valueOf(now));

        return token2;
    }

    private Map<String, Object> getRawPlacementParams(String placementId) {
        if (placementParams != null && !TextUtils.isEmpty(placementId)) {
            return placementParams.get(placementId);
        }
        return null;
    }


    /**
     * @return the appSecret
     */
    public final String getAppSecret() {
        return appSecret;
    }


    public final int getInitStatus() {
        return initStatus;
    }


    /**
     * Returns null rather than an empty array when no placements were added.
     */
    public final String[] getPlacementNames() {
        synchronized (placementSet) {
            Set<String> keys = placementSet.keySet();
            int len = keys.size();
            if (len <= 0) {
                return null;
            }
            String[] result = new String[len];
            keys.toArray(result);
            return result;
        }
    }

    /**
     * Also written into globalParams, which is where getCustomData and getPlacementParams read it.
     */
    public final void setCustomData(String customData) {
        this.customData = customData;
        globalParams.put(decode(""), this.customData);
    }

    /**
     * An empty key yields "". A cached token is returned directly; otherwise generateSessionToken,
     * which repeats the lookup under its lock, creates and stores one.
     */
    public final String getLocalValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String token2 = localJson.optString(key);
        if (TextUtils.isEmpty(token2)) {
            token2 = generateSessionToken(key);
        } else {
            decode("");
        }
        return token2;
    }

    /**
     * Does nothing when no debugger id is set. A matching id enables the debugger, while a
     * mismatch leaves the current state unchanged instead of disabling it.
     */
    public final void checkDebugger(String gaid) {
        if (TextUtils.isEmpty(debuggerId)) return;
        if (TextUtils.equals(gaid, debuggerId)) {
            debuggerEnabled = true;
        }
        if (debuggerEnabled && isDebugMode()) {
            decode("");
        }
    }

    /**
     * Reads the preference only while the field is empty, so after a non-empty value is loaded,
     * later preference changes made elsewhere are not seen.
     */
    public final String getClientId() {
        if (TextUtils.isEmpty(clientId)) {
            clientId = PreferenceUtils.getString(context, decode(""), decode(""), "");
        }
        return clientId;
    }

    /**
     * Updates the field and the preference together so that getClientId returns the value in this
     * process and after a restart.
     */
    public final void setClientId(String clientId) {
        this.clientId = clientId;
        PreferenceUtils.putString(context, decode(""), decode(""), clientId);
    }

    public final String getUniqueId() {
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = PreferenceUtils.getString(context, decode(""), decode(""), "");
        }
        return uniqueId;
    }

    public final void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        PreferenceUtils.putString(context, decode(""), decode(""), uniqueId);
    }

    /**
     * The preference is written before the field; getDeviceId then serves the field and reads the
     * preference only when the field is empty.
     */
    public final void setDeviceId(String deviceId) {
        PreferenceUtils.putString(context, decode(""), decode(""), deviceId);
        this.deviceId = deviceId;
    }

    public final String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PreferenceUtils.getString(context, decode(""), decode(""), "");
        }
        return deviceId;
    }

    /**
     * Requires both a matched debugger device and a config. When it is true, initNetworks discards
     * the developer's init configs.
     */
    public final boolean isDebugReady() {
        return debuggerEnabled && debuggerConfig != null;
    }

    public final boolean containsPlacement(String placementId) {
        synchronized (placementSet) {
            return placementSet.containsKey(placementId);
        }
    }

    /**
     * Builds a new map each call: global entries first, then placement entries, which override on
     * equal keys; for example globals {a:1,b:1} and placement {b:2} give {a:1,b:2}. Two keys are
     * then dropped and two values taken from the global map alone are put back, so for those
     * entries a placement value does not win.
     */
    public final Map<String, Object> getPlacementParams(String placementId) {
        Map<String, Object> allMap = new HashMap<>();
        Map<String, Object> temp = placementParams.get(placementId);
        if (globalParams != null) {
            allMap.putAll(globalParams);
        }
        if (temp != null) {
            allMap.putAll(temp);
        }
        allMap.remove(decode(""));
        allMap.remove(decode(""));
        Object customUserId = globalParams.get(decode(""));
        Object customData = globalParams.get(decode(""));
        if (customUserId != null) {
            allMap.put(decode(""), customUserId);
        }
        if (customData != null) {
            allMap.put(decode(""), customData);
        }
        return allMap;
    }

    public final List<String> getPlacementNetworks(String placementId) {
        return placementNetworks.get(placementId);
    }

    /**
     * The key is built with the same suffix as putNetworkList, so only lists stored through that
     * method are found here.
     */
    public final List<String> getNetworkListByKey(String adSource) {
        return placementNetworks.get(StringChains.start(adSource).append(decode("")).toString());
    }

    public final Location getLocation() {
        return location;
    }

    public final String getTestFlag() {
        return testFlag;
    }

    public final boolean isDebuggerActive() {
        return debuggerEnabled;
    }

    /**
     * Tries three sources in order, the advertising id, then the stored key, then the ex handler,
     * and stops at the first match. This is the same order setDebugger uses.
     */
    private boolean isDebuggerDevice(Context context) {
        String amid = DeviceInfo.getAdvertisingId(context);
        if (!TextUtils.isEmpty(amid) && amid.equals(debuggerId)) {
            return true;
        }
        String gaid = DeviceInfo.getStoredKey();
        if (!TextUtils.isEmpty(gaid) && gaid.equals(debuggerId)) {
            return true;
        }
        IExHandler handler = SdkCore.getInstance().getExHandler();
        if (handler != null) return handler.checkDebuggerDevice(context, debuggerId);

        return false;
    }

    /**
     * An empty value returns early and a zero value is handled separately. A value that is not a
     * number is logged through ErrorLogger instead of throwing.
     */
    public static void validateDebugValue(String debugValue) {
        if (TextUtils.isEmpty(debugValue)) {
            decode("");
            decode("");
            return;
        }
        try {
            if (Long.parseLong(debugValue) == 0) {
                decode("");
                decode("");
            }
        } catch (Exception e) {
            ErrorLogger.log("", "", "");
        }
    }

    /**
     * Returns null when the id is empty or when setAdFilters has never created the map.
     */
    public final IATAdFilter getAdFilter(String adRequestId) {
        if (TextUtils.isEmpty(adRequestId)) {
            return null;
        }
        if (adFilters == null) {
            return null;
        }
        return adFilters.get(adRequestId);
    }

    public final void setCustomConfig(String customConfig) {
        this.customConfig = customConfig;
    }

    /**
     * A null list passes. Each required provider name is searched linearly among the providers
     * declared in the manifest, and a missing name makes the result false. If the package info
     * cannot be read, the method returns false before any name is checked.
     */
    public static boolean checkProviders(Context context, List<String> providers) {
        if (providers == null) {
            return true;
        }
        boolean result = true;
        StringBuilder tips = new StringBuilder();

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        } catch (Throwable t) {
            result = false;
            tips.append(decode("")).append(t.getMessage());
        }

        if (packageInfo == null) {
            return false;
        }

        ProviderInfo[] providersInfo = packageInfo.providers;

        for (String provider : providers) {

            boolean isExist = false;
            for (ProviderInfo info : providersInfo) {
                if (!TextUtils.equals(info.name, provider)) continue;
                isExist = true;
                break;
            }
            if (!isExist) {
                result = false;
                tips.append(decode("")).append(provider);
            }
        }

        // The first two characters of the collected message are dropped once it is longer than two
        // characters.
        if (tips.length() > 2) {
            tips.delete(0, 2);
        }

        if (result) {
            decode("");
            decode("");
        } else {
            ErrorLogger.log("", "", "");
        }


        return result;
    }


    /**
     * Processes the previous session record stored under the app id plus a suffix. If this process
     * already started a new session (lastReportTime non-zero), the stored duration is reported
     * with type 4 when its flag is 1 and type 2 otherwise; if not, the stored start time becomes
     * the last active time. The record is cleared in both branches and on parse failure, so it is
     * handled once.
     */
    private void loadSessionState(Context context) {
        long lastActiveTime = lastReportTime;
        try {
            String temp = PreferenceUtils.getString(getInstance().context, decode(""), getInstance().getAppId() + decode(""), "");
            if (!TextUtils.isEmpty(temp)) {
                JSONObject jsonObject = new JSONObject(temp);
                long startTime = jsonObject.optLong(decode(""));
                long endTime = jsonObject.optLong(decode(""));
                String token = jsonObject.optString(decode(""));
                int flag = jsonObject.optInt(decode(""));
                if (lastActiveTime != 0) {
                    ReportHelper.reportDuration(flag == 1 ? 4 : 2, startTime, endTime, token);
                    decode("");
                    long duration = (endTime - startTime) / 1000;
                } else {
                    lastActiveTime = startTime;
                    decode("");
                    long duration = (endTime - startTime) / 1000;
                }
                PreferenceUtils.putString(getInstance().context, decode(""), getInstance().getAppId() + decode(""), "");
            }
        } catch (Exception e) {
            PreferenceUtils.putString(getInstance().context, decode(""), getInstance().getAppId() + decode(""), "");
        }
        // If there is still no time, a stored long is tried and then the current time, so the
        // callbacks never receive 0.
        if (lastActiveTime == 0) {
            lastActiveTime = PreferenceUtils.getLong(context, decode(""), decode(""), Long.valueOf(0L));
        }
        if (lastActiveTime == 0) {
            lastActiveTime = System.currentTimeMillis();
        }
        // The cast requires a context whose application context is an Application, which holds for
        // ordinary app contexts.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new SessionLifecycleCallbacks(lastActiveTime));
    }

    private static void initAdvertiser(Context context) {
        ConfigStore.getInstance().init(context);
    }

    public final void touchLastActive() {
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * @param appSecret the appSecret to set
     */
    public final void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * Synchronized so the lazy map creation happens once. An empty id is ignored, and a null
     * config removes the entry for that id instead of storing null, which ConcurrentHashMap would
     * reject.
     */
    public final synchronized void setAdapterConfig(String unitgroupId,
                                                    ATCustomAdapterConfig adapterConfig) {
        if (TextUtils.isEmpty(unitgroupId)) {
            return;
        }

        if (adapterConfigs == null) {
            adapterConfigs = new ConcurrentHashMap<>();
        }

        if (adapterConfig == null) {
            adapterConfigs.remove(unitgroupId);
            return;
        }
        adapterConfigs.put(unitgroupId, adapterConfig);
    }

    public final ATCustomAdapterConfig getAdapterConfig(String unitgroupId) {
        if (adapterConfigs != null && !TextUtils.isEmpty(unitgroupId)) {
            return adapterConfigs.get(unitgroupId);
        }
        return null;
    }

    /**
     * Unlike setGlobalParams, the value is stored without the id validity check.
     */
    public final void setUserId(String userId) {
        this.customUserId = userId;
        globalParams.put(decode(""), customUserId);
    }

    /**
     * Looks for the process whose name equals the package name and returns true only when its
     * importance is foreground. No match, a null process list or any other exception gives false.
     */
    private static boolean isAppForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(decode(""));
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcesses) {
                if (appProcessInfo.processName.equals(context.getPackageName())) {
                    return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return false;
    }

    /**
     * @param mode the mode to set
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Performs the same two steps as the end of init: a conditional config update, then a queued
     * PlacementLoadTask.
     */
    private void updateConfigAndLoad(Context context, String appId, String appKey) {
        updateDeviceConfig(context.getApplicationContext(), appId, appKey);
        TaskExecutor.getInstance().execute(new PlacementLoadTask(this, context, appId));
    }


    /**
     * @param initStatus the initStatus to set
     */
    public final void setInitStatus(int initStatus) {
        // Any value other than 2 is stored as 1; for example 0, 3 or -1 all become 1.
        if (initStatus == 2) {
            this.initStatus = 2;
        } else {
            this.initStatus = 1;
        }
    }

    /**
     * A null or empty list passes. Each listed permission must appear among the manifest's
     * requested permissions; for example required [A,B] with requested [A] fails and names B. If
     * the manifest requests none, every listed permission is counted missing, and a failed package
     * lookup leaves the result false.
     */
    public static boolean checkPermissions(Context context,
                                           List<String> permissionList) {
        if (permissionList == null) {
            return true;
        }

        int permissionCount = permissionList.size();
        if (permissionCount == 0) {
            return true;
        }

        boolean result = false;
        StringBuilder tips = new StringBuilder();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                result = true;
                for (int i = 0; i < permissionCount; i++) {
                    String p = permissionList.get(i);
                    boolean isExist = false;
                    for (String permission : permissions) {
                        if (TextUtils.equals(p, permission)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        result = false;
                        if (tips.length() == 0) {
                            tips.append(p);
                        } else {
                            tips.append(decode("")).append(p);
                        }
                    }
                }
            } else {
                result = false;
                for (int i = 0; i < permissionCount; i++) {
                    String p = permissionList.get(i);
                    if (i == 0) {
                        tips.append(p);
                    } else {
                        tips.append(decode("")).append(p);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (result) {
            decode("");
            decode("");
        } else {
            ErrorLogger.log("", "", "");
        }
        return result;
    }

    /**
     * Adds the given placement ids; a null array clears them.
     *
     * @param placementIs
     */
    public final void addPlacementNames(String... placementIs) {
        synchronized (placementSet) {
            if (placementIs != null) {
                for (String pid : placementIs) {
                    placementSet.put(pid, true);
                }
            } else {
                placementSet.clear();
            }

        }
    }

    /**
     * Scans the app's dex for mediation adapter classes and checks their integration (debug mode only).
     */
    public final void checkIntegration(final Context context) {
        if (!isDebugMode()) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    Class<LocalBroadcastManager> broadcastManagerClass = LocalBroadcastManager.class;
                } catch (Throwable ignored) {
                }
                List<String> classNames;
                try {
                    classNames = new ArrayList<>();
                    String prefix = decode("");
                    Enumeration<String> entries = new DexFile(context.getPackageCodePath()).entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement();
                        if (entry.contains(prefix) && entry.contains(decode(""))
                                && !entry.contains(decode(""))) {
                            classNames.add(entry);
                        }
                    }
                    decode("");
                    decode("");
                    if (classNames.size() != 0) {
                        decode("");
                        decode("");
                    }
                } catch (Exception e) {
                    // If the dex file cannot be opened or enumerated, no class is checked.
                    return;
                }
                for (String className : classNames) {
                    try {
                        Class<?> mediationClass = Class.forName(className);
                        Method method = mediationClass.getDeclaredMethod(decode(""));
                        Object result = null;
                        try {
                            result = method.invoke(null);
                        } catch (Throwable t) {
                            decode("");
                            decode("");
                            decode("");
                            decode("");
                            decode("");
                        }
                        if (!(result instanceof ATInitMediation)) {
                            continue;
                        }
                        ATInitMediation mediation = (ATInitMediation) result;
                        String networkName = mediation.getNetworkName();
                        if (TextUtils.isEmpty(networkName)) {
                            continue;
                        }
                        boolean versionEmpty = TextUtils.isEmpty(mediation.getNetworkVersion());
                        if (!versionEmpty) {
                            decode("");
                            decode("");
                            decode("");
                            decode("");
                        } else {
                            decode("");
                            decode("").concat(String.valueOf(networkName));
                        }
                        // All eight checks are evaluated into separate variables before being
                        // combined, so each one runs and reports even after an earlier check
                        // fails.
                        boolean sdkOk = isClassPresent(mediation.getNetworkSDKClass());
                        boolean pluginOk = checkSdkStatus(mediation.getPluginClassStatus());
                        boolean activityOk = checkActivities(context, mediation.getActivityStatus());
                        boolean serviceOk = checkServices(context, mediation.getServiceStatus());
                        boolean providerOk = checkProviders(context, mediation.getProviderStatus());
                        boolean metaDataOk = checkMetaData(context, mediation.getMetaValutStatus());
                        boolean permissionOk = checkPermissions(context, mediation.getPermissionStatus());
                        boolean layoutOk = checkLayouts(context, mediation.getResourceStatus(), false);
                        if (sdkOk && pluginOk && activityOk && serviceOk && providerOk && metaDataOk && permissionOk && layoutOk) {
                            decode("");
                            decode("");
                        } else {
                            decode("");
                            decode("");
                        }
                        decode("");
                        decode("");
                    } catch (Throwable t) {
                    }
                }
                decode("");
                decode("");
            }
        });
    }

    /**
     * Runs inline when already on the main thread, so the runnable may finish before this method
     * returns; from any other thread it is posted.
     */
    public final void runOnMain(Runnable run) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /**
     * Runs inline only for a zero or negative delay on the main thread; everything else is posted
     * with the given delay.
     */
    public final void runOnMainDelayed(Runnable run, long delayMills) {
        if (delayMills <= 0 && Looper.getMainLooper() == Looper.myLooper()) {
            run.run();
        } else {
            mainHandler.postDelayed(run, delayMills);
        }
    }

    public final void removeTask(Runnable run) {
        mainHandler.removeCallbacks(run);
    }

    /**
     * @param allowLoad the allowLoad to set
     */
    public final void setAllowLoad(boolean allowLoad) {
        this.allowLoad = allowLoad;
    }

    /**
     * @return the allowLoad
     */
    private boolean isAllowLoad() {
        return allowLoad;
    }

    /**
     * Debug mode is on when the debug file exists or it was forced.
     */
    public final boolean isDebugMode() {
        // True if the marker file was found by the last refreshCacheFlag or setForceDebug(true)
        // was called.
        return hasCacheFile || forceDebug;
    }

    private long getLastActiveTime() {
        return lastActiveTime;
    }

    /**
     * Cache types 1 and 4 use the configured size in KB times 1024, for example 500 KB gives
     * 512000 bytes. Every other type gets a fixed 25 MB, which is 26214400 bytes.
     */
    public final long getCacheLimit(int cacheType) {
        if (cacheType != 1 && cacheType != 4) {
            return 25L * 1024 * 1024;
        }
        AdRequestStore.getInstance(context);
        return AdRequestStore.getCacheSizeKb() * 1024L;
    }


    /**
     * @param context the context to set
     */
    public final void setContext(Context context) {
        // A null context is ignored, so the stored context is kept.
        if (context == null) {
            decode("");
            return;
        }
        this.context = context;
    }

    /**
     * A null map is ignored. A null placement id would make ConcurrentHashMap throw
     * NullPointerException.
     */
    public final void putPlacementParams(String placementId, Map<String, Object> placementParams) {
        if (placementParams != null) {
            this.placementParams.put(placementId, placementParams);
        }
    }

    /**
     * @param forceDebug the forceDebug to set
     */
    public final void setForceDebug(boolean forceDebug) {
        this.forceDebug = forceDebug;
    }

    private void setGdprEnabled(boolean gdprEnabled) {
        this.gdprEnabled = gdprEnabled;
    }

    /**
     * Each name is loaded as a class and resolved with queryIntentActivities using MATCH_ALL, so
     * an activity missing from the manifest yields an empty list and fails. A class-loading error
     * also fails, with its message collected. A null list passes.
     */
    public static boolean checkActivities(Context context, List<String> activities) {
        if (activities == null) {
            return true;
        }
        boolean result = true;
        StringBuilder tips = new StringBuilder();
        for (String activity : activities) {
            try {
                Intent intent = new Intent(context, Class.forName(activity));
                List<ResolveInfo> activityList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
                int activityCount = activityList.size();
                if (activityCount <= 0) {
                    result = false;
                    tips.append(decode("")).append(activity);
                }
            } catch (Throwable t) {
                result = false;
                tips.append(decode("")).append(t.getMessage());
            }
        }
        if (tips.length() > 2) {
            tips.delete(0, 2);
        }

        if (result) {
            decode("");
            decode("");
        } else {
            ErrorLogger.log("", "", "");
        }


        return result;
    }

    /**
     * Same scheme as checkActivities but resolved through queryIntentServices; a service that is
     * not declared or cannot be loaded makes the result false.
     */
    public static boolean checkServices(Context context, List<String> services) {
        if (services == null) {
            return true;
        }
        boolean result = true;
        StringBuilder tips = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        for (String service : services) {
            try {
                Intent intent = new Intent(context, Class.forName(service));
                List<ResolveInfo> serviceList = packageManager.queryIntentServices(intent, PackageManager.MATCH_ALL);
                if (serviceList.size() <= 0) {
                    result = false;
                    tips.append(decode("")).append(service);
                }
            } catch (Throwable t) {
                result = false;
                tips.append(decode("")).append(t.getMessage());
            }
        }
        if (tips.length() > 2) {
            tips.delete(0, 2);
        }

        if (result) {
            decode("");
            decode("");
        } else {
            ErrorLogger.log("", "", "");
        }

        return result;
    }

    /**
     * Each layout name is resolved to an id in the app's own package; an unknown name makes the
     * result false and stops the outer loop. Each found layout is parsed, but a start tag's
     * attribute count is never negative, so parsing ends at the first start tag other than one
     * specific name. That tag with no attributes fails. When silent is true, the success messages
     * are skipped.
     */
    public static boolean checkLayouts(Context context, List<String> layouts, boolean silent) {
        if (layouts == null || layouts.size() == 0) {
            return true;
        }

        boolean result = true;
        String packageName = "";
        try {
            int layoutCount = layouts.size();
            for (int i = 0; i < layoutCount; i++) {
                String layoutIdName = layouts.get(i);
                if (TextUtils.isEmpty(packageName)) {
                    packageName = layoutIdName.split(decode(""))[0] + decode("");
                }
                int id = context.getResources().getIdentifier(layoutIdName, decode(""), context.getPackageName());
                if (id <= 0) {
                    result = false;
                    break;
                }

                XmlResourceParser parser = null;
                try {
                    parser = context.getResources().getLayout(id);
                    int type;
                    while ((type = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                        if (type == XmlResourceParser.START_TAG) {
                            if (decode("").equalsIgnoreCase(parser.getName())) {
                                if (parser.getAttributeCount() == 0) {
                                    result = false;
                                    break;
                                }
                            } else if (parser.getAttributeCount() >= 0) {
                                break;
                            }
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                } finally {
                    if (parser != null) {
                        parser.close();
                    }
                }

            }

        } catch (Throwable t) {
            result = false;
        }


        if (result) {
            if (!silent) {
                decode("");
                decode("");
            }
        } else {
            TextBuilders.touchAll("", "", "", "");
        }
        return result;
    }

    /**
     * Maps a path to a load status; every entry whose status is false fails the check and its path
     * is collected. A null map passes.
     */
    public static boolean checkSdkStatus(Map<String, Boolean> dexMap) {
        if (dexMap == null) {
            return true;
        }
        boolean result = true;
        StringBuilder tips = new StringBuilder();
        for (String path : dexMap.keySet()) {
            Boolean status = dexMap.get(path);
            if (status == false) {
                tips.append(decode("")).append(path);
                result = false;
            }
        }

        if (tips.length() > 2) {
            tips.delete(0, 2);
        }

        if (result) {
            decode("");
            decode("");
        } else {
            decode("");
            decode("").concat(String.valueOf(tips));
        }
        return result;
    }


    /**
     * Each key needs a non-empty string value in the application's meta-data. Bundle.getString
     * returns null for a non-string value, so such keys count as missing. An app with no meta-data
     * at all has a null bundle, and the catch turns that into false.
     */
    public static boolean checkMetaData(Context context, List<String> metaDataKeys) {
        if (metaDataKeys == null) {
            return true;
        }
        if (metaDataKeys.size() == 0) {
            return true;
        }
        boolean result = true;
        StringBuilder tips = new StringBuilder();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            int metaDataCount = metaDataKeys.size();
            for (int i = 0; i < metaDataCount; i++) {
                String key = metaDataKeys.get(i);
                String value = appInfo.metaData.getString(key);

                if (TextUtils.isEmpty(value)) {
                    result = false;
                    tips.append(decode("")).append(key).append(decode(""));
                }

            }

            if (tips.length() > 2) {
                tips.delete(0, 2);
            }
        } catch (Throwable t) {
            result = false;
            t.printStackTrace();
        }
        if (result) {
            decode("");
            decode("");
        } else {
            ErrorLogger.log("", "", "");
        }
        return result;
    }

    public static void postBackground(Runnable run) {
        TaskExecutor.getInstance().execute(run);
    }

    public static void postBackgroundDelayed(Runnable run, long delay) {
        TaskExecutor.getInstance().executeDelayed(run, delay);
    }

    /**
     * @return the global params.
     */
    public final Map<String, Object> getGlobalParams() {
        // Returns the live concurrent map, not a copy, so callers' changes affect every later
        // getPlacementParams call.
        return globalParams;
    }

    /**
     * Replaces the global params; invalid user id or custom data entries are dropped.
     *
     * @param globalParams
     */
    public final void setGlobalParams(Map<String, Object> globalParams) {
        // Two entries of the caller's map are validated, and invalid ones are removed from that
        // caller's map as well. A key that is absent leaves the previous customUserId or
        // customData field unchanged, so it is put back after the copy. For example, a map without
        // the user-id key keeps the earlier user id.
        if (globalParams != null) {
            if (globalParams.containsKey(decode(""))) {
                Object obj = globalParams.get(decode(""));
                customUserId = (obj != null) ? obj.toString() : "";
                if (!AdUtils.isValidShortId(customUserId)) {
                    customUserId = null;
                    globalParams.remove(decode(""));
                }
            }
            if (globalParams.containsKey(decode(""))) {
                Object obj = globalParams.get(decode(""));
                customData = (obj != null) ? obj.toString() : "";
                if (!AdUtils.isValidId(customData)) {
                    customData = null;
                    globalParams.remove(decode(""));
                }
            }

        }

        // The map is cleared and refilled instead of being replaced, so references returned by
        // getGlobalParams stay valid.
        this.globalParams.clear();
        if (globalParams != null) this.globalParams.putAll(globalParams);
        if (!TextUtils.isEmpty(customUserId)) {
            this.globalParams.put(decode(""), customUserId);
        }
        if (!TextUtils.isEmpty(customData)) {
            this.globalParams.put(decode(""), customData);
        }


    }

    /**
     * @return the customUserId
     */
    public final String getCustomUserId() {

        // Returns "" rather than null when no value is stored.
        Object userIdObj = globalParams.get(decode(""));
        String result = (userIdObj != null) ? userIdObj.toString() : "";
        return result;
    }

    public final String getCustomData() {
        Object customDataObj = globalParams.get(decode(""));
        String result = (customDataObj != null) ? customDataObj.toString() : "";
        return result;
    }

    /**
     * @param location the location to set
     */
    public final synchronized void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Update apikey.
     *
     * @param context
     * @param appkey
     */
    public static void updateAppKey(Context context, String appkey) {
        // Needs a non-null context and a non-empty key; otherwise nothing is stored.
        if (context != null && !TextUtils.isEmpty(appkey)) {
            OfferRepository offerRepository = OfferRepository.getInstance(context.getApplicationContext());
            offerRepository.setAppKey(appkey);
        } else {
            decode("");
            decode("");
        }
    }

    /**
     * @return the appId
     */
    public final String getAppId() {
        // Before init this reads the preference that setAppId wrote in an earlier run, and it
        // returns "" when none exists.
        if (TextUtils.isEmpty(appId)) {
            appId = PreferenceUtils.getString(context, decode(""), decode(""), "");
        }
        return appId;
    }


    /**
     * @param appId the appId to set
     */
    private void setAppId(String appId) {
        this.appId = appId;
        PreferenceUtils.putString(context, decode(""), decode(""), appId);
    }

    /**
     * @return the appKey
     */
    public final String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = PreferenceUtils.getString(context, decode(""), decode(""), "");
        }
        return appKey;
    }

    /**
     * The first call starts or restores a session with refreshType 0. Exceptions from
     * refreshSession, such as a missing app config, are swallowed, so the result can be null.
     */
    public final String getSessionToken() {
        try {
            if (TextUtils.isEmpty(sessionToken)) {
                refreshSession(context, getAppId(), 0);
            }
        } catch (Exception ignored) {
        }
        return sessionToken;
    }

    /**
     * @param appKey the appKey to set
     */
    private void setAppKey(String appKey) {
        this.appKey = appKey;
        PreferenceUtils.putString(context, decode(""), decode(""), appKey);
    }

    public final ATDebuggerConfig getDebuggerConfig() {
        return debuggerConfig;
    }

    /**
     * A null context does nothing. The application context is stored if none is set yet. The
     * debugger is then enabled by the first matching source among advertising id, stored key and
     * ex handler; an empty debugger id forces it off afterwards, even if the handler matched.
     */
    public final void setDebugger(Context context, String deviceInfo, ATDebuggerConfig config) {
        if (context == null) {
            if (isDebugMode()) {
                decode("");
            }
            return;
        }
        if (getInstance().context == null) {
            getInstance().setContext(context.getApplicationContext());
        }

        setDebuggerId(deviceInfo);
        debuggerConfig = config;

        String amid = DeviceInfo.getAdvertisingId(context);
        debuggerEnabled = (!TextUtils.isEmpty(amid)) && amid.equals(debuggerId);
        if (!debuggerEnabled) {
            String gaid = DeviceInfo.getStoredKey();
            debuggerEnabled = (!TextUtils.isEmpty(gaid)) && gaid.equals(debuggerId);
            if (!debuggerEnabled) {
                IExHandler handler = getInstance().getExHandler();
                if (handler != null)
                    debuggerEnabled = handler.checkDebuggerDevice(context, debuggerId);
            }
        }

        if (TextUtils.isEmpty(debuggerId)) {
            if (isDebugMode()) {
                decode("");
            }
            debuggerEnabled = false;
            return;
        }
        if (debuggerEnabled) {
            if (isDebugMode()) {
                decode("");
            }
            if (debuggerConfig != null && isDebugMode()) {
                decode("");
            }
            return;
        } else {
            if (isDebugMode()) {
                decode("");
            }
            return;
        }

    }

    /**
     * @param debuggerId the debuggerId to set
     */
    @Deprecated
    private void setDebuggerId(String debuggerId) {
        this.debuggerId = debuggerId;
    }

    /**
     * These static accessors read fields directly, without the preference fallback of getAppId, so
     * appIdOf is null until init or setAppId has run.
     */
    public static String appIdOf(SdkCore snippetClass) {
        return snippetClass.appId;
    }

    public static Context contextOf(SdkCore snippetClass) {
        return snippetClass.context;
    }

    public static IExHandler exHandlerOf(SdkCore sdkCore) {
        return sdkCore.exHandler;
    }

    /**
     * The external files directory is checked first, then the internal one. getExternalFilesDir
     * can return null, and new File(null, name) then resolves the name relative to the working
     * directory. An exception leaves the flag false.
     */
    private void refreshCacheFlag() {
        boolean hasCacheFile = false;
        if (context != null) {
            try {
                File externalCacheFolder = context.getExternalFilesDir(null);
                hasCacheFile = new File(externalCacheFolder, cacheFileName).exists();
                if (hasCacheFile == false) {
                    File internalFolder = context.getFilesDir();
                    hasCacheFile = new File(internalFolder, cacheFileName).exists();

                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        this.hasCacheFile = hasCacheFile;

    }

    /**
     * Performs the same check as refreshCacheFlag on the given instance.
     */
    public static void refreshCacheFlagOf(SdkCore sdk) {
        boolean hasCacheFile = false;
        if (sdk.context != null) {
            try {
                hasCacheFile = new File(sdk.context.getExternalFilesDir(null), sdk.cacheFileName).exists();
                if (!hasCacheFile) {
                    hasCacheFile = new File(sdk.context.getFilesDir(), sdk.cacheFileName).exists();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        sdk.hasCacheFile = hasCacheFile;
    }


    public static boolean isInitializedOf(SdkCore sdkCore) {
        return sdkCore.initialized;
    }

    /**
     * Before init the callback receives a constant message at once on the caller's thread. After
     * init the JSON is built on the background executor, so the callback runs on that thread, and
     * it is not called at all if building throws.
     */
    public final void fetchDeviceInfo(final Context context, final DeviceInfoCallback callback) {
        if (!initialized) {
            decode("");
            decode("");
            if (callback != null) {
                callback.deviceInfo(decode(""));
            }
            return;
        }

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdConfig ac = ConfigResolver.resolve(AdRequestStore.getInstance(context));

                String appId = "";
                if (ac != null) {
                    appId = ac.getAppId();
                }
                boolean isDebug = true;
                if (!TextUtils.isEmpty(appId)) {
                    try {
                        JSONObject jsonObject = new JSONObject(appId);
                        // The config's app id string is parsed as JSON. Only a present key whose
                        // int value is not 1 clears isDebug; a missing key or non-JSON text keeps
                        // the advertising id in the output.
                        if (!jsonObject.isNull(decode("")) && jsonObject.optInt(decode("")) != 1) {
                            isDebug = false;
                        }
                    } catch (Exception ignored) {
                    }
                }

                try {
                    JSONObject jsonObject = new JSONObject();
                    IExHandler handler = getInstance().getExHandler();
                    if (handler != null) {
                        handler.fillTestDeviceData(jsonObject, ac);
                    }

                    jsonObject.put(decode(""), DeviceInfo.getGaid(context));
                    jsonObject.put(decode(""), isDebug ? DeviceInfo.getAdvertisingId(context) : "");
                    jsonObject.put(decode(""), decode(""));
                    NetworkLogger.logDebug(decode(""), jsonObject.toString());

                    if (callback != null) {
                        callback.deviceInfo(jsonObject.toString());
                    }
                } catch (Throwable t) {
                }


            }
        });
    }

    /**
     * The initialized check runs on the background thread, not at call time. Without a cache
     * holder nothing is reported. A cached ad is reported as event 16 with show rule 1. Otherwise
     * a tracking record is built with show rule 3 for a new cache and 2 for an old one, and the ad
     * source is added only when no placement config exists.
     */
    public final void loadAdInternal(final String adTypeName, final String adRequestId, final String adSource, final Map<String, Object> localParams) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    decode("");
                    decode("");
                    return;
                }

                AdCacheHolder holder = CacheManager.getInstance().getHolder(adTypeName, adSource);
                if (holder == null) {
                    ErrorLogger.log("", "", "");
                    return;
                }

                AdConfig2 configItem = OfferRepository.getInstance(context).getPlacementConfig(adTypeName);
                String placementId = holder.getPlacementId();
                String realRequestId = "";
                // A request id that fails isValidCode14 is replaced with "", not passed through.
                if (!TextUtils.isEmpty(adRequestId) && AdUtils.isValidCode14(adRequestId)) {
                    realRequestId = adRequestId;
                }

                boolean isNewCache = holder.isNewCache();

                AdItem adItem = holder.getCachedAd(context, false, false, localParams);
                if (adItem != null) {
                    AdInfo2 uint = adItem.getAd().getTrackingInfo();
                    uint.setShowRule(1);
                    uint.requestId = realRequestId;
                    AgentReporter.getInstance(context).report(16, uint);
                } else {
                    AdInfo2 info = TrackingInfoBuilder.createTrackingInfo(TextUtils.isEmpty(placementId) ? "" : placementId,
                            adTypeName,
                            configItem, 0, 0, localParams);
                    info.setShowRule(isNewCache ? 3 : 2);
                    if (configItem == null) {
                        info.setAdSource(adSource);
                    }
                    info.requestId = realRequestId;
                    AgentReporter.getInstance(context).report(16, info);
                }
            }
        });


    }

    /**
     * Runs on the executor and updates only when the store reports that an update is needed for
     * this app id.
     */
    public final void updateDeviceConfig(final Context context, final String appId, final String appKey) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (AdRequestStore.getInstance(context).needsUpdate(appId)) {
                    AdRequestStore.getInstance(context).update(appId, appKey);
                }

            }
        });
    }

    /**
     * A previous receiver is unregistered from both the context and EventTracker first, so that
     * repeated calls do not register duplicates. unregisterReceiver throws if the receiver was not
     * registered, and that is caught. The new receiver is registered with both for the same two
     * actions.
     */
    private void registerNetworkReceiver() {
        try {
            if (netReceiver != null) {
                context.unregisterReceiver(netReceiver);
                EventTracker.getInstance(context).unregisterReceiver(netReceiver);
            }
            netReceiver = null;
        } catch (Throwable t) {

        }
        try {
            netReceiver = new NetworkChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(decode(""));
            filter.addAction(decode(""));
            context.registerReceiver(netReceiver, filter);
            EventTracker.getInstance(context).registerReceiver(netReceiver, filter);
        } catch (Throwable t) {

        }
    }

    /**
     * Performs the same steps as loadSessionState for the given instance: it reports or adopts the
     * stored previous session, clears the record, falls back to a stored time and then the current
     * time, and registers SessionLifecycleCallbacks with the result.
     */
    public static void restoreInstallTime(SdkCore sdk, Context context) {
        long lastActiveTime = sdk.lastReportTime;
        try {
            String temp = PreferenceUtils.getString(getInstance().context, decode(""), getInstance().getAppId() + decode(""), "");
            if (!TextUtils.isEmpty(temp)) {
                JSONObject jsonObject = new JSONObject(temp);
                long startTime = jsonObject.optLong(decode(""));
                long endTime = jsonObject.optLong(decode(""));
                String token = jsonObject.optString(decode(""));
                int flag = jsonObject.optInt(decode(""));
                if (lastActiveTime != 0) {
                    ReportHelper.reportDuration(flag == 1 ? 4 : 2, startTime, endTime, token);
                    decode("");
                    long duration = (endTime - startTime) / 1000;

                } else {
                    lastActiveTime = startTime;
                    decode("");
                    long duration = (endTime - startTime) / 1000;

                }
                PreferenceUtils.putString(getInstance().context, decode(""), getInstance().getAppId() + decode(""), "");
            }
        } catch (Exception e) {
            PreferenceUtils.putString(getInstance().context, decode(""), getInstance().getAppId() + decode(""), "");
        }
        if (lastActiveTime == 0) {
            lastActiveTime = PreferenceUtils.getLong(context, decode(""), decode(""), Long.valueOf(0L));
        }
        if (lastActiveTime == 0) {
            lastActiveTime = System.currentTimeMillis();
        }
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new SessionLifecycleCallbacks(lastActiveTime));
    }


    /**
     * Synchronized, and the context is stored even when the ids are empty. The initialized flag is
     * set before the try block, so a second call returns early even if the first one threw
     * partway. setContext, setAppId and setAppKey must run before registerNetworkReceiver and the
     * queued tasks, which read the context and the ids.
     */
    public final synchronized void init(final Context context, final String appId, final String appKey, final ATNetworkConfig config) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return;
        }
        if (initialized) return;
        initialized = true;
        try {
            long time = System.currentTimeMillis();
            long installTime = PreferenceUtils.getLong(context, decode(""), decode(""), Long.valueOf(0L));
            // The first init persists the current time as the install time; later launches reuse
            // it.
            if (installTime == 0) {
                installTime = time;
                PreferenceUtils.putLong(context, decode(""), decode(""), installTime);
            }
            this.installTime = installTime;
            // Counts calendar days inclusively: an install at 23:00 and a current time of 01:00
            // the next day give one day of difference plus 1, which is 2. The same day gives 1.
            daysSinceInstall = ((dayStart(time) - dayStart(installTime)) / (24 * 1000 * 60 * 60)) + 1;
            // Cleared before the background session task, so only a new session started by
            // refreshSession below makes restoreInstallTime report the previous duration.
            lastReportTime = 0;
            CapManager.getInstance(context.getApplicationContext()).init();
            policyMode = PreferenceUtils.getInt(context, decode(""), decode(""), 1);
            final Context appContext = context.getApplicationContext();
            setContext(appContext);
            setAppId(appId);
            setAppKey(appKey);

            gdprEnabled = NetworkStatus.isGdprRegion();

            initAdvertiser(context);


            registerNetworkReceiver();

            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ReportQueue.getInstance().init(appContext);
                        // Must run before restoreInstallTime: when it starts a new session it sets
                        // lastReportTime, which decides whether the previous session's duration is
                        // reported.
                        refreshSession(appContext, appId, 0);

                        restoreInstallTime(SdkCore.this, context);
                        BundleWrapper.getInstance(appContext).init();
                        refreshCacheFlag();

                        initPlatformSdk(appContext);
                        AdTaskManager.getInstance().start();
                        ResourceManager.getInstance(getContext()).start();
                        ResourceManager.getInstance(getContext()).update();

                    } catch (Exception ignored) {
                    }
                }
            });

            // The foreground state is sampled once at init and handed to the lifecycle callbacks
            // as their starting state.
            boolean foreground = isAppForeground(this.context);
            Application application = (Application) this.context;
            application.registerActivityLifecycleCallbacks(new ForegroundLifecycleCallbacks(foreground));
            // Device info is refreshed on the main thread 5000 ms after init.
            runOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceInfo.refreshInfo(appContext);
                }
            }, 5 * 1000);
            TaskExecutor.getInstance().execute(new StartupTask(SdkCore.this));

            ReceiverRegistry.getInstance().init(this.context);

            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Triggers the lazy reflective load so the field read on the next line is set
                    // when the handler class exists.
                    getExHandler();
                    if (exHandler != null) {

                        exHandler.initDeviceInfo(context);
                    }
                    {
                        OfferRepository offerRepository = OfferRepository.getInstance(appContext);
                        offerRepository.load();
                    }

                    String gaid = DeviceInfo.getGaid(getContext());
                    if (!TextUtils.isEmpty(gaid)) {
                        checkDebugger(gaid);
                    }

                    ContextInitializer.init(context);

                }
            });

            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    initNetworks(getContext(), config);
                }
            });
            updateDeviceConfig(context.getApplicationContext(), appId, appKey);
            TaskExecutor.getInstance().execute(new PlacementLoadTask(SdkCore.this, context, appId));

        } catch (
                Exception e) {
        }


    }

    /**
     * Reuses the stored session while it is still valid, otherwise creates and stores a new one.
     *
     * @return the new session's start time, or 0 if the stored session was kept
     */
    public final synchronized long refreshSession(Context context, String placementId, int refreshType) throws JSONException {
        // The config is used without a check, so a missing app config throws to the caller.
        AdConfig config = AdRequestStore.getInstance(context).getAppConfig(placementId);

        String token = PreferenceUtils.getString(context, decode(""), decode(""), "");
        String json = PreferenceUtils.getString(context, decode(""), decode(""), "");
        long time = PreferenceUtils.getLong(context, decode(""), decode(""),
                Long.valueOf(0L));
        long current = System.currentTimeMillis();

        long expired = current - (current - time < 0 ? 0 : time);
        // refreshType 0 compares against the impression timeout; any other value compares against
        // the request timeout.
        long timeoutThreshold = refreshType == 0 ? config.getImpressionTimeoutMs()
                : config.getRequestTimeout();
        if (expired <= timeoutThreshold) {
            decode("");
            config.getImpressionTimeoutMs();
            this.sessionToken = token;
            if (!TextUtils.isEmpty(json)) {
                this.localJson = new JSONObject(json);
            }
            decode("");
            return 0L;
        } else {
            decode("");
            config.getImpressionTimeoutMs();
            String deviceId = getDeviceId();
            String random = "";
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceInfo.getAdvertisingId(context) + DeviceInfo.getStoredKey();
                random = String.valueOf(new Random().nextInt(10000000));
            }
            // A new token is built with the same hashing scheme as generateSessionToken. The
            // per-placement JSON is reset, the new token, empty JSON and start time are persisted,
            // and the session is reported.
            this.sessionToken = HashUtil.hash(deviceId + placementId + random + current);
            this.localJson = new JSONObject();
            PreferenceUtils.putString(context, decode(""), decode(""), sessionToken);
            PreferenceUtils.putString(context, decode(""), decode(""), "");
            PreferenceUtils.putLong(context, decode(""), decode(""), current);

            decode("");

            ReportHelper.reportSession(null, decode(""), random, String.valueOf(current));

            // Only type 0 records the start in lastReportTime, which the session-restore logic
            // reads.
            if (refreshType == 0) {
                lastReportTime = current;
            }
        }

        return current;
    }

    private void runStartupTask() {
        TaskExecutor.getInstance().execute(new StartupTask(this));
    }

    /**
     * Start of the local day containing the given time.
     *
     * @param date
     * @return
     */
    private static long dayStart(long date) {
        Date date1 = new Date(date);
        Date date2 = new Date(date1.getYear(), date1.getMonth(), date1.getDate());
        return date2.getTime();
    }


    /**
     * Whether the developer passed at least one ATInitConfig.
     *
     * @return
     */
    public final boolean hasAtInitConfigs() {
        return hasAtInitConfigs;
    }


    /**
     * A null config becomes an empty one. When isDebugReady, the developer's list is cleared
     * before hasAtInitConfigs is computed, so the flag is then false. Except on API 29, a built-in
     * config is created reflectively and inserted first. Each config is queued as its own
     * NetworkInitTask.
     */
    private void initNetworks(Context context, ATNetworkConfig networkConfig) {
        if (networkConfig == null) {
            networkConfig = new ATNetworkConfig();
        }
        List<ATInitConfig> initConfigList = networkConfig.getATInitConfigList();
        if (initConfigList == null) {
            initConfigList = new ArrayList<>(2);
        }
        try {
            if (isDebugReady()) {
                initConfigList.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            initConfigList = new ArrayList<>(2);
        }
        hasAtInitConfigs = initConfigList.size() > 0;

        boolean builtInAdded = false;
        ATInitConfig deviceInfoNeedConfig = null;
        if (Build.VERSION.SDK_INT != 29) {
            try {
                String CLZ = decode("");

                Class initNeedConfigClass = Class.forName(CLZ);
                final Class<? extends ATInitConfig> initNeedClass = initNeedConfigClass.asSubclass(ATInitConfig.class);
                Constructor<?> deviceInfoNeedConstructor = initNeedClass.getDeclaredConstructor(new Class<?>[0]);
                deviceInfoNeedConstructor.setAccessible(true);
                deviceInfoNeedConfig = (ATInitConfig) deviceInfoNeedConstructor.newInstance();
                try {
                    // The insert is wrapped separately because the list returned by the config may
                    // not support add; the built-in config is then simply not queued.
                    initConfigList.add(0, deviceInfoNeedConfig);
                } catch (Throwable t) {
                }
            } catch (Throwable t) {

            }
        }
        if (initConfigList != null && initConfigList.size() > 0) {
            for (ATInitConfig initConfig : initConfigList) {
                if (initConfig != null) {
                    // Configs are matched by simple class name, and only the first config matching
                    // the built-in class is queued. For example, [built-in, another of that class,
                    // X] queues the built-in config and X.
                    if (deviceInfoNeedConfig != null && TextUtils.equals(deviceInfoNeedConfig.getClass().getSimpleName(), initConfig.getClass().getSimpleName())) {
                        if (builtInAdded) {
                            continue;
                        }
                        builtInAdded = true;
                    }
                    TaskExecutor.getInstance().execute(new NetworkInitTask(this, initConfig, context));

                }
            }
        }
    }

    /**
     * Performs the same steps as initNetworks on the given instance, without the extra null or
     * size guard around the loop.
     */
    public static void initNetworksOf(SdkCore sdk, Context context, ATNetworkConfig networkConfig) {
        if (networkConfig == null) {
            networkConfig = new ATNetworkConfig();
        }
        List<ATInitConfig> initConfigList = networkConfig.getATInitConfigList();
        if (initConfigList == null) {
            initConfigList = new ArrayList<>(2);
        }
        try {
            if (sdk.isDebugReady()) {
                initConfigList.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            initConfigList = new ArrayList<>(2);
        }
        sdk.hasAtInitConfigs = initConfigList.size() > 0;

        boolean builtInAdded = false;
        ATInitConfig deviceInfoNeedConfig = null;
        if (Build.VERSION.SDK_INT != 29) {
            try {
                Class initNeedConfigClass = Class.forName(decode(""));
                final Class<? extends ATInitConfig> initNeedClass = initNeedConfigClass.asSubclass(ATInitConfig.class);
                Constructor<?> deviceInfoNeedConstructor = initNeedClass.getDeclaredConstructor(new Class<?>[0]);
                deviceInfoNeedConstructor.setAccessible(true);
                deviceInfoNeedConfig = (ATInitConfig) deviceInfoNeedConstructor.newInstance();
                try {
                    initConfigList.add(0, deviceInfoNeedConfig);
                } catch (Throwable t) {
                }
            } catch (Throwable t) {

            }
        }
        for (ATInitConfig initConfig : initConfigList) {
            if (initConfig != null) {
                if (deviceInfoNeedConfig != null && TextUtils.equals(deviceInfoNeedConfig.getClass().getSimpleName(), initConfig.getClass().getSimpleName())) {
                    if (builtInAdded) {
                        continue;
                    }
                    builtInAdded = true;
                }
                TaskExecutor.getInstance().execute(new NetworkInitTask(sdk, initConfig, context));
            }
        }
    }

    /**
     * A null map, or one containing a certain key, is ignored. An AdInfo2 stored under another key
     * is taken out (a failed cast gives null) and removed from the caller's map before
     * serialization. The rest is saved as JSON under the tag. With an AdInfo2 and at least one
     * string, an event is reported; an empty array throws on index 0 and that is caught.
     */
    public final void saveTrackingEvent(String tag, Map<String, Object> endKeysAndValuesMap, String... keysAndValues) {

        if (endKeysAndValuesMap == null) {
            return;
        }
        if (endKeysAndValuesMap.containsKey(decode(""))) {
            return;
        }

        AdInfo2 adInfo = null;
        try {
            adInfo = (AdInfo2) endKeysAndValuesMap.get(decode(""));
        } catch (Throwable t) {
        }
        endKeysAndValuesMap.remove(decode(""));

        JSONObject jsonObject = new JSONObject(endKeysAndValuesMap);
        String endParams = jsonObject.toString();

        decode("");
        decode("");
        decode("");
        PreferenceUtils.putString(context, decode(""), tag, endParams);
        if (adInfo != null && keysAndValues != null) {

            try {
                ReportHelper.reportEvent(adInfo, keysAndValues[0],
                        keysAndValues.length > 1 ? keysAndValues[1] : null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Set AdFilter
     *
     * @param adRequestIds
     * @param filter
     */
    public final void setAdFilters(String[] adRequestIds, IATAdFilter filter) {
        if (adFilters != null) {
            adFilters.clear();
        }

        if (adRequestIds == null || adRequestIds.length <= 0) {
            return;
        }
        if (adFilters == null) {
            adFilters = new ConcurrentHashMap<>();
        }
        for (String adRequestId : adRequestIds) {
            adFilters.put(adRequestId, filter);
        }
    }


    public final void setPrivacyConfig(ATPrivacyConfig privacyConfig) {
        this.privacyConfig = privacyConfig;
    }

    public final boolean isGdprEnabled() {
        return gdprEnabled;
    }

    public final boolean isLimitedAds() {
        return limitedAds;
    }

    public final void setLimitedAds(boolean limitedAds) {
        this.limitedAds = limitedAds;
    }

    public final String getCustomConfig() {
        return customConfig;
    }

    public final ATPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public final void setPolicyMode(int policyMode) {
        this.policyMode = policyMode;
    }

    public final int getPolicyMode() {
        return policyMode;
    }

    /**
     * The list and its JSON form are kept in step, and an empty or null list makes the JSON form
     * null.
     */
    public final void setPermissionList(List<String> permissionList) {
        try {
            this.permissionList = permissionList;
            if (permissionList != null && !permissionList.isEmpty()) {
                jsonPermissionList = new JSONArray(permissionList);
            } else {
                jsonPermissionList = null;
            }
        } catch (Exception ignored) {
        }
    }

    public final List<String> getPermissionList() {
        return permissionList;
    }

    public final JSONArray getJsonPermissionList() {
        return jsonPermissionList;
    }

    public final int getMode() {
        return mode;
    }

    /**
     * Appends the same suffix that getNetworkListByKey uses, so both must change together.
     */
    public final void putNetworkList(String key, List<String> networkIds) {
        placementNetworks.put(StringChains.start(key).append(decode("")).toString(), networkIds);
    }

    public final void putPlacementNetworks(String placementId, List<String> networkIds) {
        placementNetworks.put(placementId, networkIds);
    }

    /**
     * Picks one of two stored flag values depending on isTest.
     */
    public final synchronized void setTestFlag(boolean isTest) {
        this.testFlag = decode(isTest ? "" : "");
    }


    /**
     * A static method on a reflectively loaded class is invoked to obtain an ATInitMediation,
     * whose layouts are then checked silently. Any failure, including a missing class, is
     * swallowed.
     */
    public static void initPlatformSdk(Context context) {
        try {
            String CLZ = decode("");
            String METHOD = decode("");
            Class configCls = Class.forName(CLZ);
            Method initMethod = configCls.getDeclaredMethod(METHOD);
            Object configObj = null;
            try {
                configObj = initMethod.invoke(null);
            } catch (Throwable t) {
                decode("");
                decode("");
                decode("");
            }
            if (configObj != null && configObj instanceof ATInitMediation) {
                ATInitMediation configInterface = (ATInitMediation) configObj;
                checkLayouts(context, configInterface.getResourceStatus(), true);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Performs the same reflective lookup and silent layout check as initPlatformSdk.
     */
    private static void checkPlatformLayouts(Context context) {
        try {
            Method initMethod = Class.forName(decode("")).getDeclaredMethod(decode(""));
            Object configObj = null;
            try {
                configObj = initMethod.invoke(null);
            } catch (Throwable t) {
                decode("");
                decode("");
                decode("");
            }
            if (configObj != null && configObj instanceof ATInitMediation) {
                checkLayouts(context, ((ATInitMediation) configObj).getResourceStatus(), true);
            }
        } catch (Throwable t) {
        }
    }


}
