/*
 * Holds the shared state of a large-file scan on one instance reached through the companion: a
 * grand total, per-type file lists, per-type stats and a stop flag. It also removes a file from
 * the media store and from disk, and sorts bucket lists in place.
 */
package com.ralrobex.ultimate.ui.home.more.largefile.task

import android.content.Context
import android.provider.MediaStore
import com.ralrobex.ultimate.ui.home.more.largefile.data.LargeFilesType
import comparators.FileEntryComparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileEntry
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileSizeInfo
import java.io.File
import java.util.Collections

class FileSearchTask {
    var totalSize: Long = 0
    /**
     * Both maps are seeded with the same four types in the same order, which fixes the order of
     * the scan's output.
     */
    val filesByType: LinkedHashMap<LargeFilesType, MutableList<FileEntry>> =  linkedMapOf(
        Pair(LargeFilesType.IMAGE, ArrayList()),
        Pair(LargeFilesType.VIDEO, ArrayList()),
        Pair(LargeFilesType.AUDIO, ArrayList()),
        Pair(LargeFilesType.DOCUMENT, ArrayList())
    )
    val statsByType = linkedMapOf(
        Pair(LargeFilesType.IMAGE, FileSizeInfo(2131951996, LargeFilesType.IMAGE)),
        Pair(LargeFilesType.VIDEO, FileSizeInfo(2131952437, LargeFilesType.VIDEO)),
        Pair(LargeFilesType.AUDIO, FileSizeInfo(2131951833, LargeFilesType.AUDIO)),
        Pair(LargeFilesType.DOCUMENT, FileSizeInfo(2131951943, LargeFilesType.DOCUMENT))
    )
    var stopped: Boolean = false

    // Removes the MediaStore row and, if a row was removed, the file itself
    suspend fun delete(context: Context, item: FileEntry?): Unit? {
        return withContext(Dispatchers.IO) {
            if (item != null) {
                // The file on disk is deleted only when the resolver reports at least one row
                // removed; the result is null only for a null item.
                if (context.contentResolver.delete(MediaStore.Files.getContentUri(Wd.VRf_2.CJD("")), Wd.VRf_2.CJD(""), arrayOf(item.path)) >= 1) {
                    File(item.path).delete()
                }
                Unit
            } else {
                null
            }
        }
    }

    fun sortFiles(files: List<FileEntry>?) {
        if (files != null) {
            // Sorts the passed list in place; a null list is ignored.
            Collections.sort(files, FileEntryComparator.INSTANCE)
        }
    }

    companion object {
        @JvmField
        val searchTask: FileSearchTask = Holder.searchTask
    }

    object Holder {
        val searchTask = FileSearchTask()
    }
}
