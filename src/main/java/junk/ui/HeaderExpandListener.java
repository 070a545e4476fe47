/*
 * Handles a click on a category header by flipping the section's hidden flag and splicing that
 * category's child entries into or out of the adapter's flat item list. It reaches the adapter
 * through the view holder, does nothing while the adapter is in normal mode, and redraws every row
 * after each change.
 */
package junk.ui;

import android.view.View;

import ARG.JunkAdapter;

import junk.model.ScanConfig;

import java.util.List;

public final class HeaderExpandListener implements View.OnClickListener {
    public final JunkHeaderViewHolder holder;
    public final ScanConfig section;

    @Override
    public final void onClick(View view) {
        JunkHeaderViewHolder junkHeaderViewHolder = this.holder;
        ScanConfig scanConfig = this.section;
        if (junkHeaderViewHolder.adapter.normalMode) {
            return;
        }
        JunkAdapter junkAdapter = junkHeaderViewHolder.adapter;
        // The flag is flipped first because its new value sets both the arrow image state and
        // whether children are inserted or removed.
        scanConfig.hidden = !scanConfig.hidden;
        junkHeaderViewHolder.binding.imgExpand.setSelected(scanConfig.hidden);
        int adapterPosition = junkHeaderViewHolder.getAdapterPosition();
        int categoryId = scanConfig.categoryId;
        boolean hidden = scanConfig.hidden;
        List list = (List) junkAdapter.childMap.get(categoryId);
        boolean isEmpty = list == null || list.isEmpty();
        // A category with no children only changes its arrow, and the item list is left untouched.
        if (isEmpty) {
            return;
        }
        // Children are inserted directly below the header or removed from the list
        if (hidden) {
            junkAdapter.items.addAll(adapterPosition + 1, list);
            junkAdapter.notifyItemRangeInserted(adapterPosition + 1, list.size());
        } else {
            junkAdapter.items.removeAll(list);
            // The removed range starts right under the header, so the children must sit there as
            // one block of list.size() rows.
            junkAdapter.notifyItemRangeRemoved(adapterPosition + 1, list.size());
        }
        junkAdapter.notifyItemRangeChanged(0, junkAdapter.getItemCount());
    }

    public HeaderExpandListener(JunkHeaderViewHolder junkHeaderViewHolder, ScanConfig scanConfig) {
        this.holder = junkHeaderViewHolder;
        this.section = scanConfig;
    }
}
