package group

import com.ralrobex.ultimate.utils.scanfiles.ScanFile
import junk.model.JunkFileEntry

// Result of one junk category scan: its total size, the files found and their entries under the category.
class ServiceContext(val headerId: Int = 0) {
    var size = 0L
    var files: List<ScanFile> = emptyList()
    val items = ArrayList<JunkFileEntry>()

    fun scanFile(found: List<ScanFile>) {
        files = found
        found.mapTo(items) { JunkFileEntry(it, headerId) }
    }
}
