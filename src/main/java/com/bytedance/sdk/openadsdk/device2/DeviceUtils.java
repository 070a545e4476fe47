/*
 * Static helpers that gather device, app and locale facts for ad requests and events, and that
 * build request URLs and event maps. Several values are cached in static fields. Package name and
 * version strings are filled lazily under the class lock. The user agent is a volatile string
 * filled from AdConfigManager's cache or from WebSettings. The accessibility state is computed by
 * checkAccessibility and read by isAccessibilityEnabled. The time-zone region from
 * getTimeZoneRegion chooses hosts in getRegionTag, normalizeRegion and buildRequestUrl, and the
 * requesting flag makes reportEvent's supplier return null once a report has been marked in
 * progress.
 */
package com.bytedance.sdk.openadsdk.device2;

import MapKeyResolver.StringConcat;

import formula.builtins.StatusMessageFormatter;

import app.datamatrix.BarcodeHelper;

import text.StringBuilders;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.bykv.vk.openvk.component.video.api.VideoSizeProvider;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.StorageUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdEventTracker;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.CoreManager;
import com.bytedance.sdk.openadsdk.core.LogConfig;
import com.bytedance.sdk.openadsdk.core.SpStore;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.EventReporter;
import com.bytedance.sdk.openadsdk.report.RequestSupplier;
import com.bytedance.sdk.openadsdk.report.payload.EventPayloadBuilder;
import com.bytedance.sdk.openadsdk.report.payload.JsonPayload;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSharedPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceUtils {
    /**
     * Single worker thread that runs UserAgentTask for loadUserAgentAsync; tasks queue behind each
     * other, so a slow lookup delays the ones after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Set true by reportEvent's supplier before it builds a payload; while it stays true, later
     * suppliers return null. Within this class only setRequesting writes it.
     */
    private static volatile boolean requesting = false;
    /**
     * Accessibility check result: 0 means not checked yet, 1 means enabled with touch exploration
     * on, 2 means off or the check failed.
     */
    private static AtomicInteger accessibilityState = new AtomicInteger(0);
    /**
     * Cached user agent. It is volatile so a value written on one thread is seen by readers on
     * others, and empty means not loaded yet.
     */
    private static volatile String userAgent = "";
    /**
     * Guards the slow WebSettings lookup in getUserAgent; tryLock lets callers that lose the race
     * return the current value instead of blocking.
     */
    private static final ReentrantLock userAgentLock = new ReentrantLock();

    /**
     * Time-zone IDs that getTimeZoneRegion maps straight to region 2 before any prefix checks run.
     */
    private static final HashSet<String> timeZoneIds = new HashSet<>(Arrays.asList( BarcodeHelper.lookup(""), BarcodeHelper.lookup(""), BarcodeHelper.lookup(""), BarcodeHelper.lookup(""), BarcodeHelper.lookup("")));

    /**
     * Filled lazily by getPackageName and reused; a null or empty value triggers another lookup on
     * the next call.
     */
    private static String packageName = null;

    /**
     * Filled together with versionName by either version getter, so one package lookup serves
     * both.
     */
    private static String versionCode = null;

    private static String versionName = null;

    /**
     * Stores the flag and echoes the argument back, so a caller can set and test in one
     * expression.
     */
    public static boolean setRequesting(boolean requesting) {
        DeviceUtils.requesting = requesting;
        return requesting;
    }

    /**
     * Returns true when the package manager has info for the name. A null context, an empty name
     * or any lookup failure, including a not-found exception, gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Wraps the encoded uri in a fixed prefix and starts an activity for it. Returns true once
     * startActivity returns, and false on empty input or any exception.
     */
    public static boolean openUri(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        try {
            // Uri.encode escapes the whole input, so reserved characters such as '/' and '?'
            // become percent escapes inside the prefixed string.
            uri = BarcodeHelper.lookup("") + Uri.encode(uri);
            Intent intent = new Intent(BarcodeHelper.lookup(""), Uri.parse(uri));
            // Only non-Activity contexts get the extra flag; an Activity context launches the
            // intent as is.
            if (!(context instanceof Activity)) {
                intent.setFlags(268435456);
            }
            com.bytedance.sdk.component.utils.ActivityUtils.startActivity(context, intent, null);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Three-step lookup: the in-memory field, then AdConfigManager's cached string (passed
     * 86400000 ms, one day), then WebSettings. After a WebSettings load the result is written back
     * to that cache.
     */
    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = AdConfigManager.getCachedString(BarcodeHelper.lookup(""), 86400000L);
            // tryLock instead of lock: a thread that finds the lock held skips the WebSettings
            // call and returns what the field holds, which may still be empty.
            if (TextUtils.isEmpty(userAgent) && userAgentLock.tryLock()) {
                try {
                    // Rechecked under the lock because another thread may have filled the field
                    // between the first check and tryLock.
                    if (TextUtils.isEmpty(userAgent)) {
                        userAgent = WebSettings.getDefaultUserAgent(AppContext.getContext());
                    }
                    // Runs even when the recheck skipped the load, so the cache is rewritten with
                    // whatever the field now holds.
                    AdConfigManager.setCachedString(BarcodeHelper.lookup(""), userAgent);
                } catch (Exception e) {
                    Logger2.warn(BarcodeHelper.lookup(""), "", e);
                } catch (NoClassDefFoundError e) {
                    Logger2.warn(BarcodeHelper.lookup(""), "", e);
                } finally {
                    // Only reached after tryLock succeeded, so every unlock is paired with a held
                    // lock.
                    userAgentLock.unlock();
                }
            }
        }
        return userAgent;
    }

    public static String getRegionCode() {
        return SessionIdUtils.getSessionId();
    }

    /**
     * Synchronized with the version getters so the lazy fill runs under one lock. A null context
     * or a failure leaves the field null, and the next call tries again.
     */
    public static synchronized String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            Context context = AppContext.getContext();
            if (context != null) {
                try {
                    packageName = context.getPackageName();
                } catch (Throwable th) {
                    Logger2.warn(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""), th);
                }
            }
        }
        return packageName;
    }

    /**
     * Fills both versionCode and versionName from one PackageInfo, with the int code turned into a
     * string, so 42 becomes "42". Returns null if the context is missing or the lookup throws.
     */
    public static synchronized String getVersionCode() {
        if (TextUtils.isEmpty(versionCode) && AppContext.getContext() != null) {
            try {
                // getPackageName is synchronized on the same class, so this call re-enters the
                // lock already held and does not block.
                String pkgName = getPackageName();
                PackageInfo packageInfo = AppContext.getContext().getPackageManager()
                        .getPackageInfo(pkgName, 0);
                versionCode = String.valueOf(packageInfo.versionCode);
                versionName = packageInfo.versionName;
            } catch (Throwable th) {
                Logger2.warn(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""), th);
            }
        }
        return versionCode;
    }

    /**
     * Mirror of getVersionCode, keyed on versionName being empty. An app whose versionName is null
     * repeats the package lookup on every call.
     */
    public static synchronized String getVersionName() {
        if (TextUtils.isEmpty(versionName) && AppContext.getContext() != null) {
            try {
                String pkgName = getPackageName();
                PackageInfo packageInfo = AppContext.getContext().getPackageManager()
                        .getPackageInfo(pkgName, 0);
                versionCode = String.valueOf(packageInfo.versionCode);
                versionName = packageInfo.versionName;
            } catch (Throwable th) {
                Logger2.warn(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""), th);
            }
        }
        return versionName;
    }

    /**
     * Callable run on EXECUTOR. Type 1 fetches the agent through a web view on the main thread,
     * type 2 reads a system property, and any other type returns the initial lookup value.
     */
    public static class UserAgentTask implements Callable {
        private final int type;

        public UserAgentTask(int type) {
            this.type = type;
        }

        /**
         * Reads the property and persists it to the multi-process prefs or to SpStore, whichever
         * the process mode uses, unless it is null or equal to the comparison string. A throw is
         * logged, and the value read so far is returned.
         */
        private String readSystemUserAgent() {
            String userAgent = BarcodeHelper.lookup("");
            try {
                userAgent = System.getProperty(BarcodeHelper.lookup(""));
                if (userAgent != null && !BarcodeHelper.lookup("").equals(userAgent)) {
                    if (MultiProcessUtils.isMultiProcess()) {
                        MultiProcessSharedPrefs.putString(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""), userAgent);
                    } else {
                        SpStore.of(AppContext.getContext()).putString(BarcodeHelper.lookup(""), userAgent);
                    }
                }
            } catch (Throwable th) {
                Logger2.error(BarcodeHelper.lookup(""), BarcodeHelper.lookup("") + th.getMessage());
            }
            return userAgent;
        }

        /**
         * Posts fetchUserAgent to the main thread and waits up to two seconds on the latch. On
         * timeout it returns the initial value, while the posted runnable may still write the
         * holder later.
         */
        private synchronized String fetchUserAgentOnMain() {
            // A one-element array lets the anonymous Runnable hand back a result that the waiting
            // thread reads after the latch.
            final String[] userAgentHolder = new String[]{BarcodeHelper.lookup("")};
            final CountDownLatch latch = new CountDownLatch(1);
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    userAgentHolder[0] = DeviceUtils.fetchUserAgent();
                    Logger2.info(BarcodeHelper.lookup(""), BarcodeHelper.lookup("") + userAgentHolder[0]);
                    latch.countDown();
                }
            });
            try {
                // The boolean result of await is ignored, so to the caller a timeout differs from
                // a finished fetch only in the holder's content.
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return userAgentHolder[0];
        }

        /**
         * Synchronized per task instance; loadUserAgentAsync creates a new task on each call, so
         * this lock does not serialize separate calls.
         */
        public synchronized String compute() throws Exception {
            String result = BarcodeHelper.lookup("");
            switch (type) {
                case 1:
                    // The main-thread web view path.
                    result = fetchUserAgentOnMain();
                    break;
                case 2:
                    // The system-property path, the only type loadUserAgentAsync uses.
                    result = readSystemUserAgent();
                    break;
            }
            return result;
        }

        @Override
        public Object call() throws Exception {
            return compute();
        }
    }

    /**
     * Returns the app's targetSdkVersion widened to long, or -1 if the context is null or the
     * lookup throws.
     */
    public static long getTargetSdk(Context context) {
        int targetSdk = -1;
        try {
            targetSdk = context.getApplicationInfo().targetSdkVersion;
            Logger2.info(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""), targetSdk);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return targetSdk;
    }

    /**
     * ApplicationInfo.minSdkVersion exists only from API 24 (N), so older devices always get -1.
     */
    public static long getMinSdkVersion(Context context) {
        int minSdkVersion = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                minSdkVersion = context.getApplicationInfo().minSdkVersion;
                Logger2.info(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""), minSdkVersion);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return minSdkVersion;
    }

    /**
     * Reports total RAM in KiB as a decimal string, so 4294967296 bytes becomes "4194304". Returns
     * null if the value is not positive or anything throws.
     */
    public static String getTotalMemory() {
        String folder = null;
        try {
            ActivityManager activityManager = (ActivityManager) AppContext.getContext().getSystemService(BarcodeHelper.lookup(""));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            long totalMem = memoryInfo.totalMem;
            if (totalMem > 0) {
                folder = String.valueOf(totalMem / 1024);
            }
        } catch (Throwable th) {
        }
        return folder;
    }

    /**
     * Delegates to readFileValue with a fixed keyword; returns null if the file or the keyword is
     * missing.
     */
    public static String getHardwareInfo() {
        return readFileValue(BarcodeHelper.lookup(""));
    }

    /**
     * Overwrites the cache unconditionally. Null or empty input makes getUserAgent reload on its
     * next call.
     */
    public static String setUserAgent(String ua) {
        userAgent = ua;
        return ua;
    }

    /**
     * True only when the external storage state equals the expected string; any throw counts as
     * not mounted.
     */
    private static boolean isExternalStorageMounted() {
        try {
            if (BarcodeHelper.lookup("").equals(Environment.getExternalStorageState())) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Total external storage in bytes, from block size times block count; 0 when storage is not
     * mounted or on error.
     */
    public static long getExternalStorageSize() {
        try {
            if (isExternalStorageMounted()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(path.getPath());
                // blockSize is held as a long, so the product is computed in long and does not
                // overflow int on large volumes.
                long blockSize = statFs.getBlockSize();
                return blockSize * statFs.getBlockCount();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return 0;
    }

    /**
     * True if either of two fixed paths exists; a security or I/O throw reads as false.
     */
    public static boolean isRooted() {
        try {
            File file = new File(BarcodeHelper.lookup(""));
            if (file.exists()) {
                return true;
            }
            File file1 = new File(BarcodeHelper.lookup(""));
            if (file1.exists()) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static String formatDefault() {
        String USERNAME = BarcodeHelper.lookup("");
        return String.format(BarcodeHelper.lookup(""), USERNAME);
    }

    /**
     * Regions 1 and 2 get their own tags; every other region, including the error value 0, takes
     * the default.
     */
    public static String getRegionTag() {
        switch (getTimeZoneRegion()) {
            case 1:
                return BarcodeHelper.lookup("");
            case 2:
                return BarcodeHelper.lookup("");
            default:
                return BarcodeHelper.lookup("");
        }
    }

    /**
     * Returns the default time zone ID, or an empty string if the lookup throws.
     */
    public static String getTimeZoneId() {
        String tzId = "";
        try {
            tzId = TimeZone.getDefault().getID();
        } catch (Exception tzException) {
            Logger2.error(BarcodeHelper.lookup(""), tzException.toString());
        }
        return tzId;
    }

    /**
     * Classifies the default zone: IDs in timeZoneIds or with the first prefix give 2, the next
     * two prefixes give 4 and 5, and anything else gives 3. The checks run in order, so an ID
     * matching several prefixes takes the first. A throw leaves 0.
     */
    public static int getTimeZoneRegion() {
        int region = 0;
        try {
            String timeZoneId = TimeZone.getDefault().getID();
            if (timeZoneIds.contains(timeZoneId)) {
                region = 2;
            } else if (timeZoneId != null && timeZoneId.startsWith(BarcodeHelper.lookup(""))) {
                region = 2;
            } else if (timeZoneId != null && timeZoneId.startsWith(BarcodeHelper.lookup(""))) {
                region = 4;
            } else if (timeZoneId != null && timeZoneId.startsWith(BarcodeHelper.lookup(""))) {
                region = 5;
            } else {
                region = 3;
            }
        } catch (Throwable e) {
            Logger2.error(BarcodeHelper.lookup(""), e.toString());
        }
        return region;
    }

    /**
     * Whole hours from the raw offset, clamped to -12..12. Integer division truncates toward zero,
     * so UTC-3:30 (-12600000 ms) becomes -3 and UTC+5:45 becomes 5. Daylight saving is not
     * included, because getRawOffset leaves it out.
     */
    public static int getTimeZoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        int offset = tz.getRawOffset() / 3600000;
        offset = offset < -12 ? -12 : offset;
        return offset > 12 ? 12 : offset;
    }

    public static String getGmtOffsetString() {
        // The clamped offset is negated before formatting, so a zone at UTC+8 is formatted as -8.
        int offset = -getTimeZoneOffset();
        if (offset >= 0) {
            return StatusMessageFormatter.format("", new StringBuilder(), offset);
        } else {
            return StatusMessageFormatter.format("", new StringBuilder(), offset);
        }
    }

    /**
     * Reads the user agent from a new WebView's settings and persists it the way
     * readSystemUserAgent does. Android expects a WebView to be created on a looper thread, which
     * is why UserAgentTask type 1 posts this call to the main thread.
     */
    private static String fetchUserAgentFromWebView() {
        String userAgent;
        try {
            WebView webView = new WebView(AppContext.getContext());
            webView.setWebViewClient(new SSWebView.BaseClient());
            userAgent = webView.getSettings().getUserAgentString();
            if (userAgent != null && !BarcodeHelper.lookup("").equals(userAgent)) {
                if (MultiProcessUtils.isMultiProcess()) {
                    MultiProcessSharedPrefs.putString(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""), userAgent);
                } else {
                    SpStore.of(AppContext.getContext()).putString(BarcodeHelper.lookup(""), userAgent);
                }
            }
        } catch (Throwable th) {
            // On failure the result becomes the fallback lookup value rather than null.
            userAgent = BarcodeHelper.lookup("");
            Logger2.error(BarcodeHelper.lookup(""), BarcodeHelper.lookup("") + th.getMessage());
        }
        return userAgent;
    }

    /**
     * Builds a launch intent for the package, or returns null if the package has no launcher
     * entry. The context must be non-null.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            return null;
        } else {
            // The category is added only when missing, so it never appears twice.
            if (!launchIntent.hasCategory(BarcodeHelper.lookup(""))) {
                launchIntent.addCategory(BarcodeHelper.lookup(""));
            }

            // getLaunchIntentForPackage already sets a component, and that component alone chooses
            // the target once the package field is cleared.
            launchIntent.setPackage(null);
            launchIntent.addFlags(0x00200000);
            launchIntent.addFlags(0x10000000);
            return launchIntent;
        }
    }

    public static void bindAdView(@NonNull AdModel adModel, @NonNull View adView) {
    }

    /**
     * Stored long from SpStore, or 0 when absent.
     */
    public static long getStoredTimestamp(Context context) {
        return SpStore.of(context).getLong(BarcodeHelper.lookup(""), 0L);
    }

    /**
     * Checks two markers in order and swaps the first one found for its replacement. Empty input,
     * or a url with neither marker, returns an empty string, not the url.
     */
    public static String replaceUrlPart(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String original = BarcodeHelper.lookup("");
        String replaced = BarcodeHelper.lookup("");
        if (url.contains(BarcodeHelper.lookup(""))) {
            return url.replace(BarcodeHelper.lookup(""), original);
        }
        if (url.contains(BarcodeHelper.lookup(""))) {
            return url.replace(BarcodeHelper.lookup(""), replaced);
        }
        return "";
    }

    /**
     * Returns a stored user agent when one is present. Otherwise it reads the agent through
     * UserAgentTask type 2 on EXECUTOR and waits at most 500 ms. A timeout, an interrupt or a task
     * failure yields the fallback lookup value.
     */
    public static String loadUserAgentAsync() {
        String ua;
        try {
            String cachedUa;
            if (MultiProcessUtils.isMultiProcess()) {
                cachedUa = MultiProcessSharedPrefs.getString(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""), BarcodeHelper.lookup(""));
            } else {
                cachedUa = SpStore.of(AppContext.getContext()).getString(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""));
            }
            if (cachedUa != null && !BarcodeHelper.lookup("").equals(cachedUa)) {
                return cachedUa;
            }
            UserAgentTask task = new UserAgentTask(2);
            FutureTask<String> future = new FutureTask<>(task);
            EXECUTOR.execute(future);
            // A timed-out task is not cancelled; it keeps running on the single thread and may
            // still persist the value for the next call.
            ua = future.get(500, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            ua = BarcodeHelper.lookup("");
        }
        Logger2.error(BarcodeHelper.lookup(""), BarcodeHelper.lookup("") + ua);
        return ua;
    }

    /**
     * Compiles the fixed pattern on every call and reports whether any substring matches; a null
     * str throws inside the try and gives false.
     */
    public static boolean matchesPattern(String str) {
        final String reg = BarcodeHelper.lookup("");
        try {
            Pattern p = Pattern.compile(reg);
            Matcher m = p.matcher(str);
            return m.find();
        } catch (Throwable th) {

        }
        return false;
    }

    /**
     * True when at least one activity resolves the intent under the query flag; a null intent or a
     * lookup failure gives false.
     */
    public static boolean hasActivityForIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 65536);
            return list != null && list.size() > 0;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * True only when a CoreManager instance exists and is not disposed.
     */
    public static boolean isCoreReady() {
        return CoreManager.getInstance() != null && !CoreManager.getInstance().isDisposed();
    }

    /**
     * Logs only when called on the main thread; calls from other threads are dropped without
     * output.
     */
    public static void logOnMainThread(final String text) {
        Looper looper = Looper.myLooper();
        if (looper != Looper.getMainLooper()) {
            return;
        }
        Logger2.debug(BarcodeHelper.lookup("") + text + BarcodeHelper.lookup(""));
    }

    /**
     * Same wrapping as logOnMainThread, but gated by the log-disabled setting instead of by the
     * thread.
     */
    public static void logDebug(final String text) {
        if (LogConfig.isLogDisabled()) {
            return;
        }
        Logger2.debug(BarcodeHelper.lookup("") + text + BarcodeHelper.lookup(""));
    }

    /**
     * Returns -1 when the key is absent.
     */
    public static int getStoredInt(Context context) {
        return SpStore.of(context).getInt(BarcodeHelper.lookup(""), -1);
    }

    /**
     * Runs the check only while the state is 0, then records 1 (both services on) or 2. Only the
     * move to 1 triggers an immediate report. The get and the set are separate steps, so two
     * concurrent first calls can both run the check.
     */
    public static void checkAccessibility(Context context) {
        try {
            if (accessibilityState.get() != 0) {
                return;
            }
            AccessibilityManager am = (AccessibilityManager) context.getSystemService(BarcodeHelper.lookup(""));
            boolean res1 = am.isEnabled();
            boolean res2 = am.isTouchExplorationEnabled();
            if (res1 && res2) {
                accessibilityState.set(1);
                EventReporter.getInstance().reportImmediate();
            } else {
                accessibilityState.set(2);
            }
        } catch (Exception e) {
            // A failure also stores 2, so after an error the check is not run again.
            accessibilityState.set(2);
        }
    }

    /**
     * Bytes on the data partition, using the long-returning StatFs methods; 0 on any error.
     */
    public static long getDataStorageSize() {
        try {
            File path = Environment.getDataDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSizeLong();
            long blockCount = statFs.getBlockCountLong();
            return blockCount * blockSize;
        } catch (Throwable ignore) {
        }
        return 0;
    }

    /**
     * Tests a network type code for 4; isAdBlocked combines this with the 5 and 6 tests below.
     */
    public static boolean isTypeFour(int type) {
        return type == 4;
    }

    public static boolean isTypeFive(int type) {
        return type == 5;
    }

    public static boolean isTypeSix(int type) {
        return type == 6;
    }

    /**
     * Names for type codes: 3 and 4 share a name, and 5, 6 and unknown codes fall to the default.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return BarcodeHelper.lookup("");
            case 2:
                return BarcodeHelper.lookup("");
            case 3:
            case 4:
                return BarcodeHelper.lookup("");
            case 7:
                return BarcodeHelper.lookup("");
            case 8:
                return BarcodeHelper.lookup("");
            default:
                return BarcodeHelper.lookup("");
        }
    }

    /**
     * True only after checkAccessibility has seen both services enabled; false before the first
     * check.
     */
    public static boolean isAccessibilityEnabled() {
        return accessibilityState.get() == 1;
    }

    /**
     * Reads the field as is, with no loading, unlike getUserAgent; the result may be empty.
     */
    public static String getCachedUserAgent() {
        return userAgent;
    }

    /**
     * Reads a system property and inserts the default locale's language and country after its last
     * separator. Each character outside printable ASCII is then escaped with the format string. A
     * null property gives an empty string.
     */
    public static String getSystemPropertyFormatted() {
        String languageLine;
        try {
            languageLine = System.getProperty(BarcodeHelper.lookup(""));
        } catch (Exception e) {
            languageLine = BarcodeHelper.lookup("");
        }
        StringBuilder str = new StringBuilder();
        if (languageLine == null) {
            return "";
        }
        int idx = languageLine.lastIndexOf(BarcodeHelper.lookup(""));
        if (idx != -1 && languageLine.length() > idx) {
            // The separator stays with the left part, so the locale text goes right after it and
            // before the remainder.
            String lang = languageLine.substring(0, idx + 1);
            String locale = languageLine.substring(idx + 1);
            StringBuilder localeInfo = StringBuilders.newBuilder(" ");
            localeInfo.append(Locale.getDefault().getLanguage()).append(BarcodeHelper.lookup("")).append(Locale.getDefault().getCountry()).append(BarcodeHelper.lookup(""));
            languageLine = lang.concat(localeInfo.toString()).concat(locale);
        }
        int len = languageLine.length();
        for (int i = 0; i < len; i++) {
            char ch = languageLine.charAt(i);
            // Keeps printable ASCII 32 to 126. A tab (9) or 'é' (233) goes through the escape
            // format with its code as an int.
            if (ch > 31 && ch < 127) {
                str.append(ch);
            } else {
                str.append(String.format(BarcodeHelper.lookup(""), (int) ch));
            }
        }
        return str.toString();
    }

    /**
     * From API 24 the first locale in the context's configuration is used, and before that the JVM
     * default. The result is language, separator and country, and country may be empty.
     */
    public static String getLocaleString(@NonNull Context context) {
        String localeString;
        try {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = Locale.getDefault();
            }
            String language = locale.getLanguage();
            String country = locale.getCountry();
            localeString = language + BarcodeHelper.lookup("") + country;
        } catch (Exception e) {
            Logger2.error(BarcodeHelper.lookup(""), e.toString());
            localeString = "";
        }
        return localeString;
    }

    /**
     * Same locale choice as getLocaleString, but returns only the language code, or an empty
     * string on error.
     */
    public static String getLanguage(@NonNull Context context) {
        String language;
        try {
            Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? context.getResources().getConfiguration().getLocales().get(0)
                    : Locale.getDefault();
            language = locale.getLanguage();
        } catch (Exception e) {
            Logger2.error(BarcodeHelper.lookup(""), e.toString());
            language = "";
        }
        return language;
    }

    /**
     * Appends three query parameters, the last being the app version code; if building fails, the
     * url is returned unchanged.
     */
    private static String appendQueryParams(String url) {
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""));
            builder.appendQueryParameter(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""));
            builder.appendQueryParameter(BarcodeHelper.lookup(""), getVersionCode());
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Public entry for the web view fetch that UserAgentTask type 1 runs on the main thread.
     */
    public static String fetchUserAgent() {
        return fetchUserAgentFromWebView();
    }

    /**
     * Returns false only when both the app's target SDK and the device are at API 30 or higher,
     * and true otherwise. A null context throws IllegalArgumentException.
     */
    public static boolean isLegacyTargetSdk(Context context) {
        if (context == null) {
            throw new IllegalArgumentException(BarcodeHelper.lookup(""));
        }
        boolean isLegacy = context.getApplicationInfo().targetSdkVersion >= 30 && Build.VERSION.SDK_INT >= 30;
        Logger2.warn(BarcodeHelper.lookup(""), BarcodeHelper.lookup("") + !isLegacy);
        return !isLegacy;
    }

    public static boolean isRequesting() {
        return requesting;
    }

    public static long getStoredLong(Context context) {
        return SpStore.of(context).getLong(BarcodeHelper.lookup(""), 0);
    }

    /**
     * Tests one bit of ApplicationInfo.flags; a null context or an error gives false.
     */
    public static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            boolean result = (context.getApplicationInfo().flags & 2) != 0;
            return result;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Builds the URL on the decorated path, with forceSimple false.
     */
    public static String buildUrl(String path) {
        return buildRequestUrl(path, false);
    }

    /**
     * Type name for the ad's type code, or null for a null model or a thrown lookup.
     */
    public static String getAdValue(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        try {
            return getTypeName(adModel.getTypeCode());
        } catch (Throwable th) {

        }
        return null;
    }

    /**
     * Scans a fixed file for the first line containing keyword and returns the second field after
     * splitting that line; null if no line matches. A matching line with no second field throws
     * inside the try and also yields null.
     */
    public static String readFileValue(String keyword) {
        FileReader fr = null;
        BufferedReader br = null;

        try {
            fr = new FileReader(BarcodeHelper.lookup(""));
            br = new BufferedReader(fr, 4096);
            String line;
            // The empty loop body is intended: the condition itself reads lines until a match or
            // end of file.
            while ((line = br.readLine()) != null && !line.contains(keyword)) {
            }
            if (line == null) {
                return null;
            }
            String[] parts = line.split(BarcodeHelper.lookup(""));
            Logger2.info(BarcodeHelper.lookup(""), BarcodeHelper.lookup("") + parts[1]);
            return parts[1];
        } catch (Throwable err) {
            err.printStackTrace();
        } finally {
            // Both readers are closed separately, each in its own try, so a failure closing one
            // does not skip the other.
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Remaps stored codes 1→0, 4→1, 5→4 and 6→5; all others pass through, so 2 stays 2.
     */
    public static int mapCode(int original) {
        switch (original) {
            case 1:
                return 0;
            case 4:
                return 1;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                return original;
        }
    }

    /**
     * Two-stage mapping: the hash picks a slot index, then the index maps to an event type. A null
     * type throws NullPointerException. Unknown strings, and hash matches that fail equals, end at
     * -1 and return 1; indices 3 and 4 both give 4.
     */
    public static int mapAdType(String type) {
        // Pick the candidate by hash code, then confirm it with an exact match
        int index;
        switch (type.hashCode()) {
            case -1695837674:
                index = type.equals(BarcodeHelper.lookup("")) ? 1 : -1;
                break;
            case -1364000502:
                index = type.equals(BarcodeHelper.lookup("")) ? 6 : -1;
                break;
            case -1263194568:
                index = type.equals(BarcodeHelper.lookup("")) ? 3 : -1;
                break;
            case -764631662:
                index = type.equals(BarcodeHelper.lookup("")) ? 5 : -1;
                break;
            case -712491894:
                index = type.equals(BarcodeHelper.lookup("")) ? 0 : -1;
                break;
            case 564365438:
                index = type.equals(BarcodeHelper.lookup("")) ? 4 : -1;
                break;
            case 1844104722:
                index = type.equals(BarcodeHelper.lookup("")) ? 2 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Index 0 and -1 both land in default, so the string at index 0 maps to the same result as
        // an unknown one.
        switch (index) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 7;
            default:
                return 1;
        }
    }

    /**
     * Reads a stored int and passes it through mapCode, so a stored 5 is returned as 4.
     */
    public static int getStoredSetting(Context context) {
        int streaming = StorageUtils.readInt(context, 0L);
        return mapCode(streaming);
    }

    /**
     * Uses the given host, then the configured default host. If both are empty, it returns one of
     * two fixed hosts: one for region 2 and one for every other region. A non-empty host without
     * the expected prefix gets the prefix prepended.
     */
    public static String normalizeRegion(String host) {
        if (TextUtils.isEmpty(host)) {
            host = AppContext.getConfig().getDefaultHost();
        }
        if (TextUtils.isEmpty(host)) {
            int region = getTimeZoneRegion();
            if (region == 2) {
                return BarcodeHelper.lookup("");
            }
            return BarcodeHelper.lookup("");
        }
        if (!host.startsWith(BarcodeHelper.lookup(""))) {
            host = StringConcat.concat("", new StringBuilder(), host);
        }
        return host;
    }

    /**
     * Returns early unless the message is non-empty and the app passes isDebuggable, then walks
     * the message in chunks of 3572 characters. For 8000 characters that gives three chunks of
     * 3572, 3572 and 856.
     */
    public static void logLongString(String tag, String message, Context context) {
        final int MAX_LENGTH = 3572;
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (!isDebuggable(context)) {
            return;
        }
        int len = message.length();
        // Ceiling division: 7144 characters give exactly 2 chunks, and 7145 give 3.
        int chunks = len % MAX_LENGTH == 0 ? len / MAX_LENGTH : len / MAX_LENGTH + 1;
        int offset = 0;
        for (int i = 1; i <= chunks; i++) {
            int end = offset + MAX_LENGTH;
            // The last chunk takes the rest from offset and ends the method.
            if (end >= len) {
                final String chunkA = BarcodeHelper.lookup("");
                final String chunkB = BarcodeHelper.lookup("");
                message.substring(offset);
                return;
            }
            final String chunkA2 = BarcodeHelper.lookup("");
            final String chunkB2 = BarcodeHelper.lookup("");
            message.substring(offset, end);
            offset = end;
        }
    }

    /**
     * Resolves a target: the app package, or else the deep-link URL when the deep link's type is
     * 1. With neither, nothing is tracked. The event name is mapped by mapAdType, and any throw is
     * swallowed.
     */
    public static void sendAdEvent(final AdModel adModel, final String eventName) {
        if (adModel == null) {
            return;
        }
        try {
            String target = adModel.getAppPackage();
            if (TextUtils.isEmpty(target)) {
                if (adModel.getDeepLinkInfo() != null) {
                    if (adModel.getDeepLinkInfo().getType() == 1 && !TextUtils.isEmpty(adModel.getDeepLinkInfo().getUrl())) {
                        target = adModel.getDeepLinkInfo().getUrl();
                    }
                }
            }
            if (TextUtils.isEmpty(target)) {
                return;
            }
            int type = mapAdType(eventName);
            AdEventTracker.track(AppContext.getContext(), target, adModel, type, eventName, false);
        } catch (Throwable th) {
        }
    }

    /**
     * Queues a supplier with EventReporter. When it runs, it returns null while a request is
     * marked in progress or ads are disabled; otherwise it marks requesting and returns a payload
     * carrying data in its extra JSON.
     */
    public static void reportEvent(final String data) {
        EventReporter.getInstance().submit(new RequestSupplier() {
            @Override
            public JsonPayload get() throws Exception {
                if (DeviceUtils.isRequesting() || !AppContext.getConfig().isAdEnabled()) {
                    return null;
                }
                // Set before the payload is built, so a supplier that runs later sees the flag and
                // returns null.
                DeviceUtils.setRequesting(true);
                JSONObject obj = new JSONObject();
                obj.put(BarcodeHelper.lookup(""), data);
                return EventPayloadBuilder.create().setAppId(BarcodeHelper.lookup("")).setExtra(obj.toString());
            }
        });
    }

    /**
     * Decides by slot type, after the config's resolveType, and the current network type code.
     * Type 1 blocks on code 4; type 2 on 4, 5 or 6; type 5 on 4 or 6. Type 3 never blocks, and any
     * other type or a null model blocks.
     */
    public static boolean isAdBlocked(AdModel adModel) {
        if (adModel == null) {
            return true;
        }
        int type = adModel.getAdSlotType();
        type = AppContext.getConfig().resolveType(type);
        int consentCode = com.bytedance.sdk.component.utils.NetworkUtils.getNetworkType(AppContext.getContext());
        switch (type) {
            case 1:
                return isTypeFour(consentCode);
            case 2:
                return isTypeFive(consentCode) || isTypeFour(consentCode) || isTypeSix(consentCode);
            case 3:
                return false;
            case 5:
                return isTypeFour(consentCode) || isTypeSix(consentCode);
            default:
                return true;
        }
    }

    /**
     * Returns the stored id if it parses to a positive long. Otherwise it reads a value from the
     * fixed file, falls back to getTotalMemory when that value is not positive, then stores and
     * returns the result, which may be null.
     */
    public static String getOrFetchDeviceId(Context context) {
        String existing = SpStore.of(context).getString(BarcodeHelper.lookup(""), null);
        String useId = existing;
        // parseLongSafe maps null and non-numeric text to 0, so both count as missing.
        if (useId == null || parseLongSafe(useId) <= 0) {
            String simId = readFileValue(BarcodeHelper.lookup(""));
            if (parseLongSafe(simId) > 0) {
                useId = simId;
            } else {
                useId = getTotalMemory();
            }
            SpStore.of(context).putString(BarcodeHelper.lookup(""), useId);
        }
        return useId;
    }

    public static long getCachedLong(Context context) {
        return SpStore.of(context).getLong(BarcodeHelper.lookup(""), 0L);
    }

    /**
     * Name per type code; 6 and unknown codes return null.
     */
    public static String getNameForType(int type) {
        switch (type) {
            case 1:
                return BarcodeHelper.lookup("");
            case 2:
                return BarcodeHelper.lookup("");
            case 3:
                return BarcodeHelper.lookup("");
            case 4:
                return BarcodeHelper.lookup("");
            case 5:
                return BarcodeHelper.lookup("");
            case 7:
                return BarcodeHelper.lookup("");
            default:
                return null;
        }
    }

    /**
     * adModel must be non-null. The map always gets the creative id and size, and the video
     * config's size and url when a config is present. Outside self-render mode it also gets the
     * duration and videoUrl, with an empty url replaced by a fixed value.
     */
    public static Map<String, Object> buildEventMap(boolean isSelfRender, AdModel adModel, long size, long videoDuration, String videoUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put(BarcodeHelper.lookup(""), adModel.getCreativeId());
        map.put(BarcodeHelper.lookup(""), size);
        final VideoConfig vc = adModel.getVideoConfig();
        if (vc != null) {
            map.put(BarcodeHelper.lookup(""), vc.getSize());
            map.put(BarcodeHelper.lookup(""), vc.getUrl());
        }
        if (!isSelfRender) {
            map.put(BarcodeHelper.lookup(""), videoDuration);
            if (TextUtils.isEmpty(videoUrl)) {
                videoUrl = BarcodeHelper.lookup("");
            }
            map.put(BarcodeHelper.lookup(""), videoUrl);
        }
        return map;
    }

    /**
     * Null-safe variant: a null model gives an empty map. It records the creative id, position and
     * video config fields, then adds the player size through putVideoSize.
     */
    public static Map<String, Object> buildEventMapWithVideo(AdModel adModel, long pos, VideoSizeProvider provider) {
        if (adModel == null) {
            return new HashMap<>();
        }
        final Map<String, Object> map = new HashMap<>();
        map.put(BarcodeHelper.lookup(""), adModel.getCreativeId());
        map.put(BarcodeHelper.lookup(""), pos);
        final VideoConfig vc = adModel.getVideoConfig();
        if (vc != null) {
            map.put(BarcodeHelper.lookup(""), vc.getSize());
            map.put(BarcodeHelper.lookup(""), vc.getUrl());
        }
        putVideoSize(map, provider);
        return map;
    }

    /**
     * Adds a width-and-height string only when the key is absent and a provider exists; a throwing
     * provider leaves the map unchanged.
     */
    private static void putVideoSize(Map<String, Object> map, VideoSizeProvider provider) {
        if (!map.containsKey(BarcodeHelper.lookup("")) && provider != null) {
            try {
                int currentWidth = provider.getWidth();
                int currentHeight = provider.getHeight();
                String sizeStr = String.format(Locale.getDefault(), BarcodeHelper.lookup(""), currentWidth, currentHeight);
                map.put(BarcodeHelper.lookup(""), sizeStr);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Without a configured base host, the URL is built by time-zone region (1, 2 or other) and
     * decorated by AdUrlDecorator unless forceSimple is set. With a host, it is prefix plus host
     * plus suffix, decorated only when AdUrlDecorator is enabled. forceSimple instead appends the
     * parameters from appendQueryParams.
     */
    public static String buildRequestUrl(String suffix, boolean forceSimple) {
        String prefix = BarcodeHelper.lookup("");
        String url = "";
        String host = AppContext.getConfig().getBaseHost();
        if (TextUtils.isEmpty(host)) {
            int region = DeviceUtils.getTimeZoneRegion();
            if (region == 1) {
                url = StringConcat.concat(url, StringBuilders.newBuilder(prefix), suffix);
            } else if (region == 2) {
                url = StringConcat.concat(url, StringBuilders.newBuilder(prefix), suffix);
            } else {
                url = StringConcat.concat(url, StringBuilders.newBuilder(prefix), suffix);
            }
            if (!forceSimple) {
                url = AdUrlDecorator.appendParam(url);
            }
        } else {
            // The host is inserted as given, so a host that ends with a slash next to a suffix
            // that starts with one gives a double slash.
            url = prefix + host + suffix;
            if (AdUrlDecorator.isEnabled() && !forceSimple) {
                url = AdUrlDecorator.appendParam(url);
            }
        }
        if (forceSimple) {
            // Runs after either branch, so forceSimple URLs get the version query parameters
            // whether or not a base host is set.
            url = appendQueryParams(url);
        }
        return url;
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input, so 0 also stands for failure.
     */
    public static long parseLongSafe(String str) {
        try {
            return Long.parseLong(str);
        } catch (Throwable th) {

        }
        return 0L;
    }

    /**
     * String from SpStore, with a fixed default when the key is absent.
     */
    public static String getStoredString(Context context) {
        return SpStore.of(context).getString(BarcodeHelper.lookup(""),
                BarcodeHelper.lookup(""));
    }
}
