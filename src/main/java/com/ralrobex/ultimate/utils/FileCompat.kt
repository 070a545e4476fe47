/*
 * Deletes a file on the IO dispatcher, then asks the content resolver to remove the MediaStore
 * files row matching its absolute path.
 */
package com.ralrobex.ultimate.utils

import Wd.VRf_2
import android.provider.MediaStore
import com.ralrobex.ultimate.UltimateCleanerProApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.File

// 删除文件，并移除媒体库中对应的记录
class FileCompat(val path: String) {

    suspend fun delete() {
        withContext(Dispatchers.IO) {
            // A cancelled coroutine skips both the file and the media record deletion.
            if (!isActive) {
                return@withContext
            }
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }

            // Runs even when the file was already missing, so a leftover media row is still
            // removed; resolver errors are only printed.
            try {
                val mContentResolver = UltimateCleanerProApp.appProvider.getContext().contentResolver
                val uri = MediaStore.Files.getContentUri(VRf_2.CJD(""))
                val where = VRf_2.CJD("")
                val selectionArgs = arrayOf<String>(file.absolutePath)
                mContentResolver.delete(uri, where, selectionArgs)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
