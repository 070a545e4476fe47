/*
 * Toggles one junk entry's selection and keeps the running totals in step: the adapter's total
 * size, its category header's selected size and count, and the number of fully selected headers.
 * It then redraws the changed rows with a payload and reports the new total, plus whether anything
 * is selected, to the adapter's listener.
 */
package junk.ui;

import android.view.View;

import app.strings.StringTable;
import ARG.JunkAdapter;

import junk.model.JunkFileEntry;
import junk.model.ScanConfig;

import java.util.List;

public final class JunkItemClickListener implements View.OnClickListener {
    public final JunkItemViewHolder holder;
    public final JunkFileEntry item;

    @Override
    public final void onClick(View view) {
        JunkItemViewHolder junkItemViewHolder = this.holder;
        JunkFileEntry junkFileEntry = this.item;
        // Clicks are ignored in normal mode and for entries that report header support.
        if (junkItemViewHolder.adapter.normalMode || junkFileEntry.isHeaderSupported()) {
            return;
        }
        junkFileEntry.selected = !junkFileEntry.selected;
        JunkAdapter junkAdapter = junkItemViewHolder.adapter;
        // Size is added when the entry became selected and removed when it was deselected
        long sizeDelta = junkFileEntry.selected ? junkFileEntry.file.size : -junkFileEntry.file.size;
        junkAdapter.totalSize += sizeDelta;
        junkAdapter.toggleSelection(junkFileEntry);
        int indexOf = junkAdapter.items.indexOf(junkFileEntry);
        if (indexOf != -1) {
            junkAdapter.notifyItemChanged(indexOf, StringTable.lookup(""));
        }
        // The entry's headerType is the category key shared by headerMap and childMap.
        int categoryId = junkFileEntry.headerType;
        boolean selected = junkFileEntry.selected;
        ScanConfig scanConfig = (ScanConfig) junkAdapter.headerMap.get(categoryId);
        if (scanConfig != null) {
            scanConfig.timestamp += sizeDelta;
            if (selected) {
                scanConfig.sortOrder++;
            } else {
                scanConfig.sortOrder--;
            }
            List list = (List) junkAdapter.childMap.get(categoryId);
            int childCount = list != null ? list.size() : 0;
            // The old value is kept so that a header leaving the fully selected state lowers
            // visibleCount exactly once.
            boolean wasAllSelected = scanConfig.expanded;
            // The header counts as fully selected once every child of its category is selected
            scanConfig.expanded = childCount == scanConfig.sortOrder;
            // Example: a category with three children and two selected; selecting the third raises
            // sortOrder to 3, which equals childCount, so the header becomes fully selected and
            // visibleCount goes up by one.
            if (scanConfig.expanded) {
                junkAdapter.visibleCount++;
            } else if (wasAllSelected) {
                junkAdapter.visibleCount--;
            }
            int headerIndex = junkAdapter.items.indexOf(scanConfig);
            if (headerIndex != -1) {
                junkAdapter.notifyItemChanged(headerIndex, StringTable.lookup(""));
            }
        }
        junkAdapter.listener.onChildChecked(junkAdapter.totalSize, (junkAdapter.selectedChildren.size() > 0) || junkAdapter.visibleCount > 0);
    }

    public JunkItemClickListener(JunkItemViewHolder junkItemViewHolder, JunkFileEntry junkFileEntry) {
        this.holder = junkItemViewHolder;
        this.item = junkFileEntry;
    }
}
