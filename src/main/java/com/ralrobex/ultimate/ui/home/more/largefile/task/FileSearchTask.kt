package com.ralrobex.ultimate.ui.home.more.largefile.task

import android.content.Context
import android.provider.MediaStore
import com.ralrobex.ultimate.ui.home.more.largefile.data.LargeFilesType
import comparators.FileEntryComparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.FileEntry
import model.FileSizeInfo
import java.io.File
import java.util.Collections

class FileSearchTask {
    var totalSize: Long = 0
    val filesByType: LinkedHashMap<LargeFilesType, MutableList<FileEntry>> =  linkedMapOf(
        Pair(LargeFilesType.A, ArrayList()),
        Pair(LargeFilesType.B, ArrayList()),
        Pair(LargeFilesType.W, ArrayList()),
        Pair(LargeFilesType.E, ArrayList())
    )
    val statsByType = linkedMapOf(
        Pair(LargeFilesType.A, FileSizeInfo(2131951996, LargeFilesType.A)),
        Pair(LargeFilesType.B, FileSizeInfo(2131952437, LargeFilesType.B)),
        Pair(LargeFilesType.W, FileSizeInfo(2131951833, LargeFilesType.W)),
        Pair(LargeFilesType.E, FileSizeInfo(2131951943, LargeFilesType.E))
    )
    var stopped: Boolean = false

    // Removes the MediaStore row and, if a row was removed, the file itself
    suspend fun delete(context: Context, item: FileEntry?): Unit? {
        return withContext(Dispatchers.IO) {
            if (item != null) {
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
            Collections.sort(files, FileEntryComparator.INSTANCE)
        }
    }

    companion object {
        val searchTask: FileSearchTask = Holder.searchTask
    }

    object Holder {
        val searchTask = FileSearchTask()
    }
}
