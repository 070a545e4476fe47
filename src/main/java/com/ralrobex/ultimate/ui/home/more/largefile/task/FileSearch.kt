/*
 * Scans the media store on the IO dispatcher for files of at least 5 MB, sorts them into four type
 * buckets and builds a flat list for display. It works on the shared FileSearchTask instance. It
 * clears that instance's lists and stats first, fills them row by row, and reads its stopped flag,
 * so a caller setting that flag ends the scan early. After the query each bucket is sorted, and
 * the result pairs every type's stats with the files of the first non-empty type.
 */
package com.ralrobex.ultimate.ui.home.more.largefile.task

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.ralrobex.ultimate.ui.home.more.largefile.data.LargeFilesType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileEntry

class FileSearch {
    suspend fun start(context: Context): List<Any> {
        return withContext(Dispatchers.IO) {
            val task = FileSearchTask.searchTask
            // Reset before scanning so a stop requested during an earlier run does not end this
            // one.
            task.stopped = false
            task.totalSize = 0
            for (entry in task.filesByType.entries) {
                entry.value.clear()
            }
            // Sizes, totals and selection from a previous run are cleared, so only the type chosen
            // below ends up marked selected.
            for (statsEntry in task.statsByType.entries) {
                statsEntry.value.size = 0
                statsEntry.value.selected = false
                statsEntry.value.totalSize = 0
            }
            // Files a found entry under its type and adds its size to the totals
            val onFileFound: (String, String, String?, Long, Long) -> Unit = { name, path, mimeType, size, dateModified ->
                val type = if (mimeType.orEmpty().startsWith(Wd.VRf_2.CJD(""), false)) {
                    // A null mime type is compared as an empty string; anything matching none of
                    // the three prefixes is filed as DOCUMENT.
                    LargeFilesType.IMAGE
                } else if (mimeType.orEmpty().startsWith(Wd.VRf_2.CJD(""), false)) {
                    LargeFilesType.VIDEO
                } else if (mimeType.orEmpty().startsWith(Wd.VRf_2.CJD(""), false)) {
                    LargeFilesType.AUDIO
                } else {
                    LargeFilesType.DOCUMENT
                }
                val fileEntry = FileEntry(name, path, size, dateModified, type)
                task.totalSize += size
                task.statsByType[type]!!.totalSize += size
                task.filesByType[type]!!.add(fileEntry)
            }
            val contentUri: Uri = MediaStore.Files.getContentUri(Wd.VRf_2.CJD(""))
            val projection = arrayOf(Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""))
            val selectionArgs = arrayOf(Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""))
            val stringBuilder: StringBuilder = StringBuilder()
            // One clause per selection argument, with a separator between clauses
            var index = 0
            for (arg in selectionArgs) {
                val i = index + 1
                with(stringBuilder) {
                    append(Wd.VRf_2.CJD(""))
                    append(Wd.VRf_2.CJD(""))
                    // With nine arguments the separator follows clauses 0 through 7, so clause 8
                    // ends the selection without one.
                    if (index < 8) {
                        append(Wd.VRf_2.CJD(""))
                    }
                }
                index = i
            }
            val selection: String = stringBuilder.toString()
            var cursor: Cursor? = null
            try {
                cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null)
                if (cursor != null) {
                    // The stopped flag is checked once per row, so stopping keeps the rows already
                    // read.
                    while (cursor.moveToNext() && !task.stopped) {
                        var path = cursor.getString(cursor.getColumnIndexOrThrow(Wd.VRf_2.CJD("")))
                        // If the path has no separator, lastIndexOf gives -1, nameStart becomes 0
                        // and the name is the whole path.
                        var nameStart = path.lastIndexOf(Wd.VRf_2.CJD("")) + 1
                        var name = path.substring(nameStart)
                        val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(Wd.VRf_2.CJD("")))
                        var size = cursor.getLong(cursor.getColumnIndexOrThrow(Wd.VRf_2.CJD("")))
                        // The column value is scaled by 1000, so for example 1700 becomes 1700000.
                        var dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(Wd.VRf_2.CJD(""))) * 1000
                        // Only files of at least 5 MB are collected
                        if (size >= 5242880) {
                            onFileFound(name, path, mimeType, size, dateModified)
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close()
                }
            } catch (e: Throwable) {
                // Any failure during the query or while reading rows is swallowed after closing
                // the cursor, and the files gathered so far are still returned.
                if (cursor != null) {
                    cursor.close()
                }
            }
            task.sortFiles(task.filesByType.get(LargeFilesType.VIDEO))
            task.sortFiles(task.filesByType.get(LargeFilesType.AUDIO))
            task.sortFiles(task.filesByType.get(LargeFilesType.IMAGE))
            task.sortFiles(task.filesByType.get(LargeFilesType.DOCUMENT))
            // Every type's stats, followed by the files of the first type that has any
            val arrayList: ArrayList<Any> = ArrayList()
            var firstNonEmpty: Map.Entry<LargeFilesType, MutableList<FileEntry>>? = null
            // Map order is IMAGE, VIDEO, AUDIO, DOCUMENT, so the first bucket with files in that
            // order is picked.
            for (filesEntry in task.filesByType.entries) {
                val list: Collection<FileEntry>? = filesEntry.value
                if (list != null && !list.isEmpty()) {
                    firstNonEmpty = filesEntry
                    break
                }
            }
            // With no files at all the list stays empty. If only VIDEO has files, the result is
            // IMAGE stats, VIDEO stats, the video files, AUDIO stats, DOCUMENT stats.
            if (firstNonEmpty != null) {
                for (statsEntry in task.statsByType.entries) {
                    arrayList.add(statsEntry.value)
                    if (firstNonEmpty.key == statsEntry.key) {
                        statsEntry.value.selected = true
                        arrayList.addAll(firstNonEmpty.value)
                    }
                }
            }
            arrayList
        }
    }
}
