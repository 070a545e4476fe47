/*
 * Holds a header row's binding together with the owning adapter, so click listeners can reach the
 * shared selection state through the holder.
 */
package junk.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewJunkHeaderBinding;

import ARG.JunkAdapter;

public final class JunkHeaderViewHolder extends RecyclerView.ViewHolder {
    public final JunkAdapter adapter;
    public final ItemViewJunkHeaderBinding binding;

    public JunkHeaderViewHolder(ItemViewJunkHeaderBinding binding, JunkAdapter junkAdapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = junkAdapter;
    }

    /**
     * The checkbox image shows its checked look through the view's selected state.
     */
    public final void setChecked(boolean checked) {
        this.binding.imgCb.setSelected(checked);
    }
}
