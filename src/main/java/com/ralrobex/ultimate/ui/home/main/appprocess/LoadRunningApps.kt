/*
 * Fills two LiveData fields of ProcessViewModel, one step after the other. Memory usage goes to
 * sizeLiveData first, then the list of user apps goes to appsLiveData. Each value is computed off
 * the main thread, and the assignment runs back on the caller's dispatcher. LiveData's value
 * setter needs the main thread, so this must be called from a coroutine on the main dispatcher.
 */
package com.ralrobex.ultimate.ui.home.main.appprocess

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.process.close.ProcessViewModel
import app.process.close.RunningAppInfo
import app.process.close.SizeF
import app.datamatrix.BarcodeHelper.StringDecoder
import kotlin.math.pow

internal suspend fun ProcessViewModel.loadRunningApps(context: Context) {
    sizeLiveData.value = withContext(Dispatchers.Default) {
        // The service result is cast as nullable; if it is null, the memory query is skipped and
        // MemoryInfo keeps its zero defaults.
        val activityManager = context.getSystemService(StringDecoder.decode("")) as ActivityManager?
        val memoryInfo = ActivityManager.MemoryInfo()
        try {
            // Any failure is swallowed, so SizeF then carries zeros instead of the error
            // propagating.
            activityManager?.getMemoryInfo(memoryInfo)
        } catch (e: Exception) {
        }
        // Holds used and total memory, each divided by MAX_LIST_SIZE cubed.
        SizeF(
            (memoryInfo.totalMem - memoryInfo.availMem) / ProcessViewModel.MAX_LIST_SIZE.toDouble().pow(3.0).toFloat(),
            memoryInfo.totalMem / ProcessViewModel.MAX_LIST_SIZE.toDouble().pow(3.0).toFloat(),
        )
    }

    appsLiveData.value = withContext(Dispatchers.IO) {
        val packageManager = context.packageManager
        // Lists installed packages, dropping this app, packages with FLAG_SYSTEM set, and packages
        // with FLAG_STOPPED set; "and" binds tighter than "<=", so each test keeps only packages
        // whose flag bit is clear.
        packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
            .asSequence()
            .filter { it.packageName != context.packageName }
            .filter { it.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM <= 0 }
            .filter { it.applicationInfo!!.flags and ApplicationInfo.FLAG_STOPPED <= 0 }
            .mapNotNull {
                val packageInfo = it.applicationInfo!!
                val applicationPackName = packageInfo.packageName
                // If loading the label or icon throws, mapNotNull drops that package instead of
                // failing the whole list.
                try {
                    val name = packageInfo.loadLabel(packageManager)
                    val icon = packageInfo.loadIcon(packageManager)
                    RunningAppInfo(icon, name, applicationPackName)
                } catch (e: Exception) {
                    null
                }
            }
            .toList()
    }
}
