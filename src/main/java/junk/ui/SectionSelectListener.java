/*
 * Handles the select-all checkbox on a category header, where the section's expanded flag acts as
 * the all-selected mark. Turning it off deselects every selected child, and turning it on selects
 * every unselected one. Either way the adapter's total size, the header's selected size and count,
 * and visibleCount are adjusted before all rows are redrawn and the listener gets the new total.
 * Nothing happens in normal mode.
 */
package junk.ui;

import android.view.View;

import app.strings.StringTable;
import ARG.JunkAdapter;

import junk.model.JunkFileEntry;
import junk.model.ScanConfig;

import java.util.Iterator;
import java.util.List;

public final class SectionSelectListener implements View.OnClickListener {
    public final JunkHeaderViewHolder holder;
    public final ScanConfig section;

    @Override
    public final void onClick(View view) {
        JunkHeaderViewHolder junkHeaderViewHolder = this.holder;
        ScanConfig scanConfig = this.section;
        JunkAdapter junkAdapter = junkHeaderViewHolder.adapter;
        if (!junkAdapter.normalMode) {
            // The flag is flipped before childMap is checked, so a category without a child list
            // keeps the new value but gets no redraw.
            scanConfig.expanded = !scanConfig.expanded;
            long sizeDelta = 0;
            if (!scanConfig.expanded) {
                int categoryId = scanConfig.categoryId;
                List list = (List) junkAdapter.childMap.get(categoryId);
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        JunkFileEntry junkFileEntry = (JunkFileEntry) it.next();
                        // Only entries that actually change state count toward sizeDelta, so
                        // entries that were already deselected don't lower the totals a second
                        // time.
                        if (junkFileEntry.selected) {
                            junkFileEntry.selected = false;
                            sizeDelta += junkFileEntry.file.size;
                            junkAdapter.toggleSelection(junkFileEntry);
                        }
                    }
                    // Example: children of sizes 10 and 30 with only the first selected give
                    // sizeDelta 10, so totalSize drops by 10 and the header's selected size drops
                    // by 10 as well.
                    junkAdapter.totalSize -= sizeDelta;
                    ScanConfig scanConfig2 = (ScanConfig) junkAdapter.headerMap.get(categoryId);
                    if (scanConfig2 != null) {
                        scanConfig2.expanded = false;
                        // Every child is now deselected, so the count is reset to zero instead of
                        // being decremented.
                        scanConfig2.sortOrder = 0;
                        junkAdapter.visibleCount--;
                        scanConfig2.timestamp -= sizeDelta;
                    }
                    junkAdapter.notifyItemRangeChanged(0, junkAdapter.getItemCount(), StringTable.lookup(""));
                    junkAdapter.listener.onChildChecked(junkAdapter.totalSize, (junkAdapter.selectedChildren.size() > 0) || junkAdapter.visibleCount > 0);
                    return;
                }
                return;
            }
            int categoryId = scanConfig.categoryId;
            List list2 = (List) junkAdapter.childMap.get(categoryId);
            if (list2 != null) {
                Iterator it2 = list2.iterator();
                while (it2.hasNext()) {
                    JunkFileEntry junkFileEntry2 = (JunkFileEntry) it2.next();
                    if (!junkFileEntry2.selected) {
                        junkFileEntry2.selected = true;
                        sizeDelta += junkFileEntry2.file.size;
                        junkAdapter.toggleSelection(junkFileEntry2);
                    }
                }
                junkAdapter.totalSize += sizeDelta;
                ScanConfig scanConfig3 = (ScanConfig) junkAdapter.headerMap.get(categoryId);
                if (scanConfig3 != null) {
                    scanConfig3.expanded = true;
                    // Every child is now selected, so the count equals the list size, which is the
                    // same all-selected test used when single entries are toggled.
                    scanConfig3.sortOrder = list2.size();
                    scanConfig3.timestamp += sizeDelta;
                    junkAdapter.visibleCount++;
                }
                junkAdapter.notifyItemRangeChanged(0, junkAdapter.getItemCount(), StringTable.lookup(""));
                junkAdapter.listener.onChildChecked(junkAdapter.totalSize, (junkAdapter.selectedChildren.size() > 0) || junkAdapter.visibleCount > 0);
            }
        }
    }

    public SectionSelectListener(JunkHeaderViewHolder junkHeaderViewHolder, ScanConfig scanConfig) {
        this.holder = junkHeaderViewHolder;
        this.section = scanConfig;
    }
}
