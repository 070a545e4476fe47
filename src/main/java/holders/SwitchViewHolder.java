package holders;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewSettingsSwitchBinding;

public final class SwitchViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewSettingsSwitchBinding binding;

    public SwitchViewHolder(ItemViewSettingsSwitchBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
