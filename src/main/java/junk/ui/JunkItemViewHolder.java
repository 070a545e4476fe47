package junk.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewJunkNewBinding;

import ARG.JunkAdapter;

public final class JunkItemViewHolder extends RecyclerView.ViewHolder {
    public final JunkAdapter adapter;
    public final ItemViewJunkNewBinding binding;

    public JunkItemViewHolder(ItemViewJunkNewBinding binding, JunkAdapter junkAdapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = junkAdapter;
    }
}
