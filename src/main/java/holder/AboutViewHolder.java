package holder;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewHomeAboutBinding;

public final class AboutViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewHomeAboutBinding binding;

    public AboutViewHolder(ItemViewHomeAboutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
