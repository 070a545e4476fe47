/*
 * Checks one app-op for this app's own uid and package and, when it reports MODE_ALLOWED, adds up
 * per-package cache sizes on the IO dispatcher. getCacheSize first calls hasUsageStatsPermission,
 * then has AppInfoGetter.instance.scanPackages feed each package name to getPackageCacheBytes.
 * Each size goes to a callback and into a running total. Failures become false or 0L rather than
 * exceptions.
 */
package com.ralrobex.ultimate.utils

import android.app.AppOpsManager
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import com.ralrobex.ultimate.data.AppInfoGetter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UsagePermissionUtils {

    fun hasUsageStatsPermission(context: Context): Boolean {
        // Below Android R no check is made and access is assumed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return true
        // If the service lookup yields null the op cannot be checked, so access is reported as
        // missing.
        val appOps = context.getSystemService(Wd.VRf_2.CJD(""))
                as AppOpsManager? ?: return false
        
        return try {
            // unsafeCheckOpNoThrow is used from Q onward, and checkOpNoThrow on older releases.
            val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appOps.unsafeCheckOpNoThrow(
                    Wd.VRf_2.CJD(""),
                    Process.myUid(),
                    context.packageName
                )
            } else {
                appOps.checkOpNoThrow(
                    Wd.VRf_2.CJD(""),
                    Process.myUid(),
                    context.packageName
                )
            }
            // Only MODE_ALLOWED counts as granted, so every other mode returns false.
            mode == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            // Any exception from the op check is treated as not granted.
            false
        }
    }

    @JvmStatic
    fun getPackageCacheBytes(statsManager: StorageStatsManager, packageName: String): Long {
        return try {
            // Stats come from the default storage volume and are limited to the current user's
            // handle.
            val storageStats = statsManager.queryStatsForPackage(
                StorageManager.UUID_DEFAULT,
                packageName,
                Process.myUserHandle()
            )
            // From S onward external cache bytes are returned; earlier releases return cacheBytes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                storageStats.externalCacheBytes
            } else {
                storageStats.cacheBytes
            }
        } catch (e: Exception) {
            // Any query failure counts as zero bytes, so one bad package does not stop the scan.
            0L
        }
    }

    suspend fun getCacheSize(context: Context, onAppCacheFound: suspend (packageName: String, size: Long) -> Unit): Long = withContext(
        Dispatchers.IO) {
        // Without access the scan is skipped, the callback never runs and the total is 0.
        if (!hasUsageStatsPermission(context)) return@withContext 0L

        var totalCache = 0L
        val storageStatsManager =
            context.getSystemService(Wd.VRf_2.CJD("")) as StorageStatsManager

        AppInfoGetter.instance.scanPackages(context) { packageName ->
            val size = getPackageCacheBytes(storageStatsManager, packageName)
            // For example, packages of 10 and 25 bytes give a returned total of 35.
            totalCache += size
            // The callback also receives packages whose query failed and was counted as 0.
            onAppCacheFound(packageName, size)
        }

        totalCache
    }
}
