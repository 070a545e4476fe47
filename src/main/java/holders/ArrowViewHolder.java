package holders;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewSettingsArrowBinding;

public final class ArrowViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewSettingsArrowBinding binding;

    public ArrowViewHolder(ItemViewSettingsArrowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
