package holder;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewNotifyBlockBinding;

/** Row of the notification blocker's app list. */
public final class NotifyBlockHolder extends RecyclerView.ViewHolder {
    public final ItemViewNotifyBlockBinding binding;

    public NotifyBlockHolder(ItemViewNotifyBlockBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
