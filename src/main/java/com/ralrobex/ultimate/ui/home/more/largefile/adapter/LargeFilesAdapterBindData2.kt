/*
 * Same behavior as the first callback: with a listener set, the FileEntry at the stored position
 * goes to onResult with false.
 */
package com.ralrobex.ultimate.ui.home.more.largefile.adapter

import com.ralrobex.ultimate.ui.home.more.largefile.data.FileEntry

internal class LargeFilesAdapterBindData2(
    val adapter: LargeFilesAdapter,
    val position: Int
) : Function0<Unit> {
    override fun invoke() {
        val currentListener = adapter.listener
        if (currentListener != null) {
            val item = adapter.items[position]
            currentListener.onResult(item as FileEntry, false)
        }
    }
}
