/*
 * Chooses and records the directory used for cached resources, and measures capacity of external
 * storage and the data partition. initPaths runs its body once per process: it sets basePath, sets
 * sdCardAvailable from a permission check, and then setupCacheDir resolves the directory and hands
 * it to CacheManager. The megabyte getters keep results in static fields, where -1 means not
 * measured yet. The time-limited getters store their last check time through PreferenceUtils, so
 * expiry survives restarts while the cached value does not. getCacheDir returns null until
 * setupCacheDir has run.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.UUID;

import com.anythink.expressad.foundation.download.CacheManager;
import com.anythink.expressad.foundation.download.ResourceTaskList;
import com.anythink.expressad.foundation.config.SdkConfig;

public final class StorageUtil {
    private static final String cacheKey = StringDecoder.decode("");
    private static final String statKey = StringDecoder.decode("");

    /**
     * Set by initPaths from the permission check, and read by resolveCacheDir to decide whether
     * the external-root fallback and the 30 MB free-space rule apply.
     */
    public static boolean sdCardAvailable = false;
    public static String basePath = "";
    private static boolean initialized = false;

    /**
     * -1 marks a value not yet measured in this process; the getters use it to force a first
     * measurement.
     */
    private static int sdTotalMbCache = -1;
    private static int sdFreeMbCache = -1;

    private static int dataTotalMbCache = -1;
    private static int dataFreeMbCache = -1;
    private static String cacheDir;
    public static char[] emptyCharArray = {};

    /**
     * The guard is set even when both attempts fail, so later calls never retry. If the permission
     * lookup throws, the fallback keeps the previous sdCardAvailable, which is false unless
     * assigned before.
     */
    public static void initPaths(Context context) {
        if (!initialized) {
            try {
                basePath = context.getFilesDir().getAbsolutePath() + File.separator;
                int permission = context.getPackageManager().checkPermission(
                        StringDecoder.decode(""), context.getPackageName());
                if (PackageManager.PERMISSION_GRANTED == permission) {
                    sdCardAvailable = true;
                } else {
                    sdCardAvailable = false;
                }
                // Must come after sdCardAvailable is assigned, because resolveCacheDir branches on
                // it.
                setupCacheDir(context);
            } catch (Exception e) {
                try {
                    basePath = context.getFilesDir().getAbsolutePath() + File.separator;
                    setupCacheDir(context);
                } catch (Exception e1) {
                }
            }
            initialized = true;
        }
    }

    private static void setupCacheDir(Context context) {
        // CacheManager.init must receive the task list before getInstance().prepare() is called on
        // it.
        cacheDir = resolveCacheDir(context);
        CacheManager.init(new ResourceTaskList(cacheDir));
        CacheManager.getInstance().prepare();
    }

    /**
     * 决定资源缓存目录：
     * 优先使用应用专属外部目录；若已获权限且该目录不可用，则使用外部存储根目录下以包名结尾的目录。
     * 已获权限时，外部存储剩余空间超过 30MB 才使用外部目录。
     * 否则（或目录不存在时）使用 context.getFilesDir()。
     *
     * @param context 上下文
     * @return 可用的缓存目录绝对路径
     */
    private static String resolveCacheDir(Context context) {
        // Trace: permission granted, app external dir writable, 20 MB free. hasMinSpace is false,
        // so finalDir stays null and the result is the internal files directory.
        File finalDir = null;
        File primDir = null;
        try {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                primDir = ensureWritableDir(externalFilesDir);
            }
        } catch (Throwable th) {
            primDir = null;
        }
        if (sdCardAvailable) {
            if (primDir == null) {
                String sb = Environment.getExternalStorageDirectory().getPath() +
                        File.separator +
                        StringDecoder.decode("") +
                        File.separator +
                        StringDecoder.decode("") +
                        File.separator +
                        context.getPackageName();
                primDir = ensureWritableDir(new File(sb));
            }
            boolean hasMinSpace = hasMinSpace();
            if (hasMinSpace) {
                finalDir = primDir;
            }
        } else {
            finalDir = primDir;
        }
        // Also covers a chosen directory that no longer exists at this point, falling back to
        // internal storage.
        if (finalDir == null || !finalDir.exists()) {
            finalDir = context.getFilesDir().getAbsoluteFile();
        }
        return finalDir.getAbsolutePath();
    }

    /**
     * sd卡剩余空间缓存有效期30分钟
     */
    private static int getSdFreeMb() {
        try {
            Context context = SdkConfig.getInstance().getAppContext();
            // With the default of 0 when nothing is stored, the elapsed-time test below passes on
            // the first ever check.
            long lastCheckTime = (Long) PreferenceUtils.getPrefValue(context, StringDecoder.decode(""), 0L);
            long currentTime = System.currentTimeMillis();
            // 1800000 ms is 30 minutes; a value of -1 forces a refresh even inside that window,
            // for example after a process restart.
            if (currentTime - lastCheckTime > 1800000L || sdFreeMbCache == -1) {
                long re = getSdFreeBytes();

                // Decimal megabytes: 2,500,000,000 free bytes gives 2500.
                sdFreeMbCache = Long.valueOf(re / 1000 / 1000).intValue();

                PreferenceUtils.putPrefValue(context, StringDecoder.decode(""), currentTime);
            }
        } catch (Throwable e) {
            // Failures are swallowed, and the last cached value is returned, or -1 if no value was
            // ever measured.
            e.getMessage();
        }
        return sdFreeMbCache;
    }

    private static long getSdFreeBytes() {
        long sdFreeBytes = 0;

        // Returns 0 when external storage is not mounted or StatFs fails.
        if (isSdCardMounted()) {
            long sdSize = 0;
            long sdCount = 0;
            try {
                File file = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(file.getPath());
                sdSize = statFs.getBlockSize();
                sdCount = statFs.getAvailableBlocks();
                // getBlockSize returns int but is stored in a long, so the product is computed in
                // long; 4096 x 1,000,000 blocks gives 4,096,000,000.
                sdFreeBytes = sdSize * sdCount;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sdFreeBytes;
    }

    /**
     * 获取sd卡大小，缓存有效期永久
     */
    private static int getSdTotalMb() {
        // Measured at most once per process; a 0 result when storage is unmounted is cached too
        // and never remeasured.
        if (sdTotalMbCache == -1) {
            try {
                long sdSize = getSdTotalBytes();
                sdTotalMbCache = new Long(sdSize / 1000 / 1000).intValue();

            } catch (Throwable e) {
                e.getMessage();
            }
        }

        return sdTotalMbCache;
    }

    private static long getSdTotalBytes() {
        if (isSdCardMounted()) {
            long sdSize = 0;
            long sdCount = 0;
            try {
                File file = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(file.getPath());
                sdSize = statFs.getBlockSize();
                sdCount = statFs.getBlockCount();
                return sdSize * sdCount;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    private static int getDataTotalMb() {
        try {
            Context context = SdkConfig.getInstance().getAppContext();
            long lastCheckTime = (Long) PreferenceUtils.getPrefValue(context, StringDecoder.decode(""), 0L);
            long currentTime = System.currentTimeMillis();
            // Same 30-minute rule as getSdFreeMb, applied to the total size of the data partition.
            if (currentTime - lastCheckTime > 1800000L || dataTotalMbCache == -1) {
                File file = Environment.getDataDirectory();
                StatFs statFs = new StatFs(file.getPath());
                long sdSize = statFs.getBlockSize();
                long sdCount = statFs.getBlockCount();

                dataTotalMbCache = Long.valueOf(sdSize * sdCount / 1000 / 1000).intValue();
                PreferenceUtils.putPrefValue(context, StringDecoder.decode(""), currentTime);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return dataTotalMbCache;
    }

    private static int getDataFreeMb() {
        try {
            Context context = SdkConfig.getInstance().getAppContext();
            long lastCheckTime = (Long) PreferenceUtils.getPrefValue(context, StringDecoder.decode(""), 0L);
            long currentTime = System.currentTimeMillis();
            // Uses available blocks instead of total blocks; otherwise the same as getDataTotalMb.
            if (currentTime - lastCheckTime > 1800000L || dataFreeMbCache == -1) {
                File file = Environment.getDataDirectory();
                StatFs statFs = new StatFs(file.getPath());
                long sdSize = statFs.getBlockSize();
                long sdCount = statFs.getAvailableBlocks();

                dataFreeMbCache = Long.valueOf(sdSize * sdCount / 1000 / 1000).intValue();
                PreferenceUtils.putPrefValue(context, StringDecoder.decode(""), currentTime);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return dataFreeMbCache;
    }

    /**
     * No try block, so exceptions from StatFs reach the caller.
     */
    private static long getDataFreeBytes() {
        File file = Environment.getDataDirectory();
        StatFs statFs = new StatFs(file.getPath());
        long sdSize = statFs.getBlockSize();
        long sdCount = statFs.getAvailableBlocks();
        return sdSize * sdCount;
    }

    private static long getDataTotalBytes() {
        File file = Environment.getDataDirectory();
        StatFs statFs = new StatFs(file.getPath());
        long sdSize = statFs.getBlockSize();
        long sdCount = statFs.getBlockCount();
        return sdSize * sdCount;
    }

    public static boolean isSdCardMounted() {
        try {
            String sdState = Environment.getExternalStorageState();
            // True only when the state equals the decoded constant; any exception gives false.
            return StringDecoder.decode("").equals(sdState);
        } catch (Exception e) {
            return false;
        }
    }

    private static long getInternalFreeBytes(Context context) {
        long availableBlocks = 0;
        try {
            String path = context.getFilesDir().getAbsolutePath();
            StatFs stat = new StatFs(path);
            // restat reloads the figures for the path just before they are read.
            stat.restat(path);
            long blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
            return blockSize * availableBlocks;
        } catch (Exception e) {
            // Returns 0 when the path lookup or StatFs fails before the blocks are read.
            return availableBlocks;
        }
    }

    private static boolean isSdCardAvailable() {
        return sdCardAvailable;
    }

    public static String getCacheDir() {
        return cacheDir;
    }

    // probes writability by creating and removing a random subdirectory
    private static File ensureWritableDir(File file) {
        // Returns the directory's absolute File if a random child can be created, and null
        // otherwise. mkdirs also creates missing parents, so the target directory itself stays in
        // place after the probe.
        File finalFile = null;
        File rootFile = new File(file, UUID.randomUUID() + "");
        // A random UUID name almost never exists already; if it does, it is removed first so that
        // mkdirs can report a fresh creation.
        if (rootFile.exists()) {
            rootFile.delete();
        }
        if (rootFile.mkdirs()) {
            rootFile.delete();
            finalFile = file.getAbsoluteFile();
        }
        return finalFile;
    }

    public static boolean hasFreeSpaceAbove(long minBytes) {
        // Strictly greater than minBytes; when storage is unmounted the free count is 0, so any
        // non-negative minBytes gives false.
        return getSdFreeBytes() > minBytes;
    }

    private static boolean hasMinSpace() {
        // 1024 * 1024 * 30 = 31,457,280 bytes, which fits in an int before the comparison widens
        // it to long.
        return getSdFreeBytes() > 1024 * 1024 * 30;
    }
}
