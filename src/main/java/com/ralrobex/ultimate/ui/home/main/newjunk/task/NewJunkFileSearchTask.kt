/*
 * Finds junk files in four categories (cache, APK, temporary and log) and reports them through
 * abstract callbacks that a subclass implements. scan starts all four searches at once on the IO
 * dispatcher. It then awaits them in a fixed order, pausing a second before each and switching to
 * the main thread to deliver that category's size and entries. Each category is built into a
 * ServiceContext whose items are also appended to the shared junkItems list, which goes to
 * onScanFinished at the end. measureSize is invoked for each path the searches visit.
 */
package com.ralrobex.ultimate.ui.home.main.newjunk.task

import android.content.Context
import android.os.Build
import android.os.Environment
import com.ralrobex.ultimate.ui.home.main.newjunk.adapter.data.JunkHeaderID
import com.ralrobex.ultimate.utils.UsagePermissionUtils
import com.ralrobex.ultimate.utils.scanfiles.FileScanTask
import com.ralrobex.ultimate.utils.scanfiles.FileType
import com.ralrobex.ultimate.utils.scanfiles.ScanFile
import group.ServiceContext
import junk.model.JunkFileEntry
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.io.File

//扫描垃圾文件（缓存、安装包、临时文件、日志），并通过回调通知结果
abstract class NewJunkFileSearchTask {
    /**
     * Gathers entries from every category as each search completes, appended from concurrently
     * running coroutines. It is never cleared here, so a second scan on the same instance keeps
     * the first run's entries.
     */
    val junkItems = ArrayList<JunkFileEntry>()

    /**
     * Called on the main dispatcher before any search starts.
     */
    abstract fun onScanStarted()

    abstract fun onLogFound(size: Long, junks: List<JunkFileEntry>)

    abstract fun onApkFound(size: Long, junks: List<JunkFileEntry>)

    abstract fun onTempFound(size: Long, junks: List<JunkFileEntry>)

    abstract fun onCacheFound(size: Long, junks: List<JunkFileEntry>)

    /**
     * Receives junkItems itself, after all four category callbacks have fired.
     */
    abstract fun onScanFinished(junks: List<JunkFileEntry>)

    /**
     * 遍历文件大小，可能需要耗时操作，利于线程
     */
    abstract suspend fun measureSize(path: String)

    /**
     * Wraps the LOG search in a ServiceContext keyed by the log header id. The result lambda
     * stores the reported total into size, passes the files to scanFile, and copies the resulting
     * items into junkItems. scanApk and scanTemp follow the same pattern for their file types.
     */
    private suspend fun scanLog(context: Context): ServiceContext =
        ServiceContext(JunkHeaderID.LogFile.id).also { itemContext ->
            FileScanTask.instance.scan(
                context = context,
                type = FileType.LOG,
                onPath = ::measureSize,
                onResult = { title, files ->
                    itemContext.size = title
                    itemContext.scanFile(files)
                    junkItems.addAll(itemContext.items)
                }
            )
        }

    private suspend fun scanApk(context: Context): ServiceContext =
        ServiceContext(JunkHeaderID.Apk.id).also { itemContext ->
            FileScanTask.instance.scan(
                context = context,
                type = FileType.APK,
                onPath = ::measureSize,
                onResult = { title, files ->
                    itemContext.size = title
                    itemContext.scanFile(files)
                    junkItems.addAll(itemContext.items)
                }
            )
        }

    private suspend fun scanTemp(context: Context): ServiceContext =
        ServiceContext(JunkHeaderID.TempFile.id).also { itemContext ->
            FileScanTask.instance.scan(
                context = context,
                type = FileType.TEMP,
                onPath = ::measureSize,
                onResult = { title, files ->
                    itemContext.size = title
                    itemContext.scanFile(files)
                    junkItems.addAll(itemContext.items)
                }
            )
        }

    /**
     * 并行扫描各类垃圾，按缓存、安装包、临时文件、日志的顺序依次回调结果
     */
    suspend fun scan(context: Context) = withContext(Dispatchers.IO) {
        // Callbacks run on the main dispatcher while the searches stay on IO.
        withContext(Dispatchers.Main) {
            onScanStarted()
        }

        // All four async searches start here before any await, so they run concurrently; the
        // awaits below only fix the order in which callbacks fire.
        val cacheScanDeferred = async {
            // Cache uses the usage-based route on API 30 (R) and higher, and the storage search
            // below that.
            ServiceContext(JunkHeaderID.UsageJunk.id).let { itemContext ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    scanCacheHigh(context, itemContext)
                } else {
                    scanCacheLow(context, itemContext)
                }
            }
        }

        val scanApkDeferred = async { scanApk(context) }
        val scanTempDeferred = async { scanTemp(context) }
        val scanLogDeferred = async { scanLog(context) }

        // If cache finishes last, the APK, temp and log results still wait for it, and each
        // callback comes at least one second after the previous one.
        val scanCache = cacheScanDeferred.await()
        delay(1000)
        withContext(Dispatchers.Main) {
            onCacheFound(scanCache.size, scanCache.items)
        }

        val scanApk = scanApkDeferred.await()
        delay(1000)
        withContext(Dispatchers.Main) {
            onApkFound(scanApk.size, scanApk.items)
        }

        val scanTemp = scanTempDeferred.await()
        delay(1000)
        withContext(Dispatchers.Main) {
            onTempFound(scanTemp.size, scanTemp.items)
        }

        val scanLog = scanLogDeferred.await()
        delay(1000)
        withContext(Dispatchers.Main) {
            onLogFound(scanLog.size, scanLog.items)
        }
        // Fires after onLogFound, so junkItems then holds entries from all four categories.
        withContext(Dispatchers.Main) {
            onScanFinished(junkItems)
        }
    }

    /**
     * 扫描缓存；Android 11 及以上的方法
     */
    suspend fun scanCacheHigh(
        context: Context,
        itemContent: ServiceContext
    ): ServiceContext {
        val files = ArrayList<ScanFile>()
        // Each cache path passed to the lambda is measured and wrapped in a ScanFile carrying its
        // path and size. The value getCacheSize returns becomes the category size.
        UsagePermissionUtils.getCacheSize(context) { filePath, size ->
            measureSize(filePath)
            files.add(
                ScanFile(
                    "",
                    "",
                    "",
                    filePath,
                    size,
                    0L
                )
            )
        }.also { size ->
            itemContent.size = size
            // items is read only after scanFile has been given the collected files.
            itemContent.scanFile(files)
            junkItems.addAll(itemContent.items)
        }

        return itemContent
    }

    /**
     * 扫描缓存；Android 11 以下的方法
     */
    suspend fun scanCacheLow(
        context: Context,
        itemContent: ServiceContext
    ): ServiceContext {
        // Builds a directory under external storage and searches it for CACHE files, calling
        // measureSize on each path visited.
        File(Environment.getExternalStorageDirectory(), Wd.VRf_2.CJD("")).let { dataDir ->
            File(dataDir, Wd.VRf_2.CJD("")).let { download ->
                download.absolutePath.let { downloadPath ->
                    FileScanTask.instance.scan(context, FileType.CACHE, downloadPath, ::measureSize) { size, files ->
                        itemContent.size = size
                        itemContent.scanFile(files)
                        junkItems.addAll(itemContent.items)
                    }
                }
            }
        }

        // Returns the same ServiceContext that was passed in, now filled by the result lambda.
        return itemContent
    }
}
