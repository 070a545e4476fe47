/*
 * Finds junk in three categories (cache, temp and log), running all three at once on the IO
 * dispatcher and reporting each one to subclass callbacks on the main thread. Reports arrive in a
 * fixed order, cache then temp then log, each after its result is ready plus a one-second pause.
 * With useDefault, no files are scanned and each size is a fraction of a figure from DeviceStatus.
 * Otherwise, scanned file lists are also appended to scanResults, which onScanFinished receives.
 * Subclasses supply measureSize, which the scanners call for each visited path.
 */
package com.ralrobex.ultimate.ui.home.main.junk.task

import android.content.Context
import android.os.Build
import android.os.Environment
import com.ralrobex.ultimate.data.DeviceStatus
import com.ralrobex.ultimate.utils.UsagePermissionUtils
import com.ralrobex.ultimate.utils.scanfiles.FileScanTask
import com.ralrobex.ultimate.utils.scanfiles.FileType
import com.ralrobex.ultimate.utils.scanfiles.ScanFile
import group.ServiceContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File

/**
 *<pre>
 *    desc   : 垃圾任务接口类
 *</pre>
 */
abstract class JunkTask {

    /**
     * Shared by all scan paths, and each real scan appends its list here. Nothing in this class
     * clears it, so entries accumulate over repeated scan calls on one instance.
     */
    val scanResults = arrayListOf<ScanFile>()

    companion object {
        @JvmStatic
        suspend fun scanTemp(
                t: JunkTask,
                context: Context,
                defaultSize: Long,
                useDefault: Boolean): ServiceContext {
            val result = ServiceContext()
            if (useDefault) {
                // Temp gets 15 percent of the default figure, so 1000 becomes 150.
                result.size = (defaultSize * 0.15).toLong()
            } else {
                // The completion callback copies the total size and file list into result and also
                // adds the list to scanResults.
                FileScanTask.instance.scan(
                        context,
                        FileType.TEMP, onPath = { t.measureSize(it) }) { size, list ->
                    result.size = size
                    result.files = list
                    t.scanResults.addAll(list)
                }
            }
            return result
        }

        @JvmStatic
        suspend fun scanLog(
                t: JunkTask,
                context: Context,
                defaultSize: Long,
                useDefault: Boolean): ServiceContext {
            val result = ServiceContext()
            if (useDefault) {
                // Log gets 5 percent of the default figure, so 1000 becomes 50.
                result.size = (defaultSize * 0.05).toLong()
            } else {
                FileScanTask.instance.scan(
                        context,
                        FileType.LOG, onPath = { t.measureSize(it) }) { size, list ->
                    result.size = size
                    result.files = list
                    t.scanResults.addAll(list)
                }
            }
            return result
        }
    }

    /**
     * Used on Android 11 and above. Only the total size is set, so files keeps whatever
     * ServiceContext starts with.
     */
    suspend fun scanCacheHigh(
            context: Context,
            result: ServiceContext): ServiceContext {
        // the second value passed to the callback is ignored
        val totalSize = UsagePermissionUtils.getCacheSize(context) { path, _ -> measureSize(path) }
        result.size = totalSize
        return result
    }


    suspend fun scanCacheLow(
            context: Context,
            result: ServiceContext
    ): ServiceContext {
        // The scan path is the external storage root followed by two nested folder names.
        val root = Environment.getExternalStorageDirectory()
        val folder = File(root, Wd.VRf_2.CJD(""))
        val scanPath = File(folder, Wd.VRf_2.CJD("")).absolutePath
        FileScanTask.instance.scan(
                context,
                FileType.CACHE,
                scanPath, { measureSize(it) }, { size, list ->
            result.size = size
            result.files = list
            scanResults.addAll(list)
        })
        return result
    }

    abstract suspend fun measureSize(path: String)
    abstract fun onScanStarted()
    abstract fun onCacheFound(size: Long, files: List<ScanFile>)
    abstract fun onTempFound(size: Long, files: List<ScanFile>)
    abstract fun onLogFound(size: Long, files: List<ScanFile>)
    abstract fun onScanFinished(files: List<ScanFile>)

    /**
     * defaultSize is read even when useDefault is false, but it is used only for the estimates.
     */
    suspend fun scan(context: Context, useDefault: Boolean) = withContext(Dispatchers.IO) {
        val defaultSize = DeviceStatus.instance.getIntervalA()
        withContext(Dispatchers.Main) {
            onScanStarted()
        }

        // The three async children start together, but they are awaited in order, so a slow cache
        // scan also holds back the temp and log reports.
        val cacheTask = async {
            val result = ServiceContext()
            if (useDefault) {
                // The cache share of 0.8, with 0.15 for temp and 0.05 for log, sums to the whole
                // figure: 1000 splits into 800, 150 and 50.
                result.size = (defaultSize * 0.8).toLong()
                result
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    scanCacheHigh(context, result)
                } else {
                    scanCacheLow(context, result)
                }
            }
        }
        val tempTask = async { scanTemp(this@JunkTask, context, defaultSize, useDefault) }
        val logTask = async { scanLog(this@JunkTask, context, defaultSize, useDefault) }



        val cacheResult = cacheTask.await()
        delay(1000)
        withContext(Dispatchers.Main) {
            onCacheFound(cacheResult.size, cacheResult.files)
        }

        val tempResult = tempTask.await()
        delay(1000)
        withContext(Dispatchers.Main) {
            onTempFound(tempResult.size, tempResult.files)
        }

        val logResult = logTask.await()
        delay(1000)
        withContext(Dispatchers.Main) {
            onLogFound(logResult.size, logResult.files)
        }

        withContext(Dispatchers.Main) {
            // Only real scans add to scanResults, so a useDefault run contributes no entries here.
            onScanFinished(scanResults)
        }
    }
}
