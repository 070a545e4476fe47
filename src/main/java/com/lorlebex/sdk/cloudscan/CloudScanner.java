/*
 * Scans installed Android packages by finding each package's APK files, reusing or building
 * per-APK metadata from a local cache database, and turning each APK into an AppInfo verdict,
 * first from a local result store and then from a cloud endpoint. scanApps collects the DeviceInfo
 * entries and builds a thread pool, then calls queryCloud either directly or through scanBySize,
 * which splits the work by file size. queryCloud runs a PackageInfoLoader worker per APK, writes
 * new cache rows, refreshes a server expiry time, looks items up locally, and sends the rest as
 * JSON built by putAppInfo, putDeviceInfo and putCertificateHashes. Results and errors reach the
 * ScanCallback through postMessage and a main-looper Handler. The shared cancelled flag is checked
 * at several points to stop a scan early.
 */
package com.lorlebex.sdk.cloudscan;

import search.ByteSearch;

import android.text.TextUtils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.E_2;

import app.storage.DatabaseHelper;
import storage.ScanResultHandler;

import cache.ConfigDatabaseHelper;

import com.lorlebex.sdk.data.AppCertificate;
import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.Region;
import com.lorlebex.sdk.job.TlJobService;

import core.ConfigReader;
import core.HashEntry;
import core.ScanItem;

import records.CacheOpenHelper;
import app.storage.DeviceInfo;

import logging.ErrorLogger;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import scan.appcache.AppCacheStore;
import scan.appcache.MetaDataHelper;
import scan.appcache.PackageInfoLoader;
import scan.appcache.ScanCallback;
import scan.appcache.ScanProgress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import builders.StringBuilders;

public final class CloudScanner {

    /**
     * Message codes exchanged between postMessage callers and the handler below; each code selects
     * one ScanCallback event.
     */
    private static final int MSG_START = 1;
    private static final int MSG_APP_SCANNED = 3;
    private static final int MSG_ERROR = 4;
    private static final int MSG_CANCELLED = 5;
    private static final int MSG_CANCEL_SCANNING = 7;

    /**
     * Maps each Region to its base URL; the constructor looks up baseUrl here, so a region with no
     * entry leaves baseUrl null and makes the cloud phase fail with error code 1.
     */
    public static final HashMap<Region, String> regionUrls = new HashMap<>();

    static {
        regionUrls.put(Region.PRIMARY, StringDecoder.decode(""));
        regionUrls.put(Region.SECONDARY, StringDecoder.decode(""));
        regionUrls.put(Region.TERTIARY, StringDecoder.decode(""));
    }
    /**
     * Set by ScanConfig from the caller's context class and sent as one field of every cloud
     * request by putAppInfo.
     */
    public static String appClassName;
    /**
     * Runs on the main looper, so every listener callback happens on the main thread even though
     * postMessage is called from scanning code on other threads.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    if (listener != null)
                        listener.onStart();
                    break;
                case MSG_APP_SCANNED:
                    // The count rises for every scanned app, even after cancellation, while the
                    // callback is skipped once cancelled is set.
                    scannedCount++;
                    AppInfo info = (AppInfo) msg.obj;

                    if (listener != null && !cancelled) {
                        listener.onAppScanned(info);
                    }
                    break;
                case MSG_ERROR:
                    Object obj = msg.obj;
                    // An Integer payload is passed on as the error code, and any other payload is
                    // reported as 0; in both cases the listener is then dropped, so later messages
                    // from the same scan reach no one.
                    if (obj instanceof Integer) {

                        int errorCode = ((Integer) obj).intValue();
                        if (listener != null) {
                            listener.onProgress(errorCode);
                        }
                        listener = null;
                    } else {
                        obj.toString();
                        if (listener != null) {
                            listener.onProgress(0);
                        }
                        listener = null;
                    }
                    break;
                case MSG_CANCELLED:
                    if (listener != null && !cancelled) {
                        listener.onCancel();
                    }
                    listener = null;
                    break;


                // Completion is reported only when cancelled is set, so this message means
                // "stopped by cancel" and is ignored otherwise.
                case MSG_CANCEL_SCANNING:
                    if (cancelled) {
                        if (listener != null) {
                            listener.onComplete();
                            listener = null;
                        }
                    }
                    break;
            }
        }
    };
    public Context context;
    public Region region;
    public int connectTimeout;
    public int readTimeout;
    public String baseUrl;
    public ScanCallback listener;
    /**
     * progress is not touched by any method here.
     */
    public int progress = 0;
    public int scannedCount = 0;

    /**
     * Written by callers and by queryCloud, and read by scanApps and queryCloud between steps, so
     * setting it takes effect only at the next check.
     */
    public Boolean cancelled = false;

    /**
     * Copies settings from the config, resolves baseUrl from regionUrls, and stores region and
     * timeouts through ConfigReader for later reads.
     */
    public CloudScanner(ScanConfig config) {
        this.context = config.context;
        this.region = config.region;
        this.baseUrl = regionUrls.get(region);
        this.connectTimeout = config.connectTimeout;
        this.readTimeout = config.readTimeout;
        // This long is read before the preferences file is cleared and written back afterwards, so
        // it outlives the clear.
        long storedTimestamp = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).getLong(StringDecoder.decode(""), 0);
        final SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        // commit() writes synchronously, so the clear is finished before the values below are
        // stored.
        sharedPreferences.edit().clear().commit();
        ConfigReader.putLong(context, StringDecoder.decode(""), storedTimestamp);

        // PRIMARY, a null region and any other region all map to 0; SECONDARY maps to 1 and
        // TERTIARY to 2.
        int regionIdx = 0;
        if (Region.SECONDARY == config.region) {
            regionIdx = 1;
        } else if (Region.TERTIARY == config.region) {
            regionIdx = 2;
        }
        ConfigReader.putInt(config.context, StringDecoder.decode(""), regionIdx);
        ConfigReader.putInt(config.context, StringDecoder.decode(""), config.connectTimeout);
        ConfigReader.putInt(config.context, StringDecoder.decode(""), config.readTimeout);
    }

    /**
     * Converts ActivityManager's available bytes to whole megabytes with truncating division, e.g.
     * 3,221,225,472 bytes becomes 3072 and 1,572,863 bytes becomes 1.
     */
    public static long availableMemoryMb(Context context) {
        ActivityManager actManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        return memInfo.availMem / 1024 / 1024;
    }

    /**
     * Wraps a code and payload into a Message and queues it on the main-looper handler; this is
     * how the scanning code reports to the listener.
     */
    public final void postMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Returns the APK paths of the given packages using the same directory rules as scanApps, but
     * reads no cache and builds no DeviceInfo.
     */
    public static List<String> collectApkPaths(CloudScanner scanner, List<String> processedList) {
        PackageManager pkgMgr = scanner.context.getPackageManager();
        ArrayList<String> apkPaths = new ArrayList<>();
        for (String packageName : processedList) {
            try {
                // find all base and split apks
                String apkPath = pkgMgr.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).applicationInfo.publicSourceDir;
                File apkFile = new File(apkPath);
                String apkDir = apkFile.getParent();
                File targetDir = new File(apkDir);
                File[] files = targetDir.listFiles();
                // keywords marking split apks
                final String[] splits = scanner.context.getResources().getStringArray(2130903042);
                // When the directory can't be listed, only the base APK is used, and only if it
                // exists and has the expected suffix.
                if (files == null) {
                    targetDir.toString();
                    if (apkFile.exists() && apkPath.endsWith(StringDecoder.decode(""))) {
                        apkPaths.add(apkPath);
                    }
                    continue;
                }
                for (File file : files) {
                    // A file qualifies if it has the suffix, lacks the second marker, and contains
                    // none of the resource keywords wrapped in the decoded delimiters.
                    if (file.getName().endsWith(StringDecoder.decode(""))
                            && !file.getName().contains(StringDecoder.decode(""))) {
                        boolean foundKeyword = false;
                        for (String keyword : splits) {
                            if (file.getName().contains(StringDecoder.decode("") + keyword + StringDecoder.decode(""))) {
                                foundKeyword = true;
                                file.getName();
                                break;
                            }
                        }
                        if (!foundKeyword) {
                            apkPaths.add(apkDir + StringDecoder.decode("") + file.getName());
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that was uninstalled or can't be found is logged and skipped; other
                // failures are swallowed so one bad package doesn't stop the loop.
                ErrorLogger.log("", "", "");
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return apkPaths;
    }

    /**
     * Scan the given packages in parallel
     * @param processedList contains the package name list want to scan
     */
    public static List<AppInfo> scanApps(CloudScanner scanner, List<String> processedList) {

        List<AppInfo> appInfoList = new ArrayList<>();
        PackageManager pkgMgr = scanner.context.getPackageManager();
        PackageInfo pkgInfo = null;

        // Holds only DeviceInfo entries built fresh from PackageManager in this run, keyed by APK
        // path; cacheResult uses it to write their cache rows.
        HashMap<String, DeviceInfo> cachedAppsMap = new HashMap<>();

        Context context = scanner.context;
        // Creates the shared DatabaseHelper lazily on first use; the cache lookups below go
        // through its knownApps helper.
        if (DatabaseHelper.instance == null) {
            DatabaseHelper.instance = new DatabaseHelper(context);
        }
        ConfigDatabaseHelper db = (ConfigDatabaseHelper) DatabaseHelper.instance.knownApps;
        // Becomes true as soon as one APK has no cache entry, which sends the scan through
        // scanBySize instead of a single queryCloud call.
        boolean checkSize = false;
        // Despite its name, this list receives every APK's DeviceInfo, cached or fresh, and is the
        // full work list for the query step.
        ArrayList<DeviceInfo> uncachedAppsList = new ArrayList<>();

        ArrayList<String> apkPaths;
        for (String pkgName : processedList) {
            // Cancellation is checked once per package, before its files are read, and posts
            // MSG_CANCEL_SCANNING before returning null.
            if (scanner.cancelled) {
                scanner.postMessage(MSG_CANCEL_SCANNING, 0);
                return null;
            }
            apkPaths = new ArrayList<>();
            try {
                // pkgInfo is reassigned per package and then reused below for every APK file of
                // that package when no cache entry exists.
                pkgInfo = pkgMgr.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                // find all base and split apks
                final String apkPath = pkgInfo.applicationInfo.publicSourceDir;
                File apkFile = new File(apkPath);
                String apkDir = apkFile.getParent();
                File targetDir = new File(apkDir);
                File[] files = targetDir.listFiles();
                // keywords marking split apks
                final String[] splits = scanner.context.getResources().getStringArray(2130903042);
                if (files == null) {
                    targetDir.toString();
                    // With an unlistable directory the package is skipped entirely unless its base
                    // APK exists with the expected suffix.
                    if (!apkFile.exists() || !apkPath.endsWith(StringDecoder.decode(""))) {
                        continue;
                    }
                    apkPaths.add(apkPath);
                } else {
                    for (File file : files) {
                        if (file.getName().endsWith(StringDecoder.decode(""))
                                && !file.getName().contains(StringDecoder.decode(""))) {
                            boolean foundKeyword = false;
                            for (String keyword : splits) {
                                if (file.getName().contains(StringDecoder.decode("") + keyword + StringDecoder.decode(""))) {
                                    foundKeyword = true;
                                    break;
                                }
                            }
                            if (!foundKeyword) {
                                apkPaths.add(apkDir + StringDecoder.decode("") + file.getName());
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package is logged and skipped; any other exception falls through with
                // whatever paths were already gathered.
                ErrorLogger.log("", "", "");
                continue;
            } catch (Exception e) {
                e.getMessage();
            }

            for (String apkf : apkPaths) {
                DeviceInfo cachedDeviceInfo = null;
                // read cache
                String data = db.getCachedJson(apkf);
                // A non-empty cached JSON string yields a DeviceInfo without touching the
                // certificate; keys stored as JSON null come back as null fields.
                if (!TextUtils.isEmpty(data)) {
                    cachedDeviceInfo = new DeviceInfo();
                    try {
                        JSONObject json = new JSONObject(data);
                        String fileHash = json.isNull(StringDecoder.decode("")) ? null : json.getString(StringDecoder.decode(""));
                        String packageName = json.isNull(StringDecoder.decode("")) ? null : json.getString(StringDecoder.decode(""));
                        String appName = json.isNull(StringDecoder.decode("")) ? null : json.getString(StringDecoder.decode(""));
                        String certSha256 = json.isNull(StringDecoder.decode("")) ? null : json.getString(StringDecoder.decode(""));
                        Integer versionCode = json.isNull(StringDecoder.decode("")) ? null : json.getInt(StringDecoder.decode(""));
                        String versionName = json.isNull(StringDecoder.decode("")) ? null : json.getString(StringDecoder.decode(""));
                        cachedDeviceInfo.fileHash = fileHash;
                        cachedDeviceInfo.packageName = packageName;
                        cachedDeviceInfo.certificateHash = certSha256;
                        // apkPath comes from the current file rather than from the JSON, so the
                        // cached entry always points at the path being scanned.
                        cachedDeviceInfo.apkPath = apkf;
                        cachedDeviceInfo.versionCode = versionCode;
                        cachedDeviceInfo.appName = appName;
                        cachedDeviceInfo.versionName = versionName;
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                }
                DeviceInfo deviceInfo = cachedDeviceInfo;

                // if not, read certificate
                if (deviceInfo == null) {
                    String appName = pkgMgr.getApplicationLabel(pkgInfo.applicationInfo).toString();
                    String certHash = PackageInfoLoader.certificateFingerprint(pkgInfo.signatures[0].toByteArray());
                    // FLAG_SYSTEM is a bit mask, so the test is true for any app with that bit
                    // set, such as preinstalled apps.
                    boolean isSystem = (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    deviceInfo = new DeviceInfo(certHash, isSystem, pkgInfo.versionCode, pkgInfo.versionName, apkf, appName, pkgInfo.packageName);
                    // Only freshly built entries go into this map, so only they get cache rows
                    // written later by cacheResult.
                    cachedAppsMap.put(apkf, deviceInfo);
                    checkSize = true;
                }

                deviceInfo.toString();
                uncachedAppsList.add(deviceInfo);
            }
        }

        ThreadPoolExecutor poolExecutor;
        List<AppInfo> result;
        try {
            // With an unbounded LinkedBlockingQueue the pool never grows past its core size, so it
            // runs cores+1 threads, e.g. 9 on an 8-core device; the maximum and the 5-second
            // keep-alive don't take effect.
            int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
            int KEEP_ALIVE_TIME = 5;
            TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
            LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
            poolExecutor = new ThreadPoolExecutor(NUMBER_OF_CORES + 1, NUMBER_OF_CORES * 2 + 1, KEEP_ALIVE_TIME,
                    KEEP_ALIVE_TIME_UNIT, taskQueue);

            // Any uncached APK means unknown file sizes, so small files are handled first by
            // scanBySize; a fully cached run goes straight to queryCloud.
            if (checkSize) {
                result = scanner.scanBySize(poolExecutor, uncachedAppsList, db, cachedAppsMap);
            } else {
                result = scanner.queryCloud(poolExecutor, uncachedAppsList, db, cachedAppsMap);
            }

        } catch (Exception e) {
            e.getMessage();
            return appInfoList;
        }
        try {
            // shutdown lets any remaining queued work finish but accepts no new tasks; the pool is
            // not reused after this call.
            poolExecutor.shutdown();
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Schedules the periodic job only when more than 1024 MB of memory is free; otherwise it does
     * nothing.
     */
    public static void scheduleJob(CloudScanner scanner) {
        if (availableMemoryMb(scanner.context) > 1024L) {
            ComponentName name = new ComponentName(scanner.context, TlJobService.class);
            // Job id 1 with an unmetered network, charging and a period of 10,800,000 ms, i.e.
            // every 3 hours; scheduling again with the same id replaces the earlier job.
            JobInfo info = new JobInfo.Builder(1, name).setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
                    .setRequiresCharging(true).setPeriodic(10800000L).build();
            ((JobScheduler) scanner.context.getSystemService(StringDecoder.decode(""))).schedule(info);
        }
    }


    /**
     * Runs a PackageInfoLoader per DeviceInfo, caches new results, checks the server expiry, and
     * resolves items locally first and then in the cloud. It returns null on cancellation or after
     * posting an unfinished result, and otherwise returns the collected AppInfo list, which may be
     * empty.
     */
    public final ArrayList<AppInfo> queryCloud(ExecutorService pool, List<DeviceInfo> deviceInfoList, ConfigDatabaseHelper db,
                       HashMap<String, DeviceInfo> cachedAppsMap) {
        List<Future<?>> scanItemFutureList = new ArrayList<>();
        ArrayList<ScanItem> scanItemList = new ArrayList<>();
        ArrayList<AppInfo> appInfos = new ArrayList<>();

        for (DeviceInfo info : deviceInfoList) {
            PackageInfoLoader worker = new PackageInfoLoader(info);
            try {
                // A pool already shut down, e.g. after shutdownNow in an earlier cancelled pass,
                // is treated as a cancel.
                if (!pool.isShutdown() && !pool.isTerminated()) {
                    // APKs larger than the free memory are skipped, compared in whole megabytes,
                    // e.g. a 150 MB file with 120 MB free is never submitted.
                    long fileSizeMb = new File(info.apkPath).length() / 1024 / 1024;
                    if (fileSizeMb > availableMemoryMb(context)) {
                        continue;
                    }
                    Future<?> submit = pool.submit(worker);
                    scanItemFutureList.add(submit);
                } else {
                    postMessage(MSG_CANCEL_SCANNING, 0);
                    return null;
                }
            } catch (RejectedExecutionException rejected) {
                rejected.getMessage();
            } catch (NullPointerException e) {
                e.getMessage();
            } catch (Exception unknownException) {
                unknownException.getMessage();
            } catch (Throwable t) {
                t.getMessage();
            }
        }

        // Futures are read in submission order and get() blocks on each, so results are gathered
        // only after every earlier worker has finished.
        for (Future<?> future : scanItemFutureList) {
            try {
                if (cancelled) {
                    // shutdownNow interrupts running workers and drops queued ones, so no work
                    // continues after a cancel.
                    pool.shutdownNow();
                    postMessage(MSG_CANCEL_SCANNING, 0);
                    return null;
                }
                ScanItem item = (ScanItem) future.get();
                if (item == null) {
                    continue;
                }
                scanItemList.add(item);
                // A cache row is written as soon as each item arrives, so rows are kept even if
                // the cloud step later fails.
                cacheResult(db, item, cachedAppsMap);
            } catch (InterruptedException e) {
                e.getMessage();
            } catch (ExecutionException e) {
                e.getMessage();
            } catch (Exception e) {
                e.getMessage();
            }

        }
        ScanProgress allResults = null;

        // The expiry check runs only with a network; offline, the scan goes straight to local
        // lookup and the cloud attempt.
        if (CloudScanClient.isNetworkAvailable(context)) {
            int status = 0;
            // Up to four attempts, with times going from 3 down to 0. Any attempt that finishes
            // without an exception breaks out, so a non-200 answer is not retried; only exceptions
            // lead to another try.
            for (int times = 3; times >= 0; --times) {
                try {
                    final SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
                    Long expires = sharedPreferences.getLong(StringDecoder.decode(""), 0);
                    Long now = System.currentTimeMillis() / 1000;
                    // A request is made only when the stored expiry, in epoch seconds, has passed;
                    // until then the earlier answer counts as a 200.
                    if (now >= expires) {
                        String tl_base_high_url = ConfigReader.getString(context, StringDecoder.decode(""), StringDecoder.decode(""));
                        URL myurl = new URL(tl_base_high_url + StringDecoder.decode(""));
                        myurl.toString();
                        HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
                        MetaDataHelper.getMetaDataValue(context);
                        conn.setRequestMethod(StringDecoder.decode(""));
                        conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                        conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                        conn.setRequestProperty(StringDecoder.decode(""), MetaDataHelper.getMetaDataValue(context));
                        conn.setConnectTimeout(connectTimeout);
                        conn.setReadTimeout(readTimeout);
                        JSONObject jsonParams = new JSONObject();
                        jsonParams.put(StringDecoder.decode(""), context.getPackageName());
                        String certificateHash = getCertificateHash();
                        jsonParams.put(StringDecoder.decode(""), certificateHash);
                        jsonParams.toString();

                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), StringDecoder.decode("")));
                        writer.write(jsonParams.toString());
                        writer.close();
                        status = conn.getResponseCode();
                        if (status == 200) {
                            // A missing header makes contains() throw inside the try, so that
                            // attempt counts as failed and is retried.
                            String cacheControlValue = conn.getHeaderField(StringDecoder.decode(""));
                            if (cacheControlValue.contains(StringDecoder.decode(""))) {
                                String[] maxAgeString = cacheControlValue.split(StringDecoder.decode(""));
                                // The text after the separator is read as seconds, e.g. an age of
                                // 3600 at time 1,000,000 stores an expiry of 1,003,600.
                                int age = Integer.valueOf(maxAgeString[1]);
                                expires = age + System.currentTimeMillis() / 1000;
                                ConfigReader.putLong(context, StringDecoder.decode(""), expires);
                                ScanResultHandler sr = (ScanResultHandler) E_2.SXt7(context).SXt7_5;
                                // A new expiry resets the local result store, so lookups after a
                                // refresh don't reuse its earlier contents.
                                sr.reset();
                            }
                        }
                    } else {
                        expires.longValue();
                        now.longValue();
                        status = 200;
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    StringDecoder.decode("");
                    e.getMessage();
                    StringDecoder.decode("");
                    // a failed attempt counts as no answer unless a later one succeeds
                    status = 0;
                }
            }
            // A 403 is reported as error 8 and any other non-200 as error 12; both end the pass
            // with an empty list before any lookup.
            if (status == 403) {
                postMessage(MSG_ERROR, 8);
                return appInfos;
            } else if (status != 200) {
                postMessage(MSG_ERROR, 12);
                return appInfos;
            }
        }
        // With no ScanItems, allResults stays null and the method returns the empty list without
        // posting anything.
        if (scanItemList.size() != 0) {
            scanItemList.size();
            allResults = new ScanProgress();
            ArrayList<AppInfo> appInfoTmp = new ArrayList<AppInfo>();
            ArrayList<ScanItem> scannedTmp = new ArrayList<ScanItem>();

            for (ScanItem item : scanItemList) {
                try {
                    ScanResultHandler scanResultHandler = (ScanResultHandler) E_2.SXt7(context).SXt7_5;
                    AppInfo appInfo = scanResultHandler.findAppInfo(item);
                    // if found in DB
                    if (appInfo != null && appInfo.score >= 0) {
                        appInfoTmp.add(appInfo);
                        scannedTmp.add(item);
                        postMessage(MSG_APP_SCANNED, appInfo);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            if (!scannedTmp.isEmpty()) {
                for (ScanItem item : scannedTmp) {
                    // remove(Object) drops the first equal item, leaving only the items the local
                    // store couldn't answer.
                    scanItemList.remove(item);
                }
            }
            if (!appInfoTmp.isEmpty()) {
                allResults.apps = appInfoTmp;
                allResults.finished = true;
            }
            appInfoTmp.size();
            scanItemList.size();
            if (scanItemList.size() == 0) {
                allResults.finished = true;
            } else { // scan items missing from local
                // Clearing the flag here means that only a cancel requested during the cloud phase
                // stops the result loop below.
                cancelled = false;
                ScanProgress scanResult = new ScanProgress();
                List<AppInfo> appsResult = new ArrayList<>();

                cloudScan:
                try {
                    // A missing base URL or region throws ServerException(1); toErrorCode leaves
                    // code 1 as it is, so the listener gets error 1.
                    if (baseUrl == null || region == null) {
                        throw new ServerException(1);
                    }
                    JSONArray jsons = new JSONArray();
                    for (ScanItem item : scanItemList) {
                        JSONObject itemJson = item.toJson(context);
                        jsons.put(itemJson);
                    }

                    JSONObject jsonParams = new JSONObject();
                    putAppInfo(jsonParams);
                    jsonParams.put(StringDecoder.decode(""), jsons);
                    jsonParams.getString(StringDecoder.decode(""));
                    putDeviceInfo(jsonParams);

                    CloudScanClient client = new CloudScanClient(context, connectTimeout, readTimeout);

                    String tl_base_high_url = ConfigReader.getString(context, StringDecoder.decode(""), StringDecoder.decode(""));
                    putCertificateHashes(jsonParams);
                    // baseUrl is reloaded from ConfigReader storage before the request, replacing
                    // the value the constructor took from regionUrls.
                    baseUrl = ConfigReader.getString(context, StringDecoder.decode(""), StringDecoder.decode(""));
                    jsonParams.toString();
                    appsResult = client.queryCloudScan(baseUrl + StringDecoder.decode("") + tl_base_high_url + StringDecoder.decode("")
                            + StringDecoder.decode(""), jsonParams.toString(), scanItemList);

                    if (!appsResult.isEmpty()) {
                        appsResult.size();
                        if (jsonParams.has(StringDecoder.decode(""))) {
                            String flagKey = StringDecoder.decode("");
                            SharedPreferences.Editor editor = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit();
                            editor.putBoolean(flagKey, true);
                            editor.commit();
                        }

                        List<AppInfo> saveAppInfo = new ArrayList<AppInfo>();
                        for (AppInfo app : appsResult) {
                            if (cancelled) {
                                postMessage(MSG_CANCEL_SCANNING, 0);
                                scanResult = null;
                                // Leaving the labeled block with scanResult set to null skips the
                                // merge below, so apps already reported still reach the listener
                                // but are not returned.
                                break cloudScan;
                            }
                            // Only apps whose cacheFlag is 1 are stored by AppCacheStore after the
                            // loop.
                            if (app.cacheFlag == 1) {
                                saveAppInfo.add(app);
                            }

                            // The byte-pattern check runs before posting, so a raised score of 8
                            // is already in the AppInfo the listener receives.
                            matchSignatureInFile(app);
                            postMessage(MSG_APP_SCANNED, app);
                        }

                        if (saveAppInfo.size() > 0) {
                            AppCacheStore.saveCachedApps(context, saveAppInfo);
                        }

                        ScanResultHandler resultHandler = (ScanResultHandler) E_2.SXt7(context).SXt7_5;
                        ((SQLiteDatabase) resultHandler.database).execSQL(StringDecoder.decode(""));
                        // The second statement is formatted with the number 500 and, like the
                        // first, runs against the result handler's database.
                        String sql = String.format(StringDecoder.decode(""), String.valueOf(500L));
                        ((SQLiteDatabase) resultHandler.database).execSQL(sql);
                        if (DatabaseHelper.instance == null) {
                            DatabaseHelper.instance = new DatabaseHelper(context);
                        }
                        ConfigDatabaseHelper knownApps = (ConfigDatabaseHelper) DatabaseHelper.instance.knownApps;
                        // Opens the writable knownApps database if it isn't open yet, before
                        // counting entries in one of its tables.
                        if ((SQLiteDatabase) knownApps.database == null) {
                            knownApps.database = ((CacheOpenHelper) knownApps.openHelper).getWritableDatabase();
                        }
                        DatabaseUtils.queryNumEntries((SQLiteDatabase) knownApps.database, StringDecoder.decode(""));

                        scanResult.finished = true;
                        scanResult.apps = appsResult;
                    } else {
                        scanResult.finished = false;
                        // An empty cloud answer leaves the result unfinished with count 13; when
                        // no item was found locally, the end of the method reports error 13.
                        scanResult.count = 13;
                    }
                } catch (Exception e) {
                    e.getLocalizedMessage();
                    // The exception becomes an error code that is posted at once and also kept in
                    // count, so the end of the method may post it again. By then the handler has
                    // already dropped the listener after the first MSG_ERROR.
                    int error = toErrorCode(e);
                    postMessage(MSG_ERROR, error);
                    scanResult.finished = false;
                    scanResult.count = error;
                }
                if (scanResult != null) {
                    List<AppInfo> appsScanned = scanResult.apps;
                    if (appsScanned != null) {
                        appsScanned.size();
                        // Cloud results are added to the local hits when there are any; otherwise
                        // the cloud result takes the place of allResults.
                        List<AppInfo> appsCouldBeScanned = allResults.apps;
                        if (appsCouldBeScanned != null) {
                            appsCouldBeScanned.addAll(scanResult.apps);
                        } else {
                            allResults = scanResult;
                        }
                        allResults.finished = true;
                    }
                }
            }
        }
        // A non-null app list is returned as a copy even after a cloud error, so local hits
        // survive a failed cloud query.
        if (allResults != null) {
            List<AppInfo> appsScanned = allResults.apps;
            if (appsScanned != null) {
                appInfos.addAll(allResults.apps);
                allResults.apps.size();
                return appInfos;
            }
        }
        if (allResults != null && !allResults.finished) {
            postMessage(MSG_ERROR, allResults.count);
            return null;
        }
        return appInfos;
    }

    /**
     * Splits the work list at 100 MB and runs queryCloud on each half in turn on the same pool, so
     * small APKs are reported first. A null or empty result from either half adds nothing, and the
     * second half still runs.
     */
    public final List<AppInfo> scanBySize(
            ExecutorService pool,
            List<DeviceInfo> uncachedAppsList,
            ConfigDatabaseHelper db,
            HashMap<String, DeviceInfo> cachedAppsMap) {
        ArrayList<DeviceInfo> smallFileAppList = new ArrayList<>();
        ArrayList<DeviceInfo> largeFileAppList = new ArrayList<>();

        List<AppInfo> tmp1;
        List<AppInfo> tmp2;

        for (DeviceInfo info : uncachedAppsList) {
            File file = new File(info.apkPath);
            // 100 * 1024 * 1024 is 104,857,600 bytes; a file of exactly that size goes in the
            // first, small round.
            if (file.length() <= 100 * 1024 * 1024) {// first round scan if file size <= 100MB
                smallFileAppList.add(info);
            } else {
                largeFileAppList.add(info);
            }
        }

        smallFileAppList.size();
        System.currentTimeMillis();
        List<AppInfo> allResult = new ArrayList<>();


        tmp1 = queryCloud(pool, smallFileAppList, db, cachedAppsMap);
        if (tmp1 != null && tmp1.size() > 0) allResult.addAll(tmp1);

        System.currentTimeMillis();

        largeFileAppList.size();
        tmp2 = queryCloud(pool, largeFileAppList, db, cachedAppsMap);
        if (tmp2 != null && tmp2.size() > 0) allResult.addAll(tmp2);

        System.currentTimeMillis();
        return allResult;
    }


    /**
     * Adds the host app's identity to the request: a fixed field, package name, certificate hash
     * when available, class name and version data.
     */
    public final void putAppInfo(JSONObject jsonParams) throws JSONException {
        jsonParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        String pkgName = context.getPackageName();
        jsonParams.put(StringDecoder.decode(""), pkgName);
        String certificateHash = getCertificateHash();
        if (certificateHash != null) jsonParams.put(StringDecoder.decode(""), certificateHash);

        String className = CloudScanner.appClassName;
        // org.json removes the key when put receives null, so no class name is sent when
        // ScanConfig never set appClassName.
        jsonParams.put(StringDecoder.decode(""), className);

        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ex) {
        }
        if (versionName != null) {
            jsonParams.put(StringDecoder.decode(""), versionName);
        }

        Integer versionCode = null;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        if (versionCode != null) {
            // The version code is sent as a string, e.g. 42 becomes "42".
            String vc = versionCode.toString();
            jsonParams.put(StringDecoder.decode(""), vc);
        }
    }

    /**
     * Reads a delimited list from ConfigReader and adds a nested object only if at least one entry
     * yields a non-empty value.
     */
    public final void putCertificateHashes(JSONObject jsonParams) throws JSONException {
        String certs = ConfigReader.getString(context, StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(certs))
            return;

        String[] multicerts = certs.split(StringDecoder.decode(""));
        boolean flavor = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).getBoolean(StringDecoder.decode(""), false);
        List<String> multiCerts2;
        // With the preference flag set, only entries equal to either of two specific values are
        // kept; otherwise every entry is kept.
        if (flavor) {
            multiCerts2 = new ArrayList<>();
            for (String c : multicerts) {
                if (c.equals(StringDecoder.decode("")) || c.equals(StringDecoder.decode(""))) {
                    multiCerts2.add(c);
                }
            }
        } else {
            multiCerts2 = Arrays.asList(multicerts);
        }

        ArrayList<HashEntry> hashs = new ArrayList<HashEntry>();
        for (String multiCert : multiCerts2) {
            HashEntry hashEntry = null;
            // Only entries equal to one specific value produce a HashEntry, whose value comes from
            // MetaDataHelper.rotateText(); all other entries add nothing.
            if (multiCert.equals(StringDecoder.decode(""))) {
                hashEntry = new HashEntry(StringDecoder.decode(""));
                hashEntry.value = MetaDataHelper.rotateText();
            }
            if (null != hashEntry && null != hashEntry.value && !hashEntry.value.isEmpty()) {
                hashs.add(hashEntry);
            }
        }

        if (hashs.size() >= 1) {
            JSONObject metaDataJSON = new JSONObject();
            for (HashEntry entry : hashs) {
                // Entries with the same name overwrite each other, so repeated list items give one
                // key.
                metaDataJSON.put(entry.name, entry.value);
            }
            jsonParams.put(StringDecoder.decode(""), metaDataJSON);
            jsonParams.getString(StringDecoder.decode(""));
        }
    }

    /**
     * Builds a nested device object with locale, model, OS release, security patch and a
     * MetaDataHelper value, and attaches it even when only partly filled.
     */
    public final void putDeviceInfo(JSONObject jsonParams) throws JSONException {
        JSONObject deviceInfo = new JSONObject();

        try {
            if (context != null) {
                Objects.toString(context.getResources().getConfiguration().locale);
                Locale curLocale = context.getResources().getConfiguration().locale;
                if (null != curLocale) {
                    // Locales are lowercased, e.g. en_US becomes "en_us"; with no locale,
                    // Locale.US gives the same "en_us".
                    deviceInfo.put(StringDecoder.decode(""), curLocale.toString().toLowerCase());
                } else {
                    deviceInfo.put(StringDecoder.decode(""), Locale.US.toString().toLowerCase());
                }
            }

            String phoneBrand = Build.MODEL;

            if (phoneBrand != null) {
                deviceInfo.put(StringDecoder.decode(""), phoneBrand);
            }

            String androidVersion = Build.VERSION.RELEASE;
            if (androidVersion != null) {
                deviceInfo.put(StringDecoder.decode(""), androidVersion);
            }

            // SECURITY_PATCH exists from API 23 (M) on, so older devices send no patch level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String securityPatchLevel = Build.VERSION.SECURITY_PATCH;
                if (securityPatchLevel != null) {
                    deviceInfo.put(StringDecoder.decode(""), securityPatchLevel);
                }
            }

            if (MetaDataHelper.rotateText() != null) {
                deviceInfo.put(StringDecoder.decode(""), MetaDataHelper.rotateText());
            }
        } catch (JSONException e) {
        }

        jsonParams.put(StringDecoder.decode(""), deviceInfo);
    }

    /**
     * Writes a cache row for an APK only when none exists yet and a fresh DeviceInfo for its path
     * is in the map. APKs whose metadata came from the cache therefore never get a second row.
     */
    public final void cacheResult(ConfigDatabaseHelper db, ScanItem scanItem, HashMap<String, DeviceInfo> mapToBuildPkgJsonObj) {
        if (db.getCachedJson(scanItem.apkPath) == null) {// record non exist
            DeviceInfo deviceInfo = null;
            String apkPath = scanItem.apkPath;

            for (Map.Entry<String, DeviceInfo> entry : mapToBuildPkgJsonObj.entrySet()) {
                // Paths are compared ignoring case in a linear scan, taking the first match.
                if (entry.getKey().equalsIgnoreCase(apkPath)) {
                    Objects.toString(entry.getValue());
                    deviceInfo = entry.getValue();
                    break;
                }
            }
            if (deviceInfo != null) {
                // The hash from the worker's ScanItem is copied into the DeviceInfo so that the
                // cached JSON carries it for the next scan.
                deviceInfo.fileHash = scanItem.hash;
                String key = scanItem.apkPath;
                JSONObject pkg = new JSONObject();
                try {
                    pkg.put(StringDecoder.decode(""), deviceInfo.isSystem);
                    pkg.put(StringDecoder.decode(""), deviceInfo.packageName);
                    pkg.put(StringDecoder.decode(""), deviceInfo.certificateHash);
                    pkg.put(StringDecoder.decode(""), deviceInfo.fileHash);
                    pkg.put(StringDecoder.decode(""), deviceInfo.versionCode);
                    pkg.put(StringDecoder.decode(""), deviceInfo.appName);
                    pkg.put(StringDecoder.decode(""), deviceInfo.apkPath);
                    pkg.put(StringDecoder.decode(""), deviceInfo.versionName);
                    pkg.toString();
                } catch (JSONException e) {
                    StringBuilders.create(StringDecoder.decode("")).append(e.getMessage());
                    StringDecoder.decode("");
                }

                String value = pkg.toString();

                // The file's modification time in milliseconds since the epoch, stored as a string
                // next to the path and the JSON.
                long lastModified = new File(key).lastModified();
                String inc = Long.toString(lastModified);

                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), key);
                values.put(StringDecoder.decode(""), inc);
                values.put(StringDecoder.decode(""), value);
                try {
                    ((SQLiteDatabase) db.database).insertWithOnConflict(
                            StringDecoder.decode(""),
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE
                    );
                } catch (SQLiteDatabaseLockedException e) {
                    // If the database is locked, the row is simply not written; the next scan
                    // finds no cache entry and builds the metadata again.
                    StringBuilders.create(StringDecoder.decode("")).
                            append(e.getMessage());
                    StringDecoder.decode("");
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * Maps exceptions to listener error codes. Server codes 403 become 8, 406 becomes 2, 502 and
     * 504 become 9, and any other server code passes through unchanged, e.g. 500 stays 500. JSON
     * errors give 4, unknown host 6, socket timeout 7, other I/O 5, and anything else 0.
     */
    public final int toErrorCode(Exception e) {
        int error;

        if (e instanceof ServerException) {
            StringBuilder builder = StringBuilders.create(StringDecoder.decode(""));
            ServerException serverException = (ServerException) e;
            builder.append(serverException.code).append(StringDecoder.decode(""));
            StringDecoder.decode("");
            error = serverException.code;
            if (error == 403) error = 8;
            else if (error == 406) error = 2;
            else if (error == 504 || error == 502) error = 9;

            StringBuilder builder2 = StringBuilders.create(StringDecoder.decode(""));
            StringDecoder.decode("");
            builder2.append(e.getMessage());
        } else if (e instanceof JSONException) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            error = 4;
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        } else if (e instanceof UnknownHostException) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            error = 6;
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        } else if (e instanceof SocketTimeoutException) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            error = 7;
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        } else if (e instanceof IOException) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            error = 5;
            e.printStackTrace();
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
            error = 0;
            e.printStackTrace();
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        }
        return error;
    }

    /**
     * Raises an app's score to 8 and sets a threat name when a byte pattern appears in the start
     * of its APK; apps already scored above 7 or with no path are left as they are.
     */
    public final void matchSignatureInFile(AppInfo info) {


        String encoded = StringDecoder.decode("");

        String s = encoded.toLowerCase();
        StringBuffer sb = new StringBuffer();
        int len = s.length();
        char c;
        // shift letters and digits back by two, wrapping around
        for (int i = 0; i < len; i++) {
            c = s.charAt(i);
            if ((c >= 'a' && c <= 'z')) {
                c -= 2;
                if (c < 'a')
                    c += 26;
            }
            if ((c >= '0' && c <= '9')) {
                c -= 2;
                if (c < '0')
                    c += 10;
            }
            sb.append(c);
        }
        // The pattern is uppercased after shifting and turned into bytes in the platform's default
        // charset before searching.
        byte[] signature = sb.toString().toUpperCase().getBytes();

        int bufSize = 512 * 1024;
        byte[] buf = new byte[bufSize];
        // With a limit of 1 and a 512 KiB buffer, the loop searches at most the first 512 KiB read
        // from the file.
        int maxMbToSearch = 1;
        if (info.score <= 7
                && null != info.apkPath && !info.apkPath.isEmpty()) {

            try {
                FileInputStream fis = new FileInputStream(info.apkPath);
                int i = 0;
                while (fis.read(buf) != -1 && i < maxMbToSearch) {
                    i++;
                    if (ByteSearch.indexOf(buf, signature) > -1) {
                        info.score = 8;
                        info.threatName = StringDecoder.decode("");
                        break;
                    }
                }
                fis.close();
            } catch (IOException e) {
                e.getMessage();
            }

        }
    }

    /**
     * Returns the hex digest of the host app's first signing certificate, or null on any failure,
     * including when the package has no signatures.
     */
    public final String getCertificateHash() {
        String certHash = null;

        try {
            CertificateFactory cf = CertificateFactory.getInstance(StringDecoder.decode(""));

            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = pInfo.signatures;

            if (signs.length > 0) {
                Signature signature = signs[0];
                byte[] certEncoding = signature.toByteArray();

                InputStream inputStream = new ByteArrayInputStream(certEncoding);
                X509Certificate certificate = (X509Certificate) cf.generateCertificate(inputStream);
                AppCertificate appCertificate = new AppCertificate();

                appCertificate.issuer = certificate.getIssuerDN().toString();
                // Validity times are converted from milliseconds to seconds, and the serial number
                // is written in hex.
                appCertificate.notBefore = certificate.getNotBefore().getTime() / 1000;
                appCertificate.notAfter = certificate.getNotAfter().getTime() / 1000;
                appCertificate.serialNumber = certificate.getSerialNumber().toString(16);

                //get hash of certificate
                MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
                messageDigest.update(certificate.getEncoded());

                byte[] certHashBytes = messageDigest.digest();
                inputStream.close();
                // Only certHash leaves this method; the AppCertificate filled above isn't
                // returned.
                certHash = AppCacheStore.toHexString(certHashBytes);
            }
        } catch (Exception ex) {
        }
        return certHash;
    }

    /**
     * Settings passed to the CloudScanner constructor, with 10,000 ms defaults for both timeouts
     * and no default region.
     */
    public static final class ScanConfig {
        public Context context;
        public Region region;
        public int connectTimeout = 10000;
        public int readTimeout = 10000;

        public ScanConfig(Context context) {
            // The application context is kept instead of the given one, so the scanner doesn't
            // keep an Activity alive.
            this.context = context.getApplicationContext();
            // The simple class name of the given context, e.g. "MainActivity", is recorded before
            // it is replaced by the application context.
            CloudScanner.appClassName = context.getClass().getSimpleName();
        }
    }
}
