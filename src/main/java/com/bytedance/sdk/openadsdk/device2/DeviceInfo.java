/*
 * Collects device and environment attributes into a JSONObject and keeps the fast-changing ones
 * (screen state, ringer mode, music volume, battery-saver and power-save state) in static fields,
 * so building the object does not query every system service each time. collectAndSaveDeviceInfo
 * fetches the advertising-ID data and hardware figures, writes them to SpStore and seeds the audio
 * and power caches. After that, a broadcast receiver, a content observer and a background task
 * keep those caches current. getDeviceInfo reads the caches and several helpers to assemble the
 * result. Until the seeding or the receivers run, the cached ints read as 0.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import androidx.annotation.Keep;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.bytedance.JProtect;
import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.utils.ContextQuery;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.MemoryUtils;
import com.bytedance.sdk.openadsdk.core.DeviceStatus;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SpStore;
import com.bytedance.sdk.openadsdk.core.net.NetInfo;
import com.bytedance.sdk.openadsdk.core.settings.DeviceSettings;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.com.bytedance.overseas.sdk.info.OverseasInfoProvider;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Time of the last PowerManager query, in elapsedRealtime milliseconds; 0 makes the first
     * isScreenOn call query unless the device booted less than 20 s ago.
     */
    private static long lastScreenCheckTime = 0;
    private static volatile boolean screenOn = true; // 当前亮灭屏缓存
    /**
     * Empty means not yet known: getCachedStatus loads it lazily from SpStore and
     * collectAndSaveDeviceInfo computes it when both are empty.
     */
    public static String cachedStatus = "";
    private static volatile boolean ready;
    private static volatile boolean enabled;
    private static volatile boolean observerRegistered;
    /**
     * Remapped ringer value written by readRingerMode; stays 0 until that runs or if it fails.
     */
    private static int ringerMode;
    /**
     * Maximum level of stream 3, set by updateVolume; while it is 0, VolumeReceiver leaves the raw
     * level in volumePercent unconverted.
     */
    private static int maxVolume;
    /**
     * Normally a 0–100 percentage, though VolumeReceiver briefly stores the raw level here before
     * converting it.
     */
    private static int volumePercent;
    private static volatile boolean receiverRegistered;
    /**
     * Raw int extra from the second VolumeReceiver action, 0 when the extra is absent.
     */
    private static int batterySaverState;
    /**
     * 1 when power saving is on, 0 when off, and -1 when getManufacturerSetting fails to read its
     * vendor setting.
     */
    private static int powerSaveMode;

    /**
     * Returns its argument so callers can assign and use the value in one expression.
     */
    public static int setPowerSaveMode(int i) {
        powerSaveMode = i;
        return i;
    }

    /**
     * Builds the object one put at a time inside a single try, so the first exception stops
     * collection and returns whatever was added before it. refresh picks getOrFetchDeviceId over
     * getStoredString for the value that is multiplied by 1024.
     */
    @JProtect()
    @Keep
    public static JSONObject getDeviceInfo(Context context, boolean refresh) {
        JSONObject j = new JSONObject();

        try {
            // getSecureInt yields -1 when context is null or the read fails, so this put does not
            // throw.
            j.put(BarcodeHelper.decode(""), getSecureInt(context));

            // Adds the model and, when its setting is enabled, the advertising ID kept by
            // OverseasInfoProvider.
            putDeviceFields(j);

            j.put(BarcodeHelper.decode(""), getDeviceType(context));

            j.put(BarcodeHelper.decode(""), 1);

            // Concatenating with "" stores the release as a string.
            j.put(BarcodeHelper.decode(""), "" + Build.VERSION.RELEASE);

            j.put(BarcodeHelper.decode(""), Build.MANUFACTURER);

            j.put(BarcodeHelper.decode(""),
                    DeviceUtils.getStoredSetting(context));

            j.put(BarcodeHelper.decode(""), DeviceSettings.getNetworkAccessState());

            j.put(BarcodeHelper.decode(""), DeviceSettings.getPhoneStorageState());

            j.put(BarcodeHelper.decode(""), DeviceSettings.getSignalState());

            j.put(BarcodeHelper.decode(""), ScreenUtils.getScreenWidth(context));

            j.put(BarcodeHelper.decode(""), ScreenUtils.getScreenHeight(context));

            j.put(BarcodeHelper.decode(""), NetInfo.getWifiState());

            // Read once and reused for the boot-time gate and the two SIM gates below.
            SdkSettings config = SdkContext.getSettings();

            if (config.isEnabled(BarcodeHelper.decode(""))) {
                // 开机时刻 = 当前时间 - 开机后经过的时间
                long millis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                // Sent as a string; for example, a wall clock of 1,000,000,000 ms and an elapsed
                // time of 400,000 ms give "999600000".
                j.put(BarcodeHelper.decode(""), millis + "");

                // Time since boot, including deep sleep, also sent as a string.
                millis = SystemClock.elapsedRealtime();
                j.put(BarcodeHelper.decode(""), millis + "");
            }

            j.put(BarcodeHelper.decode(""), DeviceStatus.getSvBand(context));

            j.put(BarcodeHelper.decode(""), RomInfoUtils.getRomVersion());

            j.put(BarcodeHelper.decode(""), DeviceStatus.getBatteryState(context));

            j.put(BarcodeHelper.decode(""), DeviceUtils.getGmtOffsetString());

            j.put(BarcodeHelper.decode(""), DeviceStatus.getLocationAuthStatus());

            j.put(BarcodeHelper.decode(""), SimInfo.getSimOperatorName());

            String memoryInfoString = refresh
                    ? DeviceUtils.getOrFetchDeviceId(context)
                    : DeviceUtils.getStoredString(context);
            // The string must parse as a long, e.g. "4096" becomes "4194304". A non-numeric or
            // null value throws here, and the remaining fields are then dropped.
            j.put(BarcodeHelper.decode(""), String.valueOf(Long.parseLong(memoryInfoString) * 1024));

            j.put(BarcodeHelper.decode(""), getLanguage());

            // getScreenBrightness already rounds to one decimal, so ceil only settles float noise:
            // 0.5 gives 5 and then 0.5, and the failure value -1.0 stays -1.0.
            j.put(BarcodeHelper.decode(""), Math.ceil(getScreenBrightness() * 10f) / 10f);

            // Inverted flag: 0 means the screen is on and 1 means it is off.
            j.put(BarcodeHelper.decode(""), isScreenOn() ? 0 : 1);

            j.put(BarcodeHelper.decode(""), HardwareInfo.getClockDrift(context));
            j.put(BarcodeHelper.decode(""), HardwareInfo.getNtpRoundtripDelay(context));
            j.put(BarcodeHelper.decode(""), HardwareInfo.getNtpOffset(context));

            EventTracker.Event info = EventTracker.getLastEvent();
            // The event type is narrowed to int before it is stored.
            j.put(BarcodeHelper.decode(""), (int) info.type);
            j.put(BarcodeHelper.decode(""), info.timestamp);

            j.put(BarcodeHelper.decode(""),
                    String.valueOf(DeviceUtils.getCachedLong(context)));

            j.put(BarcodeHelper.decode(""),
                    String.valueOf(DeviceUtils.getStoredTimestamp(context)));

            j.put(BarcodeHelper.decode(""),
                    String.valueOf(DeviceUtils.getStoredLong(context)));

            j.put(BarcodeHelper.decode(""), DeviceUtils.getStoredInt(context));

            j.put(BarcodeHelper.decode(""), getAccessibilityState());

            j.put(BarcodeHelper.decode(""),
                    ContextQuery.query(context, BarcodeHelper.decode("")));

            // These getters mostly return cached statics filled by collectAndSaveDeviceInfo or the
            // receivers, so they read 0 until those run.
            j.put(BarcodeHelper.decode(""), getGlobalSettingFlag(context));

            j.put(BarcodeHelper.decode(""), getNightMode(context));

            j.put(BarcodeHelper.decode(""), getBatterySaverState(context));

            j.put(BarcodeHelper.decode(""), getRingerModeValue(context));

            j.put(BarcodeHelper.decode(""), getDensity(context));

            j.put(BarcodeHelper.decode(""), getVolumeLevel(context));

            j.put(BarcodeHelper.decode(""), getPowerSaveModeCached(context));

            // MNC and MCC are each added only when their own setting gate is enabled.
            if (config.isEnabled(BarcodeHelper.decode(""))) {
                j.put(BarcodeHelper.decode(""), SimInfo.getMnc());
            }

            if (config.isEnabled(BarcodeHelper.decode(""))) {
                j.put(BarcodeHelper.decode(""), SimInfo.getMcc());
            }

        } catch (Exception ignored) {
            // 出错时返回已收集的部分
        }

        return j;
    }

    /**
     * Throttled to one system query per 20 s. The timestamp is updated before the query, so a
     * failing or null service is not retried within the window and the previous value, initially
     * true, is returned.
     */
    @JProtect()
    @Keep
    public static boolean isScreenOn() {
        // 每20秒更新一次亮灭屏
        if (SystemClock.elapsedRealtime() - lastScreenCheckTime < 20000L) {
            return screenOn;
        }
        lastScreenCheckTime = SystemClock.elapsedRealtime();
        try {
            PowerManager powerManager = (PowerManager) SdkContext.getContext()
                    .getSystemService(BarcodeHelper.decode(""));
            if (powerManager != null) {
                screenOn = powerManager.isInteractive();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return screenOn;
    }

    public static boolean isLargeScreen(Context context) {
        try {
            int screenLayout = context.getResources().getConfiguration().screenLayout;
            // The size bits are compared numerically, so both LARGE (3) and XLARGE (4) count as
            // large.
            return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean isTelevision(Context context) {
        try {
            // Only the UI mode type bits are kept, which makes a television in night mode still
            // match.
            int uiModeType = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
            return uiModeType == Configuration.UI_MODE_TYPE_TELEVISION;
        } catch (Throwable e) {
        }

        return false;
    }

    public static boolean setReceiverRegistered(boolean z) {
        receiverRegistered = z;
        return z;
    }

    public static int setVolumePercent(int i) {
        volumePercent = i;
        return i;
    }

    public static int setBatterySaverState(int i) {
        batterySaverState = i;
        return i;
    }

    // 3: 电视, 2: 大屏, 1: 其他
    public static int getDeviceType(Context context) {
        // Television is checked first, so a large-screen TV reports 3 rather than 2.
        if (isTelevision(context)) {
            return 3;
        }
        return isLargeScreen(context) ? 2 : 1;
    }

    public static String getLanguage() {
        // Produces a BCP 47 tag such as "en-US".
        String languageTag = Locale.getDefault().toLanguageTag();
        if (!TextUtils.isEmpty(languageTag)) {
            return languageTag;
        }
        return "";
    }

    /**
     * Only delegates to putModelInfo.
     */
    private static void putDeviceFields(JSONObject j) throws JSONException {
        putModelInfo(j);
    }

    private static void putModelInfo(JSONObject j) throws JSONException {
        j.put(BarcodeHelper.decode(""), Build.MODEL);
        // The ad ID is the one AdIdFetcher stores, so it is absent until that fetch succeeds with
        // this same setting enabled.
        if (SdkContext.getSettings().isEnabled(BarcodeHelper.decode(""))) {
            j.put(BarcodeHelper.decode(""), OverseasInfoProvider.getInstance().getAdId());
        }
    }

    /**
     * Reads the global system brightness rather than any window override; -1 marks "unknown" both
     * before and after normalising.
     */
    public static float getScreenBrightness() {
        int systemBrightness = -1;
        try {
            Context context = SdkContext.getContext();
            if (context != null) {
                //Getting current system brightness i.e. the one that is set globally on the device (by the user, manually for example)
                systemBrightness =
                        android.provider.Settings.System.getInt(context.getContentResolver(),
                                BarcodeHelper.decode(""), -1);
            }
        } catch (Throwable e) {
            Logger2.e(BarcodeHelper.decode(""),
                    e.getMessage()); // try catch all exception here
        }

        //Normalize the global brightness setting to [0.0, 1.0], rounded to one decimal
        if (systemBrightness >= 0) {
            // Example: a setting of 128 gives 128 / 255 = 0.502, times 10 rounds to 5, then 0.5.
            return Math.round(systemBrightness / 255.0f * 10f) / 10f;
        } else {
            return -1.0f; //We were not able to lookup the system brightness setting
        }
    }

    public static JSONObject getDeviceInfoJson(Context context) {
        return getDeviceInfo(context, false);
    }

    /**
     * Returns the cached value; the context argument is not used.
     */
    public static int getRingerModeValue(Context context) {
        return ringerMode;
    }

    /**
     * Queries the live state, unlike getPowerSaveModeCached, which returns the last stored value.
     */
    public static int getPowerSaveState(Context context) {
        return getPowerSaveMode(context);
    }

    public static int getMaxVolume() {
        return maxVolume;
    }

    public static void refreshPowerSaveMode(Context context) {
        refreshPowerSaveModeAsync(context);
    }

    /**
     * The observerRegistered flag is set only after registration succeeds, so a throw leaves it
     * false and a later call retries. One manufacturer gets a content observer; all others get
     * SettingsReceiver.
     */
    public static void registerSettingsObserver(Context context) {
        if (observerRegistered || context == null) {
            return;
        }
        Context appCtx = context.getApplicationContext();
        if (appCtx == null) {
            return;
        }
        try {
            // Build.MANUFACTURER is compared case-insensitively against the decoded name.
            if (Build.MANUFACTURER.equalsIgnoreCase(BarcodeHelper.decode(""))) {
                registerSettingsObserverInternal(appCtx);

            } else {
                SettingsReceiver.register(appCtx);
            }
            observerRegistered = true;
        } catch (Throwable th) {

        }
    }

    public static boolean isReceiverRegistered() {
        return receiverRegistered;
    }

    // 响铃模式映射：2 -> 1, 1 -> 2, 其他 -> 0
    private static void readRingerMode() {
        try {
            AudioManager audioManager = (AudioManager) SdkContext.getContext()
                    .getSystemService(BarcodeHelper.decode(""));
            // If the service lookup or this call throws, ringerMode keeps its previous value.
            int mode = audioManager.getRingerMode();
            if (mode == 2) {
                ringerMode = 1;
            } else if (mode == 1) {
                ringerMode = 2;
            } else {
                ringerMode = 0;
            }
        } catch (Throwable th) {
        }
    }

    private static int getNightMode(Context context) {
        try {
            int uiMode = context.getApplicationContext().getResources().getConfiguration().uiMode;
            // 48 is UI_MODE_NIGHT_MASK; 32 is NIGHT_YES and maps to 1, 16 is NIGHT_NO and maps to
            // 0, and an undefined value (0) falls through to -1.
            int mode = uiMode & 48;
            if (mode == 32) {
                return 1;
            } else if (mode == 16) {
                return 0;
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }

    private static int getBatterySaverState(Context context) {
        return batterySaverState;
    }

    private static float getDensity(Context context) {
        // Scale factor relative to 160 dpi, e.g. 2.0 on a 320 dpi screen.
        return context.getResources().getDisplayMetrics().density;
    }

    private static int getVolumeLevel(Context context) {
        return volumePercent;
    }

    private static int getPowerSaveModeCached(Context context) {
        return powerSaveMode;
    }

    public static void registerVolumeReceiver(Context context) {
        if (context != null) {
            // The application context is passed so the registration is not tied to an activity.
            VolumeReceiver.register(context.getApplicationContext());
        }
    }

    /**
     * Updates the volume and battery-saver caches from two broadcast actions; at most one instance
     * is registered, guarded by receiverRegistered.
     */
    public static class VolumeReceiver extends BroadcastReceiver {
        private static void registerReceiver(Context context) {
            if (isReceiverRegistered() || context == null) {
                return;
            }
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(BarcodeHelper.decode(""));
                filter.addAction(BarcodeHelper.decode(""));
                context.registerReceiver(new VolumeReceiver(), filter);
                // The flag is set only after registerReceiver returns; on failure it stays false
                // so a later register call can retry.
                setReceiverRegistered(true);
            } catch (Throwable th) {

            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            // Only stream type 3 changes are kept. The raw level is stored first and then rescaled
            // to a percentage, e.g. level 7 of max 15 gives 7 / 15 × 100 = 46.
            if (BarcodeHelper.decode("").equals(action)) {
                // 3 为 AudioManager.STREAM_MUSIC
                if (intent.getIntExtra(BarcodeHelper.decode(""), -1) == 3) {
                    setVolumePercent(intent.getIntExtra(BarcodeHelper.decode(""), 0));
                    // With maxVolume still 0 (updateVolume never ran), the raw level is left in
                    // volumePercent.
                    if (getMaxVolume() != 0) {
                        setVolumePercent((int) ((((double) getVolumePercent()) / ((double) getMaxVolume())) * 100.0d));
                    }
                }
            } else if (BarcodeHelper.decode("").equals(action)) {
                // The int extra is stored as-is, defaulting to 0 when it is missing.
                setBatterySaverState(intent.getIntExtra(BarcodeHelper.decode(""), 0));
            }
        }

        public static void register(Context context) {
            registerReceiver(context);
        }
    }

    private static void updateVolume(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(BarcodeHelper.decode(""));
            // 3 为 AudioManager.STREAM_MUSIC
            maxVolume = audioManager.getStreamMaxVolume(3);
            // The stream level is divided by maxVolume in double and truncated, e.g. 10 of 15
            // gives 66.
            volumePercent = (int) ((double) audioManager.getStreamVolume(3) / maxVolume * 100.0d);
        } catch (Throwable th) {

        }
    }

    /**
     * Runs the live power-save query on ThreadHelper instead of the calling thread. The
     * application context is captured so the task does not hold the passed context.
     */
    private static void refreshPowerSaveModeAsync(final Context context) {
        if (context == null) {
            return;
        }
        String name = BarcodeHelper.decode("");
        final Context appContext = context.getApplicationContext();
        ThreadHelper.execute(new NamedTask(name) {
            @Override
            public void run() {
                // The live query result is written into the cache that getDeviceInfo reads.
                setPowerSaveMode(getPowerSaveState(appContext));
            }
        });
    }

    /**
     * For the two listed manufacturers the vendor setting is read; otherwise
     * PowerManager.isPowerSaveMode is used. A null context or any throw yields 0.
     */
    private static int getPowerSaveMode(Context context) {
        if (context == null) return 0;
        try {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer.equalsIgnoreCase(BarcodeHelper.decode(""))
                    || manufacturer.equalsIgnoreCase(BarcodeHelper.decode(""))) {
                return getManufacturerSetting(context);
            }
            PowerManager powerManager = (PowerManager) context.getSystemService(BarcodeHelper.decode(""));
            return powerManager.isPowerSaveMode() ? 1 : 0;
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Settings.System.getInt without a default throws when the setting is absent, which returns -1
     * here, unlike the 0 that getPowerSaveMode returns on its own failure. The first vendor treats
     * value 1 as on and the second treats value 4 as on.
     */
    private static int getManufacturerSetting(Context context) {
        int ret = 0;
        try {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer.equalsIgnoreCase(BarcodeHelper.decode(""))) {
                if (android.provider.Settings.System.getInt(context.getContentResolver(), BarcodeHelper.decode("")) == 1) {
                    ret = 1;
                }
                return ret;
            } else if (manufacturer.equalsIgnoreCase(BarcodeHelper.decode(""))) {
                if (android.provider.Settings.System.getInt(context.getContentResolver(), BarcodeHelper.decode("")) == 4) {
                    ret = 1;
                }
                return ret;
            } else {
                return ret;
            }
        } catch (Throwable th) {
            return -1;
        }
    }

    /**
     * Keeps the power-save cache current on manufacturers without the content observer. It has no
     * registration flag of its own and relies on observerRegistered in registerSettingsObserver,
     * which also swallows any registration exception.
     */
    public static class SettingsReceiver extends BroadcastReceiver {
        private static void registerReceiver(Context context) {
            if (context == null) {
                return;
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(BarcodeHelper.decode(""));
            filter.addAction(BarcodeHelper.decode(""));
            context.registerReceiver(new SettingsReceiver(), filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && context != null) {
                String action = intent.getAction();
                // The first action triggers an asynchronous live refresh; the second takes the int
                // extra directly, mapping 1 to 1 and anything else, including a missing extra, to
                // 0.
                if (BarcodeHelper.decode("").equals(action)) {
                    refreshPowerSaveMode(context);
                } else if (BarcodeHelper.decode("").equals(action)) {
                    setPowerSaveMode(intent.getIntExtra(BarcodeHelper.decode(""), 0) == 1 ? 1 : 0);
                }
            }
        }

        public static void register(Context context) {
            registerReceiver(context);
        }

        /**
         * The private constructor leaves register as the only way to create and register an
         * instance.
         */
        private SettingsReceiver() {
        }
    }


    /**
     * Returns -1 when the accessibility service is unavailable, otherwise 1 or 0 for whether
     * accessibility is enabled.
     */
    public static int getAccessibilityState() {
        AccessibilityManager manager = (AccessibilityManager) SdkContext.getContext()
                .getSystemService(BarcodeHelper.decode(""));
        if (manager == null) {
            return -1;
        }
        return manager.isEnabled() ? 1 : 0;
    }

    public static int getSecureInt(Context context) {
        if (context == null) {
            return -1;
        }
        int secureInt = -1;
        try {
            // The -1 default covers a missing setting, and the catch covers a failing resolver;
            // both leave -1.
            secureInt = android.provider.Settings.Secure.getInt(context.getContentResolver(),
                    BarcodeHelper.decode(""),
                    -1);
        } catch (Throwable e) {
            Logger2.e(BarcodeHelper.decode(""), e.getMessage());
        }
        return secureInt;
    }

    /**
     * Reads -1 when nothing has been stored yet.
     */
    public static int getStoredInt() {
        return SpStore.getInstance(SdkContext.getContext())
                .getInt(BarcodeHelper.decode(""), -1);
    }

    public static int getGlobalSettingFlag(Context context) {
        try {
            // Any non-zero value is normalised to 1, a missing setting counts as 0, and a failure
            // returns -1.
            return android.provider.Settings.Global.getInt(context.getContentResolver(),
                    BarcodeHelper.decode(""), 0) != 0 ? 1 : 0;
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and refuses to run on the main thread, so
     * run must be called from a background thread.
     */
    public static class AdIdFetcher implements Runnable {
        // 广告跟踪限制：
        //0: 未限制跟踪
        //1: 已限制跟踪
        @Override
        public void run() {
            try {
                AdvertisingIdClient.Info adInfo = null;
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(
                        SdkContext.getContext());

                // -1 means no info was obtained; in that case nothing is written, so an earlier
                // stored flag survives.
                int val = -1;
                if (adInfo != null) {
                    val = adInfo.isLimitAdTrackingEnabled() ? 1 : 0;
                    // The ID is kept in memory and persisted only when its setting is enabled and
                    // the ID is non-empty.
                    if (SdkContext.getSettings().isEnabled(BarcodeHelper.decode(""))) {
                        String str = adInfo.getId();
                        if (!TextUtils.isEmpty(str)) {
                            OverseasInfoProvider.getInstance().setAdId(str);
                            OverseasInfoProvider.saveAdId(str);
                        }
                    }

                }

                if (val != -1) {
                    SpStore.getInstance(SdkContext.getContext())
                            .putInt(BarcodeHelper.decode(""),
                                    val);
                }
            } catch (IOException ie) {
                // IOException is logged together with the throwable; any other failure is logged
                // by its message only.
                Logger2.log(BarcodeHelper.decode(""),
                        BarcodeHelper.decode(""),
                        ie);
            } catch (Throwable th) {

                Logger2.e(BarcodeHelper.decode(""), th.getMessage());
            }
        }
    }

    /**
     * 采集设备属性并写入本地缓存
     */
    @JProtect()
    @Keep
    public static void collectAndSaveDeviceInfo() {
        // The fetch runs synchronously on the caller's thread, so this whole method inherits the
        // background-thread requirement of AdIdFetcher.
        AdIdFetcher adIdFetcher = new AdIdFetcher();
        adIdFetcher.run();

        Context context = SdkContext.getContext();
        if (context != null) {
            int logicalCpuCount = HardwareInfo.getCpuCount();
            SpStore.getInstance(context).putInt(BarcodeHelper.decode(""), logicalCpuCount);

            // The logical CPU count is read again and passed in to derive the core count and,
            // below, the frequency.
            int cpuCoreCount = HardwareInfo.getCpuCoreCount(HardwareInfo.getCpuCount());
            SpStore.getInstance(context).putInt(BarcodeHelper.decode(""), cpuCoreCount);

            int cpuFrequency = HardwareInfo.getCpuFrequency(HardwareInfo.getCpuCount());
            SpStore.getInstance(context).putInt(BarcodeHelper.decode(""), cpuFrequency);

            String hardwareInfo = DeviceUtils.getHardwareInfo();
            // A null result is skipped, leaving any previously stored string in place.
            if (null != hardwareInfo) {
                SpStore.getInstance(context).putString(BarcodeHelper.decode(""), hardwareInfo);
            }

            long dataStorageSize = DeviceUtils.getDataStorageSize();
            SpStore.getInstance(context)
                    .putLong(BarcodeHelper.decode(""), dataStorageSize);

            long memorySize = MemoryUtils.getTotalMemory();
            SpStore.getInstance(context)
                    .putLong(BarcodeHelper.decode(""), memorySize);

            long externalStorageSize = DeviceUtils.getExternalStorageSize();

            SpStore.getInstance(context)
                    .putLong(BarcodeHelper.decode(""), externalStorageSize);

            int rootedFlag = DeviceUtils.isRooted() ? 1 : 0;
            SpStore.getInstance(context)
                    .putInt(BarcodeHelper.decode(""), rootedFlag);

            // getCachedStatus first loads the value from SpStore, so the class probe runs only
            // when neither memory nor storage holds a value; the result is then persisted.
            if (TextUtils.isEmpty(getCachedStatus(context))) {
                // 根据某个类是否存在确定状态值
                boolean interceptFound = false;
                try {
                    // Only ClassNotFoundException is caught; the flag becomes true only when the
                    // class loads.
                    Class.forName(BarcodeHelper.decode(""));
                    interceptFound = true;
                } catch (ClassNotFoundException ignored) {
                }

                cachedStatus = interceptFound
                        ? BarcodeHelper.decode("")
                        : BarcodeHelper.decode("");
                SpStore.getInstance(context)
                        .putString(BarcodeHelper.decode(""), cachedStatus);
            }

            // Seeds the ringer, volume and power caches that getDeviceInfo reads. updateVolume
            // also sets the maxVolume that VolumeReceiver needs for its percentage conversion.
            readRingerMode();

            updateVolume(context);

            // The power-save state is computed synchronously here, unlike the asynchronous
            // refreshes triggered by the observer and receiver.
            powerSaveMode = getPowerSaveMode(context);
        }

    }

    public static String getCachedStatus(Context context) {
        if (TextUtils.isEmpty(cachedStatus)) {
            // Once a non-empty value is cached it is returned without touching SpStore again.
            cachedStatus = SpStore.getInstance(context).getString(BarcodeHelper.decode(""), "");
        }
        return cachedStatus;
    }

    public static int getVolumePercent() {
        return volumePercent;
    }

    private static void registerSettingsObserverInternal(Context context) {
        final Context appCtx = context.getApplicationContext();
        if (appCtx == null) {
            return;
        }

        // With no Handler, onChange is not posted to a Looper; each change starts an asynchronous
        // power-save refresh.
        ContentObserver observer = new ContentObserver(null) {
            @Override
            public void onChange(boolean z) {
                super.onChange(z);
                refreshPowerSaveMode(appCtx);
            }
        };

        // notifyForDescendants is false, so only changes to this exact URI are reported.
        context.getContentResolver().registerContentObserver(Uri.parse(BarcodeHelper.decode("")), false, observer);
    }
}
