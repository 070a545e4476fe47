package holders;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewSettingsHeaderBinding;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewSettingsHeaderBinding binding;

    public HeaderViewHolder(ItemViewSettingsHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
