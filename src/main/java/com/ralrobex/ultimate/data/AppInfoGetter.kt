/*
 * Reads installed-app data through PackageManager: labels, icons, install checks and package
 * scans. Every scan goes through startScan, which runs on Dispatchers.IO, skips one package name
 * from StringDecoder, optionally drops system apps, and calls a suspend action per name. The get
 * method collects those names into a list.
 */
package com.ralrobex.ultimate.data

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageItemInfo
import android.graphics.drawable.Drawable
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.datamatrix.BarcodeHelper.StringDecoder
class AppInfoGetter {

    companion object {
        @JvmField
        val instance = AppInfoGetter()

        suspend fun scanInstalledPackages(
            v: AppInfoGetter,
            context: Context?,
            action: suspend (String) -> Unit
        ) = v.startScan(context, true, action)
    }

    /**
     * On first read, picks a value from 12 to 30, since nextInt excludes its upper bound, and
     * keeps it; setting -1 makes the next read pick again.
     */
    var randomDay = -1
        get() {
            if (field == -1) field = Random.nextInt(12, 31)
            return field
        }

    fun getAppLabel(context: Context?, packageName: String): String? = try {
        val pi: PackageItemInfo? = context?.packageManager?.getApplicationInfo(packageName, 128)
        pi?.loadLabel(context!!.packageManager).toString()
    } catch (e: Exception) {
        null
    }

    suspend fun isInstalled(context: Context?, packageName: String): Boolean = withContext(Dispatchers.IO) {
        try {
            // A missing package makes getApplicationInfo throw, which the catch turns into false.
            context?.packageManager?.getApplicationInfo(packageName, 128)
            true
        } catch (e: Exception) {
            false
        }
    }

    suspend fun scanPackages(context: Context?, action: suspend (String) -> Unit) {
        startScan(context, false, action)
    }

    /**
     * Passing list::add as the action fills the list in scan order before it is returned.
     */
    suspend fun get(context: Context?, skipSystemApps: Boolean): List<String> =
        mutableListOf<String>().also { list ->
            startScan(context, skipSystemApps, list::add)
        }

    private suspend fun startScan(
        context: Context?,
        skipSystemApps: Boolean,
        action: suspend (String) -> Unit
    ) = withContext(Dispatchers.IO) {
        // A null context ends the scan without calling action.
        context ?: return@withContext

        context.applicationContext.packageManager.getInstalledPackages(128).forEach { pi ->
            val packageName = pi.packageName

            if (StringDecoder.decode("") == packageName) return@forEach

            // With skipSystemApps false, every package but the skipped name passes; with true,
            // only apps without FLAG_SYSTEM do.
            if (!skipSystemApps || (pi.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM == 0)) {
                action(packageName)
            }
        }
    }

    fun getAppIcon(context: Context?, packageName: String): Drawable? = try {
        val pi: PackageItemInfo? = context?.packageManager?.getApplicationInfo(packageName, 128)
        pi?.loadIcon(context!!.packageManager)
    } catch (e: Exception) {
        null
    }

}
