/*
 * Lazily creates one shared manager that gathers device statistics into a single DeviceStats
 * object once a configuration switch is on. applySwitch records the switch and, the first time it
 * is on, fills in the slow-changing totals, each cached in preferences so later runs reuse it.
 * getStats then refreshes the fast-changing values at most every five seconds and returns the same
 * object each time, so callers see it change in place. A separate counter tracks acquire and
 * release calls.
 */
package com.anythink.core.common.sysinfo;

import app.datamatrix.BarcodeHelper;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.report2.PreferenceUtils;
import com.anythink.core.config.AdConfig;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class DeviceInfoManager {
    private static DeviceInfoManager instance;

    private Context context;

    private boolean enabled = false;

    private ActivityManager activityManager;

    private final File dataDirectory = Environment.getDataDirectory();

    private boolean initialized;

    public long lastRefreshTime;

    public final long refreshIntervalMs = 5000;

    private DeviceStats stats;

    public AtomicInteger usageCount = new AtomicInteger();


    /**
     * SdkCore must already hold a context, since the constructor calls getSystemService on it.
     */
    private DeviceInfoManager() {
        this.context = SdkCore.getInstance().getContext();
        this.activityManager = (ActivityManager) context.getSystemService(BarcodeHelper.decode(""));
        this.stats = new DeviceStats();
    }

    public static DeviceInfoManager getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                if (instance == null) {
                    instance = new DeviceInfoManager();
                }
            }
        }
        return instance;
    }

    private void loadMemoryInfo() {
        // A stored value of zero or below, including the -1 default for a missing entry, is
        // treated as absent and recomputed.
        int mem = PreferenceUtils.getInt(this.context, BarcodeHelper.decode(""), BarcodeHelper.decode(""), -1);
        if (mem <= 0) {
            mem = MemoryInfoReader.getTotalMemory();
            PreferenceUtils.putInt(this.context, BarcodeHelper.decode(""), BarcodeHelper.decode(""), mem);
        }
        this.stats.totalMemory = mem;
        int memoryClass = this.activityManager.getMemoryClass();
        // Apps that set FLAG_LARGE_HEAP get the larger memory class.
        this.stats.appMemoryClass = (this.context.getApplicationContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_LARGE_HEAP) == ApplicationInfo.FLAG_LARGE_HEAP
                ? this.activityManager.getLargeMemoryClass() : memoryClass;
    }

    private void loadCpuCores() {
        int cpuCores = PreferenceUtils.getInt(this.context, BarcodeHelper.decode(""), BarcodeHelper.decode(""), -1);
        if (cpuCores <= 0) {
            cpuCores = Runtime.getRuntime().availableProcessors();
            PreferenceUtils.putInt(this.context, BarcodeHelper.decode(""), BarcodeHelper.decode(""), cpuCores);
        }
        this.stats.cpuCores = cpuCores;
    }

    private void loadStorageInfo() {
        long totalStorage =
                PreferenceUtils.getLong(this.context, BarcodeHelper.decode(""), BarcodeHelper.decode(""), Long.valueOf(-1L));
        if (totalStorage <= 0L) {
            try {
                StatFs fs = new StatFs(this.dataDirectory.getPath());
                // Block size times block count gives bytes, and two divisions by 1024 give
                // megabytes. If StatFs throws, totalStorage stays -1, which is stored but
                // recomputed on the next load because it is not positive.
                totalStorage =
                        (int) (fs.getBlockSize() * fs.getBlockCountLong() / 1024L / 1024L);
            } catch (Throwable th) {
            }
            PreferenceUtils.putLong(this.context, BarcodeHelper.decode(""), BarcodeHelper.decode(""), totalStorage);
        }
        this.stats.totalStorage = totalStorage;
    }

    private long queryAvailableStorage() {
        try {
            StatFs fs = new StatFs(this.dataDirectory.getPath());
            // Uses available blocks instead of all blocks, in the same megabyte units as
            // totalStorage, and gives 0 when StatFs throws.
            return fs.getBlockSize() * fs.getAvailableBlocksLong() / 1024L / 1024L;
        } catch (Throwable th) {
            return 0L;
        }
    }

    public final void applySwitch(AdConfig adConfig) {
        // enabled is written before taking the lock, so switching off makes getStats return null
        // at once. The totals already loaded stay in stats, and initialized keeps them from being
        // loaded twice.
        this.enabled = adConfig.isSwitchOn();
        synchronized (this) {
            if (this.enabled && !this.initialized) {
                loadMemoryInfo();
                loadCpuCores();
                loadStorageInfo();
                this.initialized = true;
            }
        }
    }

    public final DeviceStats getStats() {
        if (!this.enabled) {
            return null;
        }
        // lastRefreshTime starts at 0, so the first call refreshes as soon as elapsedRealtime
        // exceeds 5000 ms. Calls inside the window return the values from the last refresh.
        if (SystemClock.elapsedRealtime() - this.lastRefreshTime > this.refreshIntervalMs) {
            this.lastRefreshTime = SystemClock.elapsedRealtime();
            this.stats.cpuUsage = CpuUsageReader.getCpuUsage();
            this.stats.availableMemory = MemoryInfoReader.getAvailableMemory();
            this.stats.availableStorage = queryAvailableStorage();
            // memoryClass here receives the heap size in megabytes from getJavaHeapMb, not a
            // memory class from ActivityManager.
            this.stats.memoryClass = MemoryInfoReader.getJavaHeapMb(this.activityManager);
        }
        return this.stats;
    }

    /**
     * The counter is atomic and these methods are also synchronized on the manager, so increments,
     * decrements and reads run one at a time.
     */
    public final synchronized void acquire() {
        this.usageCount.incrementAndGet();
    }

    public final synchronized void release() {
        this.usageCount.decrementAndGet();
    }

    public final synchronized int getUsageCount() {
        return this.usageCount.get();
    }
}
