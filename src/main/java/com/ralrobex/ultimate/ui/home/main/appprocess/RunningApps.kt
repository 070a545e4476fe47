/*
 * Returns the same app list as loadRunningApps, synchronously.
 */
package com.ralrobex.ultimate.ui.home.main.appprocess

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.process.close.RunningAppInfo

object RunningApps {

    /**
     * Runs on the calling thread with no dispatcher switch, so callers should keep it off the main
     * thread. It keeps installed packages other than this app that have neither FLAG_SYSTEM nor
     * FLAG_STOPPED set. Packages whose label or icon fails to load are left out.
     */
    fun get(context: Context): List<RunningAppInfo> {
        val packageManager = context.packageManager
        return packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
            .asSequence()
            .filter { it.packageName != context.packageName }
            .filter { it.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM <= 0 }
            .filter { it.applicationInfo!!.flags and ApplicationInfo.FLAG_STOPPED <= 0 }
            .mapNotNull {
                val packageInfo = it.applicationInfo!!
                val applicationPackName = packageInfo.packageName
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
