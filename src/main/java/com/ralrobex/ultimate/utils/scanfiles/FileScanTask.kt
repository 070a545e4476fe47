/*
 * Collects files and reports their total size in bytes plus the list through onResult. For CACHE
 * it walks a directory tree; for other types it queries the MediaStore files table with a
 * selection built per type. scan keeps a list and a running total that its onFile lambda fills.
 * startScan and scanByFiles both send each visited path to onPath and each accepted file to
 * onFile. One shared instance is reachable through the companion's instance, backed by Holder.
 */
package com.ralrobex.ultimate.utils.scanfiles

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import java.io.File

class FileScanTask {
    companion object ServiceContext {
        val instance: FileScanTask = Holder.instance
    }

    object Holder {
        val instance = FileScanTask()
    }

    suspend fun scan(
        context: Context,
        type: FileType,
        path: String? = null,
        onPath: suspend (String) -> Unit = {},
        onResult: (Long, MutableList<ScanFile>) -> Unit = { _, _ -> },
    ) {

        // The list and the total are local to each call, so every scan starts from zero and
        // separate calls never share results.
        val all = mutableListOf<ScanFile>()
        var totalSize = 0L

        val onFile: suspend (file: ScanFile) -> Unit = { file ->
            all.add(file)
            totalSize += file.size
        }

        // A CACHE scan needs a non-blank path; without one it throws before onResult is called.
        if (type == FileType.CACHE) {
            if (path != null && path.isNotBlank()) {
                scanByFiles(
                    context,
                    path,
                    onPath = onPath,
                    onFile = onFile,
                )
            } else {
                throw Exception("")
            }
        } else {
            val uri = MediaStore.Files.getContentUri("")
            val projection = arrayOf(
                "",
                "",
                "",
                "",
            )

            // Types with no entry here get null selection arguments.
            val selectionStrings: Array<String>? = when (type) {
                FileType.IMAGE -> arrayOf("")
                FileType.VIDEO -> arrayOf("")
                FileType.AUDIO -> arrayOf(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                )
                FileType.DOCUMENT -> arrayOf("")
                FileType.TEMP -> arrayOf("", "")
                FileType.APK -> arrayOf("")
                FileType.LOG -> arrayOf("")
                else -> null
            }
            val selection = StringBuilder()
            // TEMP and APK get one prefix and every other type gets the other, so the match style
            // follows the type.
            val likeLabel =
                if (type != FileType.TEMP && type != FileType.APK) "" else ""

            // Appends one clause per selection argument, with a separator between clauses but none
            // after the last; three arguments give three clauses and two separators.
            selectionStrings?.forEachIndexed { index, _ ->
                selection.append(likeLabel)
                    .append("")
                if (index < selectionStrings.size - 1) {
                    selection.append("")
                }
            }

            //开始扫描
            startScan(
                context,
                uri,
                projection,
                selection.toString(),
                selectionStrings,
                onPath = onPath,
                onFile = onFile,
            )
        }
        // Runs after either branch finishes; startScan catches its own errors, so a failed query
        // still reaches here with whatever rows were collected.
        onResult(totalSize, all)
    }

    suspend fun startScan(
        context: Context,
        uri: Uri,
        projection: Array<String>,
        selection: String,
        selectionStrings: Array<String>?,
        onPath: suspend (String) -> Unit,
        onFile: suspend (file: ScanFile) -> Unit,
    ) {
        // Declared outside try so finally can close the cursor even when the query or a read
        // throws.
        var cur: Cursor? = null
        try {
            cur = context.applicationContext.contentResolver.query(
                uri,
                projection,
                selection,
                selectionStrings,
                null
            )
            if (cur != null) {
                while (cur.moveToNext()) {
                    val filePath = cur.getString(cur.getColumnIndexOrThrow(""))
                    // If the separator is absent, lastIndexOf gives -1 and the +1 makes the start
                    // 0, so the name is the whole path.
                    val fileName = filePath.substring(filePath.lastIndexOf("") + 1)
                    val fileType = cur.getString(cur.getColumnIndexOrThrow(""))
                    val fileSize = cur.getLong(cur.getColumnIndexOrThrow(""))
                    // Scaled by 1000 to line up with the millisecond values that scanByFiles gets
                    // from lastModified().
                    val fileTime = cur.getLong(cur.getColumnIndexOrThrow("")) * 1000
                    val scanFile = ScanFile(fileName, filePath, fileType, "", fileSize, fileTime)
                    // Every row is reported as a path, but rows that are directories on disk are
                    // not passed to onFile.
                    onPath(filePath)
                    if (!File(filePath).isDirectory) {
                        onFile(scanFile)
                    }
                }
            }
        } catch (t: Throwable) {
            // Any Throwable is caught here, so the method returns normally after the rows already
            // delivered.
            t.printStackTrace()
        } finally {
            cur?.close()
        }
    }

    suspend fun scanByFiles(
        context: Context,
        path: String,
        onPath: suspend (String) -> Unit,
        onFile: suspend (file: ScanFile) -> Unit
    ) {
        val dir = File(path)
        // A subdirectory's path is reported twice: once by its parent's loop and again here when
        // the recursion starts.
        onPath(dir.absolutePath)

        // listFiles returns null when the path is not a readable directory, which ends this branch
        // quietly.
        val listFiles = dir.listFiles() ?: return
        for (file in listFiles) {
            onPath(file.absolutePath)
            if (file.isDirectory) {
                scanByFiles(context, file.path, onPath = onPath, onFile = onFile)
            } else {
                // Only regular files whose absolute path ends with this suffix are passed on; all
                // other files are still sent to onPath.
                if(file.absolutePath.endsWith("")) {
                    onFile(
                        ScanFile(
                            file.name,
                            file.path,
                            "",
                            "",
                            file.length(),
                            file.lastModified()
                        )
                    )
                }
            }
        }
    }
}
